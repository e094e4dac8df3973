package org.garbero.jh.util.col;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A map from keys to sets of values; each set keeps its values in the order they were added.
 */
public final class MultiHashHashMap<K, V> {

    private final Map<K, Set<V>> map = new HashMap<>();

    public static <K, V> MultiHashHashMap<K, V> neww() {
        return new MultiHashHashMap<>();
    }

    public void add(K aKey, V aValue) {
        map.computeIfAbsent(aKey, k -> new LinkedHashSet<>()).add(aValue);
    }

    /** The values of the key; empty when there are none. */
    public Set<V> get(K aKey) {
        Set<V> values = map.get(aKey);
        return values == null ? Collections.<V>emptySet() : values;
    }
}
