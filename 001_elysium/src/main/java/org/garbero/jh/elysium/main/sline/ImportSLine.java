/*
 * Menu action that imports a plain-text file as a new annotation document, turning each line of
 * the chosen UTF-8 file into a sentence and each whitespace-separated word into a token.
 * actionPerformed reads the input, gets an output file from getOutFile as a copy of the XML
 * template, fills the layer behind that file's data object, then saves and opens it. getOutFile
 * and getChosenNewFile keep asking until they have a usable new file or the user cancels.
 * Cancelling at either dialog ends the import.
 */
package org.garbero.jh.elysium.main.sline;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.cookies.OpenCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileChooserBuilder;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.elysium.data.Sentence;
import org.garbero.jh.elysium.data.Token;
import org.garbero.jh.elysium.main.CapekDataObject;
import org.garbero.jh.util.io.Encoding;
import org.garbero.jh.util.io.FileFilters;
import org.garbero.jh.util.io.Files;
import org.garbero.jh.util.io.IO;
import org.garbero.jh.util.io.XFile;
import org.garbero.net.jh.tagset.Tagset;
import org.garbero.net.jh.tagset.TagsetRegistry;

@ActionID(category = "File", id = "org.garbero.jh.elysium.main.sline.ImportSLine")
@ActionRegistration(displayName = "#CTL_ImportSLine")
@ActionReference(path = "Menu/File", position = 1300)
public final class ImportSLine implements ActionListener {
    private static final ResourceBundle bundle =
        NbBundle.getBundle(ImportSLine.class);


    @Override public void actionPerformed(final ActionEvent e) {
        File defFile = new File(System.getProperty("user.home"));
        File inFile = new FileChooserBuilder("import.dir")
                .setTitle(bundle.getString("ImportSLine.open.title"))
                .setDefaultWorkingDirectory(defFile)
                .setApproveText(bundle.getString("ImportSLine.open.button"))
                .addFileFilter(FileFilters.txt)
                .setFileFilter(FileFilters.txt)
                .showOpenDialog();
        // Cancelling the open dialog, or a text file that cannot be read, ends the import before
        // any output file is created.
        if (inFile == null) return;
        List<String> lines = null;
        try {
            lines = IO.readInLines(new XFile(inFile, Encoding.cUtf8));
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return;
        }

        // Splits on runs of whitespace, so "a  b" gives ["a", "b"]; a line starting with
        // whitespace gives a leading empty token, and an empty line gives one empty token.
        Pattern tokenizer = Pattern.compile("\\s+");
        // Both tagsets are attached to the layer below; the morphological one supplies the unknown
        // tag that every imported token receives.
        Tagset synFncs = TagsetRegistry.getDefault().getTagset(
                "ufal.mff.cuni.cz/czSchoolSyn", "");
        Tagset morphTags = TagsetRegistry.getDefault().getTagset(
                "ufal.mff.cuni.cz/czMorphSimplified", "");

        FileObject outFile = getOutFile();
        if (outFile == null) return;

        CapekDataObject dobj = null;
        try {
            dobj = (CapekDataObject) DataObject.find(outFile);
        } catch (DataObjectNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }
        ElysiumLayer layer = dobj.getLayer();
        // Must run before fillLayer, which reads the unknown tag from the layer's morphological
        // tagset.
        layer.setMorphTags(morphTags);
        layer.setSynFncs(synFncs);

        fillLayer(layer, lines, tokenizer);

        // Saving writes the filled layer into the copied template file before the document is
        // opened.
        SaveCookie save = dobj.getCookie(SaveCookie.class);
        try {
            save.save();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        OpenCookie open = dobj.getCookie(OpenCookie.class);
        open.open();
    }


    private FileObject getOutFile() {
        // The extension is stripped from the chosen name because FileUtil.copyFile appends the
        // template's own extension, so "corpus.xml" ends up as corpus.xml and not corpus.xml.xml.
        FileObject tmpl = FileUtil.getConfigFile("Templates/Other/CapekTemplate.xml");
        while (true) {
            File file = getChosenNewFile();
            if (file == null) return null;

            // A failed copy is dropped without a message and the save dialog is shown again.
            try {
                return FileUtil.copyFile(tmpl,
                    FileUtil.toFileObject(file.getParentFile()),
                    Files.removeExtension(file.getName()));
            } catch (IOException ex) {
            }
        }
    }


    private File getChosenNewFile() {
        File file = null;
        // The save dialog repeats while the chosen name, after the suffix is added, names an
        // existing file, so an import never overwrites one.
        do {
            file = new FileChooserBuilder("import.dir")
                .setTitle(bundle.getString("ImportSLine.save.title"))
                .setDefaultWorkingDirectory(new File(
                    System.getProperty("user.home")))
                .setApproveText(bundle.getString("ImportSLine.save.button"))
                .showSaveDialog();
            if (file == null) {
                return null;
            }
            // A name without the .xml suffix gets it, so "corpus" is checked and used as
            // "corpus.xml".
            if (!file.getName().endsWith(".xml")) {
                file = Files.addExtension(file, "xml");
            }
        } while (file.exists());

        return file;
    }


    /**
     * Adds a sentence per line, split into tokens with unknown tags.
     */
    private void fillLayer(ElysiumLayer aLayer, List<String> aLines,
            final Pattern aTokenizer) {
        for (String sentenceStr: aLines) {
            // Each sentence is registered by id, linked to the layer as parent and appended to it
            // before its tokens are built.
            String sId = aLayer.getUniqueId("s", 1);
            final Sentence s = new Sentence(aLayer, sId, sentenceStr);
            aLayer.addIdedElement(s);
            s.setParent(aLayer);
            aLayer.add(s);
            List<String> tokenStrs = Arrays.asList(aTokenizer.split(sentenceStr));
            // Token positions start at 0 and also seed the token ids, so the third word of a line
            // has position 2.
            for (int t = 0; t < tokenStrs.size(); t++) {
                String tokId = aLayer.getUniqueId(s, "tok", t);
                Token token = new Token(aLayer, tokId, tokenStrs.get(t), t,
                    aLayer.getMorphTags().getUnknownTag());
                aLayer.addIdedElement(token);
                s.getTokens().add(token);
                token.setParent(s);
            }
        }
    }
}
