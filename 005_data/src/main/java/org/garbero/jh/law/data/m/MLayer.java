/*
 * Keeps two side indexes on top of the layer: the Para elements handed to addExtra, and every LTs
 * registered through addIdedElement. The modifier methods change Lt entries and then fire one
 * MLayerEvent named after the operation, carrying the source view and source info. Modifiers that
 * act on a single LTs compare isAmbivalent before and after the change and store the result in
 * ambiChanged. Modifiers that act on many LTs attach the iterable instead. Batch selection finds
 * the matching Lt in each LTs by equalsOnItem against a sample.
 */
package org.garbero.jh.law.data.m;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.openide.filesystems.FileObject;
import org.garbero.jh.law.data.event.MLayerEvent;
import org.garbero.jh.pml.Commented;
import org.garbero.jh.pml.Element;
import org.garbero.jh.pml.IdedElement;
import org.garbero.jh.pml.Layer;
import org.garbero.jh.pml.event.DataListener;
import org.garbero.jh.pml.location.Location;
import org.garbero.jh.util.Logger;

public final class MLayer extends Layer<Element> {
	private static final Logger log = Logger.getLogger(MLayer.class);

	/**
	 * Filled only by addExtra, in the order elements arrive.
	 */
	private final List<Para> paras = new ArrayList<>();
	/**
	 * Every LTs passed to addIdedElement, in registration order; getAmbiguousNr and getAmbiLts
	 * scan this list.
	 */
	private final List<LTs> flatLts = new ArrayList<>();

	public MLayer(FileObject aFile, String aId) {
		super(aFile, aId);
	}

	/**
	 * Elements that are not Para are ignored silently.
	 */
	public void addExtra(Element aEl) {
		if (aEl instanceof Para) {
			paras.add((Para) aEl);
		}
	}

	@Override
	public void addIdedElement(IdedElement e) {
		// The base registration runs first, so the LTs is indexed only after the layer knows it.
		super.addIdedElement(e);
		if (e instanceof LTs) {
			flatLts.add((LTs) e);
		}
	}

	/**
	 * Counts the LTs whose isAmbivalent is true by scanning all of flatLts on every call; for
	 * example, three LTs with one ambivalent gives 1.
	 */
	public int getAmbiguousNr() {
		int ambiguous = 0;
		for (LTs ltx : flatLts) {
			if (ltx.isAmbivalent()) {
				ambiguous++;
			}
		}
		return ambiguous;
	}

	public Iterable<LTs> getAmbiLts() {
		return LTs.cAmbiFilter.col(flatLts);
	}

	/**
	 * Returns the first Lt in ltx that equalsOnItem the sample, or null when none matches.
	 */
	protected Lt findSimilarLt(LTs ltx, Lt sampleLt) {
		/*
		 * Find similar Lt in another LTs, the content of which matches the
		 * sample.
		 */
		for (Lt lt : ltx) {
			// Sits inside the loop, so a null sample fails only when ltx has at least one Lt; an
			// empty ltx returns null without this check.
			Preconditions.checkNotNull(sampleLt, "ltx:\n %s", ltx);
			if (lt.equalsOnItem(sampleLt)) {
				return lt;
			}
		}
		return null;
	}

	/*
	 * Modifiers. All modification events are signaled by MLayerEvent carrying
	 * the source view and source information.
	 */
	public List<Lt> ltAdd(Iterable<LTs> ltxs, String src, String lemma, String tag, boolean selected,
			DataListener srcView, Object srcInfo) {
		// Each LTs gets its own new Lt with the same values. A single event is fired after all
		// adds, even for an empty iterable. That event sets no lts, lt or ambiChanged, and the
		// list comes back in iteration order.
		List<Lt> added = new ArrayList<>();
		for (LTs ltx : ltxs) {
			Lt newLT = new Lt().setSrc(src).setLemma(lemma).setTag(tag).setSelected(selected);
			ltx.add(newLT);
			added.add(newLT);
		}
		MLayerEvent e = new MLayerEvent(this, "multiLtxAdd", srcView, srcInfo);
		fireEvents(e);
		return added;
	}

	public Lt ltAdd(LTs lts, String src, String lemma, String tag, boolean selected, DataListener srcView,
			Object srcInfo) {
		Lt newLT = new Lt().setSrc(src).setLemma(lemma).setTag(tag).setSelected(selected);
		// Read before the add so that ambiChanged is true only when this add flips the LTs's
		// ambivalence.
		boolean ambiBefore = lts.isAmbivalent();
		lts.add(newLT);
		MLayerEvent e = new MLayerEvent(this, "ltxAdd", srcView, srcInfo);
		e.lts = lts;
		e.lt = newLT;
		e.ambiChanged = ambiBefore != lts.isAmbivalent();
		fireEvents(e);
		return newLT;
	}

	public void ltDel(Lt lt, DataListener srcView, Object srcInfo) {
		// The Lt must already have a parent LTs, since that parent is what the entry is removed
		// from.
		LTs lts = lt.getParent();
		boolean ambiBefore = lts.isAmbivalent();
		lts.col().remove(lt);
		MLayerEvent e = new MLayerEvent(this, "ltxDel", srcView, srcInfo);
		e.lts = lts;
		e.ambiChanged = ambiBefore != lts.isAmbivalent();
		fireEvents(e);
	}

