/*
 * Keeps the selection of a list or table as a BitSet of rows, with cached bounds, anchor and lead.
 * Each selecting, clearing or row-shifting call updates the bits, recomputes the bounds with
 * updateBounds and fires one event covering both the old and the new bounds. Inserting or removing
 * rows moves the bits, the anchor and the lead along with the rows. Events carry the
 * valueIsAdjusting flag, and turning that flag off fires once over the whole selection.
 */
package org.garbero.jh.feat.morph.mainview;

import java.util.BitSet;

import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A list selection model whose state a subclass can set at once: the selected indexes (value),
 * their bounds (minIndex, maxIndex; MAX_VALUE and -1 when empty) and the lead, followed by one
 * fireValueChanged. It allows multiple intervals unless told otherwise.
 */
public class XDefaultListSelectionModel implements ListSelectionModel {

    protected final BitSet value = new BitSet();
    /**
     * MAX_VALUE for an empty selection lets Math.min over old and new bounds in change ignore the
     * empty side; maxIndex of -1 does the same for Math.max.
     */
    protected int minIndex = Integer.MAX_VALUE;
    protected int maxIndex = -1;
    protected int anchorIndex = -1;
    protected int leadIndex = -1;
    private int selectionMode = MULTIPLE_INTERVAL_SELECTION;
    private boolean valueIsAdjusting = false;
    private final EventListenerList listeners = new EventListenerList();

    @Override
    public void setSelectionInterval(int aIndex0, int aIndex1) {
        if (aIndex0 == -1 || aIndex1 == -1) {
            return;
        }
        // In single selection only aIndex1 is selected, and it becomes both anchor and lead.
        int from = selectionMode == SINGLE_SELECTION ? aIndex1 : aIndex0;
        value.clear();
        change(from, aIndex1, true);
    }

    @Override
    public void addSelectionInterval(int aIndex0, int aIndex1) {
        if (selectionMode != MULTIPLE_INTERVAL_SELECTION) {
            // In either single mode, adding replaces the selection instead of extending it.
            setSelectionInterval(aIndex0, aIndex1);
        } else if (aIndex0 != -1 && aIndex1 != -1) {
            change(aIndex0, aIndex1, true);
        }
    }

    @Override
    public void removeSelectionInterval(int aIndex0, int aIndex1) {
        if (aIndex0 != -1 && aIndex1 != -1) {
            change(aIndex0, aIndex1, false);
        }
    }

    /** Sets or clears the range, makes its ends anchor and lead, and tells the listeners. */
    private void change(int aAnchor, int aLead, boolean aSelect) {
        int oldMin = minIndex;
        int oldMax = maxIndex;
        // BitSet.set takes an exclusive end, hence the +1. Either order of anchor and lead gives
        // the same range.
        value.set(Math.min(aAnchor, aLead), Math.max(aAnchor, aLead) + 1, aSelect);
        anchorIndex = aAnchor;
        leadIndex = aLead;
        updateBounds();
        // Example: with {8} selected, change(5, 2, true) selects rows 2 to 5 and fires 2..8. The
        // start is the minimum of 2, 8 and 2; the end is the maximum of 5, 8 and 8.
        fireValueChanged(Math.min(Math.min(aAnchor, aLead), Math.min(oldMin, minIndex)),
                Math.max(Math.max(aAnchor, aLead), Math.max(oldMax, maxIndex)));
    }

    private void updateBounds() {
        minIndex = value.isEmpty() ? Integer.MAX_VALUE : value.nextSetBit(0);
        // length() is the highest set bit plus one, so maxIndex is -1 when nothing is selected.
        maxIndex = value.length() - 1;
    }

    @Override
    public int getMinSelectionIndex() {
        // Hides the MAX_VALUE sentinel and reports -1 for an empty selection.
        return value.isEmpty() ? -1 : minIndex;
    }

    @Override
    public int getMaxSelectionIndex() {
        return maxIndex;
    }

    @Override
    public boolean isSelectedIndex(int aIndex) {
        // BitSet.get throws on a negative index, and -1 is the usual "no row" value.
        return aIndex >= 0 && value.get(aIndex);
    }

    @Override
    public int getAnchorSelectionIndex() {
        return anchorIndex;
    }

    @Override
    public void setAnchorSelectionIndex(int aIndex) {
        anchorIndex = aIndex;
    }

    @Override
    public int getLeadSelectionIndex() {
        return leadIndex;
    }

    @Override
    public void setLeadSelectionIndex(int aIndex) {
        if (anchorIndex == -1 || aIndex == -1) {
            leadIndex = aIndex;
        } else {
            // the range from the anchor to the lead takes the anchor's state
            boolean select = isSelectedIndex(anchorIndex);
            // The anchor's state is read before the clear below, because the cleared range
            // includes the anchor itself.
            int anchor = anchorIndex;
            if (leadIndex != -1) {
                // Clearing the old anchor-to-lead range first lets a shrinking range deselect
                // rows. Example: anchor 2 selected and lead 5; moving the lead to 3 clears 2..5,
                // then selects 2..3.
                value.clear(Math.min(anchor, leadIndex), Math.max(anchor, leadIndex) + 1);
            }
            change(anchor, aIndex, select);
        }
    }

