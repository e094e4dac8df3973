/*
 * Tests ItemList filtering, sorting and selection on the ten words of TestLayers, read through
 * getShown after each filter call. shown passes the sort flag, text, mode number, regex and
 * ambiguity flags, and false as the fourth argument.
 */
package org.garbero.jh.feat.morph.mainview;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;
import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.MLayer;

public class ItemListTest {

    private ItemList list;

    @Before
    public void setUp() throws Exception {
        MLayer layer = TestLayers.zeny();
        JTable table = new JTable(new TblModel(layer.getFlatLts(), null));
        list = new ItemList(table, layer.getFlatLts(), new WordContext(layer, 10, 10));
    }

    private List<String> shown(boolean aSorted, String aText, int aMode, boolean aRegex, boolean aAmbi) {
        list.filter(aSorted, aText, aMode, false, aRegex, aAmbi);
        List<String> forms = new ArrayList<>();
        for (LTs ltx : list.getShown()) {
            forms.add(ltx.getForm());
        }
        return forms;
    }

    @Test
    public void eachModeFiltersTheForms() {
        // Mode 0 keeps both forms that contain "eny", in text order.
        assertEquals(List.of("Ženy", "ženy"), shown(false, "eny", 0, false, false));
        assertEquals(List.of("volaly"), shown(false, "vo", 1, false, false));
        assertEquals(List.of("."), shown(false, "", 3, false, false).subList(4, 5));
        // Mode 3 with "." keeps only the two periods.
        assertEquals(List.of(".", "."), shown(false, ".", 3, false, false));
        // With the regex flag, mode 3 keeps only forms the whole pattern matches. "p.*" gives
        // pomoc and přišly, and ".*eny" gives both forms of ženy.
        assertEquals(List.of("Ženy", "pomoc", "ženy", "přišly"), shown(false, ".*eny|p.*", 3, true, false));
        // Mode 2 with "eny" keeps no form.
        assertEquals(List.of(), shown(false, "eny", 2, false, false));
    }

    @Test
    public void ambiguousOnlyKeepsFormsWithSeveralSelectedReadings() {
        // The ambiguity flag keeps only words with several selected readings: the two ženy forms
        // and pomoc, each with two tags in the layer.
        assertEquals(List.of("Ženy", "pomoc", "ženy"), shown(false, "", 0, false, true));
        // Mode 1 with "ž" keeps the lowercase ženy but not Ženy, so this mode tells the case
        // apart.
        assertEquals(List.of("ženy"), shown(false, "ž", 1, false, true));
        assertEquals(List.of("pomoc"), shown(false, "p.*", 3, true, true));
    }

    @Test
    public void sortingIsByFormThenReadingsAndTheSelectionFollowsTheItems() {
        list.refreshSort();
        // Equal forms such as the two periods sit together, and Ženy comes just before ženy.
        assertEquals(List.of(",", ".", ".", "Ano", "o", "pomoc", "přišly", "volaly", "Ženy", "ženy"),
                shown(true, "", 0, false, false));

        // Row 3 of the sorted view holds Ano.
        list.getView().setRowSelectionInterval(3, 3);
        assertEquals("Ano", list.getCurrent().getMain().getForm());
        // Turning sorting off restores text order, and the selection follows the word to row 5.
        assertEquals(List.of("Ženy", "volaly", "o", "pomoc", ".", "Ano", ",", "ženy", "přišly", "."),
                shown(false, "", 0, false, false));
        assertEquals("Ano", list.getCurrent().single().getForm());
        assertEquals(5, list.getView().getSelectedRow());
    }
}
