/*
 * Static factories for new ArrayList and HashMap instances, empty or filled, whose type parameters
 * are inferred from the call site.
 */
package org.garbero.jh.util.col;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Collection factories.
 */
public final class XCols {

    private XCols() {
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }

    /** A new list with the elements of aCol. */
    public static <T> ArrayList<T> newArrayList(Iterable<? extends T> aCol) {
        // The list is filled by iterating, so any Iterable works, not only a Collection; an empty
        // one gives an empty list.
        ArrayList<T> list = new ArrayList<>();
        for (T o : aCol) {
            list.add(o);
        }
        return list;
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }
}
