package org.garbero.jh.util.gui;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import org.garbero.jh.util.Pair;
import org.garbero.jh.util.Pairs;
import org.garbero.jh.util.col.Cols;

/**
 * A combo box of ids, each shown as its display value: the item at index i stands for id i and
 * shows display value i.
 */
public class ValComboBox<I, D> extends JComboBox<I> {

    private final List<I> ids;

    public ValComboBox(List<I> aIds, final List<D> aDisplayVals) {
        super(new Vector<>(aIds));
        ids = aIds;
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> aList, Object aValue, int aIndex,
                    boolean aSelected, boolean aFocus) {
                int idx = ids.indexOf(aValue);
                Object shown = idx == -1 ? aValue : aDisplayVals.get(idx);
                return super.getListCellRendererComponent(aList, shown, aIndex, aSelected, aFocus);
            }
        });
    }

    /** Ids with their display values. */
    public ValComboBox(List<Pair<I, D>> aIdVals) {
        this(Pairs.firsts(aIdVals), Pairs.seconds(aIdVals));
    }

    /** The id of the current item, or null when none is selected. */
    @SuppressWarnings("unchecked")
    public I getCurItem() {
        return (I) getSelectedItem();
    }

    /**
     * Selects the item of the id. Throws an {@link IllegalArgumentException} if the id is not
     * among the items; returns the index.
     */
    public int setCurItem(I aId) {
        int idx = ids.indexOf(aId);
        if (idx == -1) {
            throw new IllegalArgumentException("Index not found: " + aId + "\nIndexes: " + Cols.toString(ids));
        }
        setSelectedIndex(idx);
        return idx;
    }
}
