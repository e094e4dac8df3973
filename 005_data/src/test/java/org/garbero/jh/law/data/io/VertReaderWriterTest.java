/*
 * Reads vertical files written in windows-1250 into an MLayer and writes them back, checking the
 * layer's structure, the warnings on misplaced or missing tags, and that VertWriter keeps only the
 * selected readings.
 */
package org.garbero.jh.law.data.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.Lt;
import org.garbero.jh.law.data.m.MLayer;
import org.garbero.jh.law.data.m.Para;
import org.garbero.jh.law.data.m.Sentence;
import org.garbero.jh.pml.StringElement;
import org.garbero.jh.util.err.ErrorHandler;

public class VertReaderWriterTest {

    private static final Charset cp1250 = Charset.forName("windows-1250");

    /**
     * Writes each line with a trailing newline to test.vert in a fresh in-memory file system.
     */
    static FileObject vertFile(String... aLines) throws IOException {
        FileObject fo = FileUtil.createMemoryFileSystem().getRoot().createData("test.vert");
        try (Writer w = new OutputStreamWriter(fo.getOutputStream(), cp1250)) {
            for (String line : aLines) {
                w.write(line + "\n");
            }
        }
        return fo;
    }

    /**
     * Collects the warning messages in order instead of reporting them.
     */
    static class Warnings extends ErrorHandler {
        final List<String> msgs = new ArrayList<>();

        @Override
        public void warning(String aMsg) {
            msgs.add(aMsg);
        }
    }

    @Test
    public void readThenWriteKeepsStructureAndSelectedReadings() throws IOException {
        FileObject in = vertFile(
                "early\tearly X@-------------",
                "<p>",
                "<s>",
                "Ženy\tžena NNFP1-----A---- NNFP4-----A----\tženský AAFP1----1A----",
                "volaly\tvolat VpTP---XR-AA---",
                "</s>",
                "<h>",
                "Hlava",
                "</h>",
                "<s>",
                "Ano\tano TT-------------",
                "</s>",
                "</p>");
        Warnings err = new Warnings();
        MLayer layer = new VertReader().read(in, null, err);

        // the word before any <p> gets a paragraph and a sentence of its own
        assertEquals(2, layer.getParas().size());
        // Each warning starts with the input file's line number in brackets, and this one also
        // carries the offending line after a newline.
        assertEquals("[1] Opening paragraph tag is missing\nearly\tearly X@-------------", err.msgs.get(0));
        assertTrue(err.msgs.get(1).startsWith("[1] Opening sentence tag is missing"));
        assertTrue(err.msgs.stream().anyMatch(m -> m.startsWith("[2] Closing paragraph tag is missing")));

        // The index is 1 because the word before the first <p> took paragraph 0.
        Para para = layer.getParas().get(1);
        assertEquals(2, para.getSentences().size());
        Sentence first = para.getSentences().get(0);
        LTs zeny = first.getLtxs().get(0);
        assertEquals("Ženy", zeny.getForm());
        // After the form, each tab-separated field is a lemma with one or more tags, giving one
        // reading per tag: žena with two tags plus ženský with one makes 3.
        assertEquals(3, zeny.size());
        assertEquals("ženský", zeny.get(2).getLemma());
        assertEquals("NNFP4-----A----", zeny.get(1).getTag());
        // Ženy is ambivalent, so more than one of its readings was selected on reading, while
        // volaly has a single reading.
        assertTrue(zeny.isAmbivalent());
        assertFalse(first.getLtxs().get(1).isAmbivalent());
        // the <h> block is kept as raw lines within the paragraph
        assertTrue(para.col().get(1) instanceof StringElement);
        assertEquals(Arrays.asList("<h>", "Hlava", "</h>"), Arrays.asList(
                para.col().get(1).toString(), para.col().get(2).toString(), para.col().get(3).toString()));
        // The four forms are early, Ženy, volaly and Ano; the heading line Hlava is not counted as
        // a form.
        assertEquals(4, layer.getFlatLts().size());
        // A form's parent is its sentence, and the sentence's parent is the paragraph.
        assertEquals(para, zeny.getParent().getParent());

        Lt unselected = zeny.get(1);
        // Deselecting the NNFP4 reading drops it from the written Ženy line.
        layer.ltSelect(unselected, false, null, null);
        FileObject out = in.getParent().createData("out.vert");
        new VertWriter().save(layer, out);

        // The writer wraps the early word in tags of its own and writes the <h> lines back as they
        // were read.
        assertEquals(Arrays.asList(
                "<p>", "<s>", "early\tearly X@-------------", "</s>", "</p>",
                "<p>", "<s>",
                "Ženy\tžena NNFP1-----A----\tženský AAFP1----1A----",
                "volaly\tvolat VpTP---XR-AA---",
                "</s>", "<h>", "Hlava", "</h>", "<s>", "Ano\tano TT-------------", "</s>", "</p>"),
                VertReader.readLines(out, cp1250));
    }

    @Test
    public void warnsOfUnclosedAndNeverOpenedTagsAndMixedTagLengths() throws IOException {
        Warnings err = new Warnings();
        // The first line closes a never opened </s>, the file ends with <p> and <s> still open,
        // and the fifth line has a three-letter tag after a two-letter one.
        MLayer layer = new VertReader().read(vertFile("</s>", "<p>", "<s>", "a\ta AB", "b\tb ABC"), null, err);

        assertEquals(1, layer.getParas().size());
        assertEquals(3, err.msgs.size());
        assertEquals("[1] Closing tag </s> was never opened.\n</s>", err.msgs.get(0));
        assertTrue(err.msgs.get(1).startsWith("[5] Unclosed tags when document ended ("));
        assertEquals("[5] Tags vary in length.\nb\tb ABC", err.msgs.get(2));

        // the same reader starts afresh on the next file
        err.msgs.clear();
        VertReader reader = new VertReader();
        reader.read(vertFile("<p>", "<s>", "a\ta AB", "b\tb ABC"), null, new Warnings());
        // A reader whose previous file ended with open tags and mixed tag lengths gives no
        // warnings here, so none of that state carries over into the next read.
        MLayer next = reader.read(vertFile("<p>", "<s>", "c\tc AB", "</s>", "</p>"), null, err);
        assertEquals(1, next.getParas().get(0).getSentences().get(0).getLtxs().size());
        assertEquals(List.of(), err.msgs);
    }
}
