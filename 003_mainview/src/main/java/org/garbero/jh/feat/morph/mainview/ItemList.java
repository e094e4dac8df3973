/*
 * Drives a JTable of LTs entries by keeping three lists: the full model, a sorted copy built by
 * refreshSort, and the shown list. filter derives shown from either model or the sorted copy and
 * installs it as a TblModel. Selected rows are read as positions in shown, so getMain, getCurrent
 * and getSelectedItems all go through it. filter saves the selection and column widths before
 * swapping the table model and restores them afterwards. It restores the selection through
 * setCurrent, which maps items back to rows with items2idxs and the ItemsSelectionModel installed
 * in the constructor.
 */
package org.garbero.jh.feat.morph.mainview;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import lombok.Data;

import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.Lt;
import org.garbero.jh.law.nbdata.view.Current;

@Data()
public class ItemList {

	/**
	 * Column 0 uses a right-aligned LeftDotRenderer and column 1 a centered renderer; filter
	 * applies both again after each model swap.
	 */
	private static final DefaultTableCellRenderer rightRenderer = new LeftDotRenderer();
	private static final DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();

	static {
		rightRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
		centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
	}

	private final JTable view;

	private final List<LTs> model;

	private final WordContext context;
	
	/**
	 * Ordered copy of model, rebuilt only by refreshSort and used by filter when isSorted is true.
	 */
	private List<LTs> sorted;
	
	/**
	 * The rows now in the table, in display order; each filter call replaces this list.
	 */
	private List<LTs> shown;

	public ItemList(JTable view, List<LTs> list, WordContext context) {
		this.view = view;
		model = list;
		this.context = context;

		sorted = new ArrayList<>(model);
		shown = new ArrayList<>(sorted);
		view.setSelectionModel(new ItemsSelectionModel());
	}

	public ItemsSelectionModel getSelectionModel() {
		return (ItemsSelectionModel) view.getSelectionModel();
	}

	public LTs getMain() {
		int mainIdx = view.getSelectionModel().getLeadSelectionIndex();
		// -1 means there is no lead row, so null is returned.
		return mainIdx == -1 ? null : shown.get(mainIdx);
	}

	public Current getCurrent() {
		if (view.getSelectedRowCount() == 0) {
			// With no rows selected this gives an empty Current with a null main; with exactly one
			// row, that row is both the only item and the main.
			return new Current(ImmutableList.<LTs> of(), null);
		}
		else if (view.getSelectedRowCount() == 1) {
			LTs element = shown.get(view.getSelectedRow());
			return new Current(ImmutableList.of(element), element);
		}
		LTs leadItem = shown.get(view.getSelectionModel().getLeadSelectionIndex());
		return new Current(getSelectedItems(), leadItem);
	}

	public void setCurrent(Current cur) {
		int mainIdx = shown.indexOf(cur.getMain());

		// This is an identity check. A single-item Current whose main is that same item selects
		// one row; otherwise every item found in shown is selected, with mainIdx as the lead.
		// mainIdx is -1 when the main is not in shown.
		if (cur.isSingleton() && cur.single() == cur.getMain()) {
			getSelectionModel().setSelectionInterval(mainIdx, mainIdx);
		}
		else {
			List<Integer> idxs = items2idxs(shown, cur.getItems());
			getSelectionModel().setSelection(idxs, mainIdx);
		}
		ensureRowVisible(mainIdx);
	}

	public void ensureRowVisible(final int rowIdx) {
		// Deferred so that scrolling happens after pending table updates, such as a new model from
		// filter, have been processed.
		SwingUtilities.invokeLater(new Runnable() { // ensure row is visible
					@Override
					public void run() {
						Rectangle r = view.getCellRect(rowIdx, 0, true);
						view.scrollRectToVisible(r);
					}
				});
	}

	public ImmutableList<LTs> getSelectedItems() {
		ImmutableList.Builder<LTs> builder = ImmutableList.builder();
		for (int i : view.getSelectedRows()) {
			builder.add(shown.get(i));
		}
		return builder.build();
	}

