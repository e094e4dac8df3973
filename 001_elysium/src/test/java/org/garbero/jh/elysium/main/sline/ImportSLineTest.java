/*
 * Replays the middle of the plain-text import without its dialogs. The template is copied into a
 * new in-memory file, which is opened as a CapekDataObject. Its layer gets both tagsets and is
 * filled from two lines of text split at whitespace, then saved and read back. The checks cover
 * the sentence count, the kept original text, token ords and tags, and the syntactic tagset id.
 */
package org.garbero.jh.elysium.main.sline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.garbero.jh.elysium.TestFiles;
import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.elysium.data.Sentence;
import org.garbero.jh.elysium.main.CapekDataObject;
import org.garbero.jh.util.io.Encoding;
import org.garbero.jh.util.io.IO;
import org.garbero.jh.util.io.XFile;
import org.garbero.net.jh.tagset.TagsetRegistry;

public class ImportSLineTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** What ImportSLine does between its two file dialogs: copy, fill, save. */
    @Test
    public void filledFromTwoLinesTheNewFileReadsBackWithTwoSentences() throws Exception {
        // Called only for its side effect of registering the tagsets looked up below.
        TestFiles.sample();
        File text = tmp.newFile("in.txt");
        // The second line has two spaces and no punctuation, so a run of whitespace must split
        // only once.
        Files.write(text.toPath(), "Pavel se vrátí.\nAno  přijede\n".getBytes(StandardCharsets.UTF_8));
        // The template is registered; its content comes by an nbresloc URL that only the running
        // platform resolves, so the copy is made from the same resource.
        assertNotNull(FileUtil.getConfigFile("Templates/Other/CapekTemplate.xml"));
        FileObject out = FileUtil.createMemoryFileSystem().getRoot().createData("new.xml");
        try (InputStream in = ImportSLine.class.getResourceAsStream("CapekTemplate.xml");
                OutputStream os = out.getOutputStream()) {
            FileUtil.copy(in, os);
        }

        CapekDataObject dobj = (CapekDataObject) DataObject.find(out);
        ElysiumLayer layer = dobj.getLayer();
        layer.setMorphTags(TagsetRegistry.getDefault().getTagset("ufal.mff.cuni.cz/czMorphSimplified", ""));
        layer.setSynFncs(TagsetRegistry.getDefault().getTagset("ufal.mff.cuni.cz/czSchoolSyn", ""));
        // fillLayer is found by its exact parameter types and made accessible before it is
        // invoked.
        Method fillLayer = ImportSLine.class.getDeclaredMethod("fillLayer", ElysiumLayer.class, List.class, Pattern.class);
        fillLayer.setAccessible(true);
        fillLayer.invoke(new ImportSLine(), layer, IO.readInLines(new XFile(text, Encoding.cUtf8)), Pattern.compile("\\s+"));
        dobj.getCookie(SaveCookie.class).save();

        ElysiumLayer read = TestFiles.read(out);
        assertEquals(2, read.getSentences().size());
        Sentence second = read.getSentences().get(1);
        // The original keeps the double space, though the tokens do not.
        assertEquals("Ano  přijede", second.getOriginal());
        assertEquals("přijede", second.getTokens().get(1).getTxt());
        assertEquals(1, second.getTokens().get(1).getOrd());
        // Each imported token gets this placeholder tag, and ords count from zero.
        assertEquals("?----------", second.getTokens().get(1).getTag().getId());
        // "Pavel se vrátí." gives three tokens, because splitting only at whitespace leaves the
        // period on vrátí.
        assertEquals(3, read.getSentences().get(0).getTokens().size());
        assertEquals("ufal.mff.cuni.cz/czSchoolSyn", read.getSynFncs().getId());
    }
}