    @Override
    public void clearSelection() {
        if (value.isEmpty()) {
            return;
        }
        int oldMin = minIndex;
        int oldMax = maxIndex;
        value.clear();
        updateBounds();
        // The new bounds are empty, so the old bounds alone cover every changed row.
        fireValueChanged(oldMin, oldMax);
    }

    @Override
    public boolean isSelectionEmpty() {
        return value.isEmpty();
    }

    /** Rows inserted at aIndex (after it unless aBefore) take the selection of the row at aIndex. */
    @Override
    public void insertIndexInterval(int aIndex, int aLength, boolean aBefore) {
        // The first row of the inserted block.
        int insMin = aBefore ? aIndex : aIndex + 1;
        // Read before shifting. This is the state of the row at aIndex, which every inserted row
        // takes.
        boolean select = value.get(aIndex);
        // Bits are copied top-down, so none is overwritten before it moves up. The stale bits left
        // in the inserted block are then overwritten by the fill below.
        for (int i = value.length() - 1; i >= insMin; i--) {
            value.set(i + aLength, value.get(i));
        }
        // Example: with {3} selected, inserting 2 rows before 3 copies bit 3 to 5, then sets 3 and
        // 4, giving {3,4,5}.
        value.set(insMin, insMin + aLength, select);
        anchorIndex = shifted(anchorIndex, insMin, aLength);
        leadIndex = shifted(leadIndex, insMin, aLength);
        updateBounds();
        // Covers from the first inserted row to the end of either the shifted selection or the
        // inserted block.
        fireValueChanged(insMin, Math.max(maxIndex, insMin + aLength));
    }

    /**
     * An index at or after the insertion point moves down by the block's length.
     */
    private static int shifted(int aIndex, int aFrom, int aBy) {
        return aIndex >= aFrom ? aIndex + aBy : aIndex;
    }

    @Override
    public void removeIndexInterval(int aIndex0, int aIndex1) {
        int from = Math.min(aIndex0, aIndex1);
        // Both ends are inclusive and may come in either order.
        int count = Math.abs(aIndex1 - aIndex0) + 1;
        int oldMax = maxIndex;
        for (int i = from; i <= oldMax; i++) {
            // Each row from 'from' on takes the bit count rows below it. All bits above oldMax are
            // clear, so stopping at oldMax also clears the vacated tail. Example: with {2,6},
            // removing 3..4 copies 5 to 3, 6 to 4, 7 to 5 and 8 to 6, giving {2,4}.
            value.set(i, value.get(i + count));
        }
        anchorIndex = removed(anchorIndex, from, count);
        leadIndex = removed(leadIndex, from, count);
        updateBounds();
        fireValueChanged(from, Math.max(from, oldMax));
    }

    private static int removed(int aIndex, int aFrom, int aCount) {
        // An index inside the removed range lands on from-1, the row before it. Example: with from
        // 3 and count 2, index 6 becomes 4, and indexes 3 and 4 both become 2.
        return aIndex < aFrom ? aIndex : Math.max(aFrom - 1, aIndex - aCount);
    }

    @Override
    public void setValueIsAdjusting(boolean aAdjusting) {
        if (valueIsAdjusting != aAdjusting) {
            valueIsAdjusting = aAdjusting;
            // Ending an adjustment fires once over the whole selection with the flag now false.
            // Nothing fires for an empty selection.
            if (!aAdjusting && !value.isEmpty()) {
                fireValueChanged(minIndex, maxIndex);
            }
        }
    }

    @Override
    public boolean getValueIsAdjusting() {
        return valueIsAdjusting;
    }

    @Override
    public void setSelectionMode(int aMode) {
        selectionMode = aMode;
    }

    @Override
    public int getSelectionMode() {
        return selectionMode;
    }

    @Override
    public void addListSelectionListener(ListSelectionListener aListener) {
        listeners.add(ListSelectionListener.class, aListener);
    }

    @Override
    public void removeListSelectionListener(ListSelectionListener aListener) {
        listeners.remove(ListSelectionListener.class, aListener);
    }

    /** Tells the listeners that the selection between the indexes may have changed. */
    protected void fireValueChanged(int aFirstIndex, int aLastIndex) {
        // Every event carries the current adjusting flag, so listeners can tell intermediate
        // changes from the final one.
        ListSelectionEvent event = new ListSelectionEvent(this, aFirstIndex, aLastIndex, valueIsAdjusting);
        for (ListSelectionListener listener : listeners.getListeners(ListSelectionListener.class)) {
            listener.valueChanged(event);
        }
    }
}