	/**
	 * Only sorted changes here; the table shows the new order after the next filter call with
	 * isSorted set.
	 */
	public synchronized void refreshSort() {
		sorted = new ArrayList<LTs>(model);

		// Entries are ordered by form, then by lemma and tag pair by pair, then by length. For
		// example, of two entries whose form and first lemma and tag are equal, one of size 1
		// sorts before one of size 2.
		@SuppressWarnings("unchecked")
		Ordering<LTs> ordering = Ordering.compound(ImmutableList.of(
				new Comparator<LTs>() {
					@Override
					public int compare(LTs o1, LTs o2) {
						return o1.getForm().compareTo(o2.getForm());
					}
				},
				new Comparator<LTs>() {
					@Override
					public int compare(LTs o1, LTs o2) {
						for (int i = 0; i < Math.min(o1.size(), o2.size()); i++) {
							Lt lt1 = o1.get(i);
							Lt lt2 = o2.get(i);
	
							int tmp = lt1.getLemma().compareTo(lt2.getLemma());
							if (tmp != 0) {
								return tmp;
							}
	
							tmp = lt1.getTag().compareTo(lt2.getTag());
							if (tmp != 0) {
								return tmp;
							}
						}
						return o1.size() - o2.size();
					}
				}));

		Collections.sort(sorted, ordering);
	}

	public synchronized void filter(boolean isSorted, String text, int mode,
			boolean ignoreDia, boolean isRegex, boolean ambi) {
		// Captured before shown changes, because getCurrent reads the selected rows as positions
		// in the old shown list.
		Current selection = getCurrent();

		// Widths are saved because by default a JTable recreates its columns when given a new
		// model, which loses widths and renderers.
		int col0w = view.getColumnModel().getColumn(0).getWidth();
		int col1w = view.getColumnModel().getColumn(1).getWidth();
		int col2w = view.getColumnModel().getColumn(2).getWidth();

		shown = filterImp(isSorted ? sorted : model, text, mode, ignoreDia, isRegex, ambi);

		view.setModel(new TblModel(shown, context));
		view.getColumnModel().getColumn(0).setCellRenderer(rightRenderer);
		view.getColumnModel().getColumn(1).setCellRenderer(centerRenderer);

		view.getColumnModel().getColumn(0).setPreferredWidth(col0w);
		view.getColumnModel().getColumn(1).setPreferredWidth(col1w);
		view.getColumnModel().getColumn(2).setPreferredWidth(col2w);

		setCurrent(selection);
	}

	private List<LTs> filterImp(List<LTs> items, String text, int mode,
			boolean ignoreDia, boolean isRegex, boolean ambi) {
		boolean all = !ambi;
		List<LTs> list = new ArrayList<>();
		// Empty text skips matching: with ambi off the input list itself is returned, otherwise
		// only the ambivalent entries.
		if (text.equals("")) {
			if (all) {
				return items;
			}
			for (LTs ltx : items) {
				if (ltx.isAmbivalent()) {
					list.add(ltx);
				}
			}
			return list;
		}

		// Mode 0 keeps forms containing text, 1 forms starting with it, and 3 forms that fully
		// match the regex or equal text; any other mode yields an empty list.
		switch (mode) {
		case 0: // contains
			for (LTs ltx : items) {
				if (!(all || ltx.isAmbivalent())) {
					continue;
				}
				if (ltx.getForm().contains(text)) {
					list.add(ltx);
				}
			}
			break;
		case 1: // begins
			for (LTs ltx : items) {
				if (!(all || ltx.isAmbivalent())) {
					continue;
				}
				if (ltx.getForm().startsWith(text)) {
					list.add(ltx);
				}
			}
			break;
		case 3: // matches
			if (isRegex) {
				Pattern pattern = Pattern.compile(text);
				for (LTs ltx : items) {
					if (!(all || ltx.isAmbivalent())) {
						continue;
					}
					if (pattern.matcher(ltx.getForm()).matches()) {
						list.add(ltx);
					}
				}
			}
			else {
				for (LTs ltx : items) {
					if (!(all || ltx.isAmbivalent())) {
						continue;
					}
					if (ltx.getForm().equals(text)) {
						list.add(ltx);
					}
				}
			}
			break;
		default:
		}
		return list;
	}

	/**
	 * Returns, in ascending order, the indexes in list of items that subset contains, so list
	 * [a,b,c] with subset [c,a] gives [0,2].
	 */
	public static <T> List<Integer> items2idxs(List<T> list, List<T> subset) {
		if (subset.isEmpty()) {
			return ImmutableList.of();
		}

		List<Integer> idxs = new ArrayList<Integer>(subset.size());
		for (int i = 0; i < list.size(); i++) {
			T item = list.get(i);
			if (subset.contains(item)) {
				idxs.add(i);
			}
		}
		return idxs;
	}
}
