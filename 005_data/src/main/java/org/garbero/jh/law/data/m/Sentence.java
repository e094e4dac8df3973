/*
 * List element that collects its LTs children through addExtra, ignoring other types. It narrows
 * getLayer to MLayer by casting.
 */
package org.garbero.jh.law.data.m;

import java.util.ArrayList;
import java.util.List;

import org.garbero.jh.pml.AbstractListElement;
import org.garbero.jh.pml.Element;

public class Sentence extends AbstractListElement<Element> {
	private final List<LTs> ltxs = new ArrayList<>();

	@Override
	public MLayer getLayer() {
		// Throws ClassCastException if the inherited layer is not an MLayer.
		return (MLayer) super.getLayer();
	}

	public void addExtra(Element el) {
		if (el instanceof LTs) {
			ltxs.add((LTs) el);
		}
	}

	public List<LTs> getLtxs() {
		return ltxs;
	}
}
