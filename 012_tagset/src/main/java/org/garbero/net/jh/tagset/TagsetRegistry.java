package org.garbero.net.jh.tagset;

import java.util.HashMap;
import java.util.Map;

/**
 * The tagsets known to the application, by id. Layer files refer to their tagsets by id.
 */
public final class TagsetRegistry {

    private static final TagsetRegistry defaultRegistry = new TagsetRegistry();

    private final Map<String, Tagset<?>> id2tagset = new HashMap<>();

    public static TagsetRegistry getDefault() {
        return defaultRegistry;
    }

    /** A tagset with an id already registered replaces the earlier one. */
    public synchronized void addTagset(Tagset<?> aTagset) {
        id2tagset.put(aTagset.getId(), aTagset);
    }

    /**
     * The tagset with the id, or null. Registered tagsets carry no version, so any version asked
     * for gets the one registered under the id.
     */
    public synchronized Tagset<?> getTagset(String aId, String aVersion) {
        return id2tagset.get(aId);
    }
}
