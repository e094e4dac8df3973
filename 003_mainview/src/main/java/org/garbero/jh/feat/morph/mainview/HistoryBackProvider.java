/*
 * Steps back through a history and exposes the earlier items.
 */
package org.garbero.jh.feat.morph.mainview;

import java.util.Deque;

public interface HistoryBackProvider<Item> {
	void go(int amount);
	Deque<Item> getBackItems();
}
