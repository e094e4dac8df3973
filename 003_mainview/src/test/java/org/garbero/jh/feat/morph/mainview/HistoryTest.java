/*
 * Tests History with a goTo that logs each shown item and then records it again with "!" appended.
 * Equal consecutive records are dropped.
 */
package org.garbero.jh.feat.morph.mainview;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HistoryTest {

    private final List<String> shown = new ArrayList<>();
    private final History<String> history = new History<String>() {
        @Override
        protected void goTo(String aItem) {
            shown.add(aItem);
            // Dropped, because record does nothing while History is going. Otherwise it would push
            // onto the back items and clear the forward ones.
            record(aItem + "!");
        }

        @Override
        protected void onHistoryChanged() {
        }
    };

    @Test
    public void backAndForwardGoToTheRecordedItems() {
        history.record("a");
        history.record("b");
        // The item is already current, so it isn't recorded again and the back items stay b, a.
        history.record("b");
        history.record("c");
        HistoryBackProvider<String> back = history.createBackProvider();
        HistoryForwardProvider<String> forward = history.createForwardProvider();
        assertEquals(List.of("b", "a"), List.copyOf(back.getBackItems()));

        // Going back 2 from c pushes c, then b, onto the forward items. a becomes current and is
        // shown once.
        back.go(2);
        assertEquals(List.of("a"), shown);
        assertEquals(List.of("b", "c"), List.copyOf(forward.getForwardItems()));

        forward.go(1);
        assertEquals(List.of("a", "b"), shown);
        assertEquals(List.of("a"), List.copyOf(back.getBackItems()));

        // Recording after going back drops the forward items, and b goes onto the back items ahead
        // of a.
        history.record("d");
        assertEquals(List.of(), List.copyOf(forward.getForwardItems()));
        assertEquals(List.of("b", "a"), List.copyOf(back.getBackItems()));
    }
}
