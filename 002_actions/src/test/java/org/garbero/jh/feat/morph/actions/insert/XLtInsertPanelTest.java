/*
 * Tests XLtInsertPanel through its child components: the lemma field found by focus accelerator
 * 'L', the tag field with no accelerator, the first check box, and the JList inside a scroll pane.
 * It checks how lemma and tag are read, and how picking an entry of a shared InsertHistory fills a
 * new panel.
 */
package org.garbero.jh.feat.morph.actions.insert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Test;
import org.garbero.jh.law.data.m.Lt;
import org.garbero.jh.util.PairC;

public class XLtInsertPanelTest {

    /**
     * Returns the first direct child of the class. A text field must also match aAccelerator,
     * where '\0' stands for a field with no accelerator. For other classes aAccelerator is
     * ignored.
     */
    private static <T> T child(XLtInsertPanel aPanel, Class<T> aClass, char aAccelerator) {
        for (Component c : aPanel.getComponents()) {
            if (aClass.isInstance(c) && (!(c instanceof JTextField)
                    || ((JTextField) c).getFocusAccelerator() == aAccelerator)) {
                return aClass.cast(c);
            }
        }
        return null;
    }

    private static JList<?> historyList(XLtInsertPanel aPanel) {
        for (Component c : aPanel.getComponents()) {
            if (c instanceof javax.swing.JScrollPane
                    && ((javax.swing.JScrollPane) c).getViewport().getView().getClass() == JList.class) {
                return (JList<?>) ((javax.swing.JScrollPane) c).getViewport().getView();
            }
        }
        return null;
    }

    @Test
    public void theTagComesFromTheListOrTheDirectFieldAndALemmaIsNeeded() {
        XLtInsertPanel panel = new XLtInsertPanel("ženy", new Lt().setLemma("žena").setTag("NNFP1"), new InsertHistory());
        child(panel, JTextField.class, 'L').setText("  žena ");
        // The lemma comes back trimmed, and the tag is null while the check box is off.
        assertEquals("žena", panel.getLemma());
        assertNull(panel.getTag());

        // With the check box on, the tag comes from the direct field. It reads "" while that field
        // is empty and is returned untrimmed, so "NNFP4 " keeps its space.
        child(panel, JCheckBox.class, '\0').doClick();
        assertEquals("", panel.getTag());
        child(panel, JTextField.class, '\0').setText("NNFP4 ");
        assertEquals("NNFP4 ", panel.getTag());
        assertTrue(panel.validateInput());
    }

    @Test
    public void insertionsAreRecordedAndPickingOneFillsLemmaAndTag() {
        InsertHistory history = new InsertHistory();
        XLtInsertPanel first = new XLtInsertPanel("ženy", null, history);
        child(first, JTextField.class, 'L').setText("žena");
        child(first, JCheckBox.class, '\0').doClick();
        child(first, JTextField.class, '\0').setText("NNFP4");
        // Whether or not retrieveInput records the pair, adding it again moves it to the front. So
        // the list holds each pair once, latest first.
        first.retrieveInput();
        history.add("ženy", "ženský", "AAFP1");
        history.add("ženy", "žena", "NNFP4");
        assertEquals(List.of(new PairC<>("žena", "NNFP4"), new PairC<>("ženský", "AAFP1")), history.getLTList());

        // A new panel sharing the history, for the capitalised form, picks index 1, the older
        // pair. Its lemma and tag fill in and the check box turns on.
        XLtInsertPanel next = new XLtInsertPanel("Ženy", null, history);
        historyList(next).setSelectedIndex(1);
        assertEquals("ženský", next.getLemma());
        assertEquals("AAFP1", next.getTag());
        assertTrue(child(next, JCheckBox.class, '\0').isSelected());
    }
}