	public void ltSetLemmaTag(Iterable<LTs> ltxs, String oldLemma, String oldTag, String newLemma, String newTag,
			DataListener srcView, Object srcInfo) {
		for (LTs ltx : ltxs) {
			for (Lt lt : ltx.col()) {
				// Both lemma and tag must equal the old values; the lt's own getLemma and getTag
				// must therefore be non-null.
				if (lt.getLemma().equals(oldLemma) && lt.getTag().equals(oldTag)) {
					lt.setLemma(newLemma);
					lt.setTag(newTag);
				}
			}
		}
		MLayerEvent event = new MLayerEvent(this, "multiLtxSetLemmaTag", srcView, srcInfo);
		event.ltxs = ltxs;
		fireEvents(event);
	}

	public void ltSetLemma(Lt lt, String lemma, DataListener srcView, Object srcInfo) {
		lt.setLemma(lemma);
		// The event carries only the Lt, with no ambiguity information.
		MLayerEvent event = new MLayerEvent(this, "ltSetLemma", srcView, srcInfo);
		event.lt = lt;
		fireEvents(event);
	}

	public void ltSetTag(Lt lt, String tag, DataListener srcView, Object srcInfo) {
		lt.setTag(tag);
		MLayerEvent event = new MLayerEvent(this, "ltSetTag", srcView, srcInfo);
		event.lt = lt;
		fireEvents(event);
	}

	/**
	 * Accepts any element that is both Commented and IdedElement; the event points at it through a
	 * Location for its comment field.
	 */
	public <T extends Commented & IdedElement> void ltSetComment(T e, String comment, DataListener srcView,
			Object srcInfo) {
		e.setComment(comment);
		MLayerEvent event = new MLayerEvent(this, "setComment", srcView, srcInfo);
		event.element = e;
		event.location = Location.of(e, "comment");
		fireEvents(event);
	}

	public void ltSelect(Iterable<LTs> ltxs, Lt sample, boolean selection, DataListener srcView, Object srcInfo) {
		// An LTs with no entry matching the sample is left unchanged but is still reported in
		// event.ltxs.
		for (LTs ltx : ltxs) {
			Lt lt = findSimilarLt(ltx, sample);
			if (lt != null) {
				lt.setSelected(selection);
			}
		}
		MLayerEvent event = new MLayerEvent(this, "multiLtxSelect", srcView, srcInfo);
		event.ltxs = ltxs;
		fireEvents(event);
	}

	public void ltSelect(Lt lt, boolean selection, DataListener srcView, Object srcInfo) {
		LTs lts = lt.getParent();
		boolean ambiBefore = lts.isAmbivalent();
		lt.setSelected(selection);
		MLayerEvent event = new MLayerEvent(this, "ltSelect", srcView, srcInfo);
		event.lts = lts;
		event.lt = lt;
		event.ambiChanged = ambiBefore != lts.isAmbivalent();
		fireEvents(event);
	}

	public void ltSelectAll(Iterable<LTs> ltxs, boolean select, DataListener srcView, Object srcInfo) {
		for (LTs ltx : ltxs) {
			for (Lt e : ltx.col()) {
				e.setSelected(select);
			}
		}
		MLayerEvent event = new MLayerEvent(this, "multiLtxSelect", srcView, srcInfo);
		event.ltxs = ltxs;
		fireEvents(event);
	}

	public void ltSelectAll(LTs ltx, boolean select, DataListener srcView, Object srcInfo) {
		// The event leaves lt null to show that the whole LTs changed.
		boolean ambiBefore = ltx.isAmbivalent();
		for (Lt e : ltx.col()) {
			e.setSelected(select);
		}
		MLayerEvent event = new MLayerEvent(this, "ltSelect", srcView, srcInfo);
		event.lts = ltx;
		event.lt = null;
		event.ambiChanged = ambiBefore != ltx.isAmbivalent();
		fireEvents(event);
	}

	public void ltSelectOnly(Iterable<LTs> ltxs, Lt sample, DataListener srcView, Object srcInfo) {
		// When no entry matches, lt is null, so every Lt in that LTs is deselected. With entries
		// A, B, C and a sample matching B, only B ends up selected.
		for (LTs ltx : ltxs) {
			Lt lt = findSimilarLt(ltx, sample);
			for (Lt e : ltx.col()) {
				e.setSelected(e == lt);
			}
		}
		MLayerEvent event = new MLayerEvent(this, "multiLtxSelect", srcView, srcInfo);
		event.ltxs = ltxs;
		fireEvents(event);
	}

	/**
	 * Same rule within the given Lt's parent; the event still sets lt to null, because every
	 * sibling may have changed.
	 */
	public void ltSelectOnly(Lt lt, DataListener srcView, Object srcInfo) {
		LTs lts = lt.getParent();
		boolean ambiBefore = lts.isAmbivalent();
		for (Lt e : lts.col()) {
			e.setSelected(e == lt);
		}
		MLayerEvent event = new MLayerEvent(this, "ltSelect", srcView, srcInfo);
		event.lts = lts;
		event.lt = null;
		event.ambiChanged = ambiBefore != lts.isAmbivalent();
		fireEvents(event);
	}

	/**
	 * Both getters hand out the internal lists themselves, so changes made by callers alter the
	 * layer's indexes.
	 */
	public List<Para> getParas() {
		return paras;
	}

	public List<LTs> getFlatLts() {
		return flatLts;
	}

}
