package org.garbero.jh.feat.morph.mainview;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Objects;

/**
 * A history of visited items: the items before the current one, nearest first, and those after
 * it. Recording an item makes it current and forgets the items after; going back or forward makes
 * an earlier or later item current and goes to it, without recording it again.
 */
public abstract class History<Item> {

    protected final Deque<Item> backItems = new ArrayDeque<>();
    protected final Deque<Item> forwardItems = new ArrayDeque<>();
    private Item current = null;
    private boolean going = false;

    /** Makes the item current unless it already is or the history is going to an item. */
    public void record(Item aItem) {
        if (going || Objects.equals(aItem, current)) {
            return;
        }
        if (current != null) {
            backItems.push(current);
        }
        current = aItem;
        forwardItems.clear();
        onHistoryChanged();
    }

    /** Goes aAmount items forward, or back for a negative amount, as far as there are items. */
    public void go(int aAmount) {
        for (int i = 0; i < aAmount && !forwardItems.isEmpty(); i++) {
            backItems.push(current);
            current = forwardItems.pop();
        }
        for (int i = 0; i > aAmount && !backItems.isEmpty(); i--) {
            forwardItems.push(current);
            current = backItems.pop();
        }
        going = true;
        try {
            goTo(current);
        } finally {
            going = false;
        }
        onHistoryChanged();
    }

    /** Goes back by the amount given. */
    public HistoryBackProvider<Item> createBackProvider() {
        return new HistoryBackProvider<Item>() {
            @Override
            public void go(int aAmount) {
                History.this.go(-aAmount);
            }

            @Override
            public Deque<Item> getBackItems() {
                return backItems;
            }
        };
    }

    /** Goes forward by the amount given. */
    public HistoryForwardProvider<Item> createForwardProvider() {
        return new HistoryForwardProvider<Item>() {
            @Override
            public void go(int aAmount) {
                History.this.go(aAmount);
            }

            @Override
            public Deque<Item> getForwardItems() {
                return forwardItems;
            }
        };
    }

    /** Shows the item the history went to. */
    protected abstract void goTo(Item aItem);

    /** Called after the back or forward items changed. */
    protected abstract void onHistoryChanged();
}
