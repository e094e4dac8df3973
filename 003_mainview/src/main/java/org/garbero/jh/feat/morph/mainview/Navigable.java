/*
 * Moves a position to an index, by a step, or to the end.
 */
package org.garbero.jh.feat.morph.mainview;

public interface Navigable {
	void gotoIdx(int index);

	void move(int step);

	void gotoLast();
}
