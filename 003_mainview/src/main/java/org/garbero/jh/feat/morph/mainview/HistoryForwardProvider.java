/*
 * Steps forward through a history and exposes the later items.
 */
package org.garbero.jh.feat.morph.mainview;

import java.util.Deque;

public interface HistoryForwardProvider<Item> {
	void go(int amount);
	Deque<Item> getForwardItems();
}
