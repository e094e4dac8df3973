/*
 * Builds a PanelSimple on the test layer with its own lookup and checks that selecting a table row
 * publishes that word as the single Current. The "Select similar" button then extends the
 * selection to the other occurrence of the same form and keeps the clicked word as main. The
 * lookup keeps exactly one Current, and a text field reports the counts. All Swing calls run
 * through invokeAndWait.
 */
package org.garbero.jh.feat.morph.mainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.garbero.jh.law.data.m.MLayer;
import org.garbero.jh.law.nbdata.view.Current;

public class PanelSimpleTest {

    /**
     * Searches depth-first. A non-null aText is compared with the button text through a cast, so
     * it needs aClass to be a button type.
     */
    private static <T extends Component> T find(Container aParent, Class<T> aClass, String aText) {
        for (Component c : aParent.getComponents()) {
            if (aClass.isInstance(c) && (aText == null || aText.equals(((AbstractButton) c).getText()))) {
                return aClass.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, aClass, aText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void selectedWordsArePublishedAsCurrentAndSelectSimilarAddsTheSameWords() throws Exception {
        MLayer layer = TestLayers.zeny();
        InstanceContent content = new InstanceContent();
        Lookup lookup = new AbstractLookup(content);
        PanelSimple panel = new PanelSimple();
        SwingUtilities.invokeAndWait(() -> panel.init(layer, lookup, content));
        SwingUtilities.invokeAndWait(() -> {
            JTable table = find(panel, JTable.class, null);
            // Row 4 is the first ".", and the only other "." is row 9, which Select similar adds.
            table.setRowSelectionInterval(4, 4);
            Current cur = lookup.lookup(Current.class);
            assertSame(layer.getFlatLts().get(4), cur.single());

            find(panel, AbstractButton.class, "Select similar").doClick();
            cur = lookup.lookup(Current.class);
            assertEquals(2, cur.size());
            assertSame(layer.getFlatLts().get(9), cur.getItems().get(1));
            assertSame(layer.getFlatLts().get(4), cur.getMain());
            // The new Current replaced the old one instead of being added beside it.
            assertEquals(1, lookup.lookupAll(Current.class).size());
            // All 10 words, 10 left after filtering, and 2 selected.
            assertEquals("All: 10 Filtered 10 Selected: 2", statistics(panel));
        });
    }

    /**
     * Looks only at the panel's direct children and finds the field by its "All:" prefix.
     */
    private static String statistics(Container aPanel) {
        for (Component c : aPanel.getComponents()) {
            if (c instanceof JTextField && ((JTextField) c).getText().startsWith("All:")) {
                return ((JTextField) c).getText();
            }
        }
        return null;
    }
}
