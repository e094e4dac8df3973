/*
 * Replaces the whole selection in one step from row indexes and a lead index, then fires a single
 * change event covering every row.
 */
package org.garbero.jh.feat.morph.mainview;

import com.google.common.base.Preconditions;

import java.util.List;

import org.garbero.jh.util.col.Cols;

public class ItemsSelectionModel extends XDefaultListSelectionModel {

	public void setSelection(List<Integer> idxs, int leadIndex) {
		Preconditions.checkState(getSelectionMode() == MULTIPLE_INTERVAL_SELECTION);

		value.clear();
		if (idxs.isEmpty()) {
			minIndex = Integer.MAX_VALUE;
			maxIndex = -1;
		}
		else {

			// Since minIndex comes from the first entry, idxs should be ascending, as items2idxs
			// returns them.
			minIndex = idxs.get(0);
			maxIndex = Cols.last(idxs);
		}

		for (int i : idxs) {
			value.set(i);
		}
		this.leadIndex = leadIndex;
		fireValueChanged(-1, Integer.MAX_VALUE);
	}
}
