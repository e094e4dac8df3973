/*
 * Builds a layer of two paragraphs, publishes it and a Current holding one word through the test's
 * global lookup, and checks that SimpleTextViewTC shows that word's paragraph as joined text with
 * the word highlighted.
 */
package org.garbero.jh.feat.morph.textview;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Highlighter;

import com.google.common.collect.ImmutableList;

import org.junit.Test;
import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.Lt;
import org.garbero.jh.law.data.m.MLayer;
import org.garbero.jh.law.data.m.Para;
import org.garbero.jh.law.data.m.Sentence;
import org.garbero.jh.law.nbdata.view.Current;

public class SimpleTextViewTCTest {

    /**
     * Adds a new paragraph to aLayer; each string becomes one sentence, split on single spaces
     * into forms that each get one selected reading whose lemma is the form and whose tag is X.
     */
    private static Para para(MLayer aLayer, String... aSentences) {
        Para para = new Para();
        aLayer.add(para);
        for (String words : aSentences) {
            Sentence sentence = new Sentence();
            para.add(sentence);
            for (String form : words.split(" ")) {
                LTs ltx = new LTs();
                ltx.setForm(form);
                ltx.add(new Lt().setLemma(form).setTag("X").setSelected(true));
                sentence.add(ltx);
            }
        }
        return para;
    }

    /**
     * Depth-first search returning the first JTextPane among aParent's descendants, or null if
     * there is none.
     */
    private static JTextPane textPane(Container aParent) {
        for (Component c : aParent.getComponents()) {
            if (c instanceof JTextPane) {
                return (JTextPane) c;
            }
            if (c instanceof Container && textPane((Container) c) != null) {
                return textPane((Container) c);
            }
        }
        return null;
    }

    @Test
    public void theSelectedWordsParagraphIsShownAsTextWithTheWordHighlighted() throws Exception {
        MLayer layer = new MLayer(null, "M");
        para(layer, "Ženy volaly .");
        Para second = para(layer, "Ano , ženy přišly ( všechny ) .", "Pak odešly .");
        // Index 5 of "Ano , ženy přišly ( všechny ) ." is všechny.
        LTs vsechny = second.getSentences().get(0).getLtxs().get(5);

        // The component is built and read on the event dispatch thread, and invokeAndWait makes
        // the test wait until the assertions have run.
        SwingUtilities.invokeAndWait(() -> {
            SimpleTextViewTC tc = new SimpleTextViewTC();
            TestGlobalContext.content.add(layer);
            TestGlobalContext.content.add(new Current(ImmutableList.of(vsechny), vsechny));

            JTextPane pane = textPane(tc);
            assertEquals("Ano, ženy přišly (všechny). Pak odešly.", pane.getText());
            Highlighter.Highlight highlight = pane.getHighlighter().getHighlights()[0];
            // From "Ano, ženy přišly (" the start is 4 + 1 + 4 + 1 + 6 + 1 + 1 = 18, and the 7
            // characters of všechny end at 25.
            assertEquals(18, highlight.getStartOffset());
            assertEquals(25, highlight.getEndOffset());
        });
    }
}
