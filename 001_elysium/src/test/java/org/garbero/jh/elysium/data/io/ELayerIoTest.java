/*
 * Round-trips the sample tree file through ELayerWriter and ELayerReader. The first test writes
 * the read layer, reads that copy back and checks its tagsets, sentences, tokens and tree edges.
 * It then writes the copy again and expects exactly the same text. The second test checks that a
 * reader used twice leaves the layer it returned first unchanged.
 */
package org.garbero.jh.elysium.data.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.garbero.jh.elysium.TestFiles;
import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.elysium.data.Node;
import org.garbero.jh.elysium.data.Sentence;
import org.garbero.jh.elysium.data.Tree;
import org.garbero.jh.elysium.main.tagset.TagsetX;
import org.garbero.jh.util.err.ErrorHandler;

public class ELayerIoTest {

    @Test
    public void theReaderReadsWhatTheWriterWrites() throws Exception {
        FileObject sample = TestFiles.sample();
        ElysiumLayer layer = TestFiles.read(sample);
        FileObject first = sample.getParent().createData("first.xml");
        new ELayerWriter().save(layer, first);
        ElysiumLayer again = TestFiles.read(first);

        assertTrue(again.getMorphTags() instanceof TagsetX);
        assertEquals("ufal.mff.cuni.cz/czSchoolSyn", again.getSynFncs().getId());
        assertEquals(2, again.getSentences().size());
        Sentence s1 = again.getSentences().get(0);
        assertEquals("Pavel se vrátí do Prahy.", s1.getOriginal());
        assertEquals("N---MS1----", s1.getTokens().get(0).getTag().getId());
        // Token ords count from zero within the sentence.
        assertEquals(4, s1.getTokens().get(4).getOrd());
        assertTrue(again.getSentences().get(1).getTrees().isEmpty());

        Tree tree = s1.getTrees().get(0);
        Node pavel = tree.get(0);
        Node seVrati = tree.get(1);
        assertSame(seVrati, pavel.getParentNode());
        assertTrue(pavel.isSameLevel());
        assertEquals("se vrátí", seVrati.getText());
        // The multi-token node keeps the third token, vrátí, as its main token.
        assertSame(s1.getTokens().get(2), seVrati.getMain());
        assertNull(seVrati.getParentNode());
        assertEquals("Pu-m", tree.get(2).getFunctor().getId());

        FileObject second = sample.getParent().createData("second.xml");
        new ELayerWriter().save(again, second);
        assertEquals(first.asText("UTF-8"), second.asText("UTF-8"));
    }

    @Test
    public void aReusedReaderLeavesTheEarlierLayerAlone() throws Exception {
        ELayerReader reader = new ELayerReader();
        Tree tree = reader.read(TestFiles.sample(), null, new ErrorHandler()).getSentences().get(0).getTrees().get(0);
        // The second read must not rewire the first tree: both Pavel and do Prahy still hang on se
        // vrátí.
        reader.read(TestFiles.sample(), null, new ErrorHandler());

        assertSame(tree.get(1), tree.get(0).getParentNode());
        assertSame(tree.get(1), tree.get(2).getParentNode());
    }
}
