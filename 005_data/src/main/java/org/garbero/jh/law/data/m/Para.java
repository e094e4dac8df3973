/*
 * List element that keeps a separate list of its Sentence children. That list is filled by
 * addExtra, which ignores other element types, and getSentences returns the live list.
 */
package org.garbero.jh.law.data.m;

import java.util.ArrayList;
import java.util.List;

import org.garbero.jh.pml.AbstractListElement;
import org.garbero.jh.pml.Element;

public class Para extends AbstractListElement<Element> {
	private final List<Sentence> sentences = new ArrayList<>();

	public void addExtra(Element el) {
		if (el instanceof Sentence) {
			sentences.add((Sentence) el);
		}
	}

	public List<Sentence> getSentences() {
		return sentences;
	}
}
