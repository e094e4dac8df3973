package org.garbero.jh.elysium.main;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;

import org.garbero.jh.util.col.Cols;
import org.garbero.jh.util.col.Mapper;
import org.garbero.jh.util.col.MappingList;
import org.garbero.jh.util.gui.XListModel;

/** A list box which automatically maps object to indices inside it. */
public class ValListBox <I, D> extends JList {

	/**
	 * Ids run parallel to the shown values: the item at index i shows display value i and stands
	 * for id i. Both lists need the same length and order.
	 */
	private List<I> ids;

	public ValListBox() {this(Collections.<I>emptyList(), Collections.<D>emptyList());}
	public ValListBox(List<I> aIds, List<D> aDisplayVals) {
		// Display values are copied into a Vector, while the id list is kept as given.
		super(new Vector(aDisplayVals));
		ids = aIds;
	}
	public ValListBox(List<I> aIds, Mapper<I, D> aDisplaier) {
		this(aIds, new MappingList<I, D>(aIds, aDisplaier));
	}

	public void setData(List<I> aIds, List<D> aDisplayVals) {
		ids = aIds;
		setModel(new XListModel(aDisplayVals));
	}

	public void setData(List<I> aIds, Mapper<I, D> aDisplaier) {
		setData(aIds, new MappingList<I, D>(aIds, aDisplaier));
	}

  // *************** Get/set current index ***************

	/** Get the id of the current item. */
	public I getCurItem() {
		int idx = getSelectedIndex();
		// An index of -1 means nothing is selected.
		return idx == -1 ? null : ids.get(idx);
	}

	/** Set the id of the current item.
	  Throws an {@link IllegalArgumentException} if not found.
	  Returns the index if it is found. */
	public int setCurItem(I aId) {
		// equals decides the match; with duplicate ids the first one is selected.
		int idx = ids.indexOf(aId);
		if (idx == -1) {
			String msg = "Index not found: " + aId + "\n";
			msg += "Indexes: " + Cols.toString(ids);
			throw new IllegalArgumentException(msg);
		}
		setSelectedIndex(idx);
		return idx;
	}

  // *************** JList compat ***************

	@Override
	public I getSelectedValue() {return getCurItem();}

	@Override
	public void setSelectedValue(Object aObject, boolean shouldScroll) {
		// An id that is not in the list throws IllegalArgumentException.
		int idx = setCurItem((I)aObject);
		if (shouldScroll) ensureIndexIsVisible(idx);
	}

}
