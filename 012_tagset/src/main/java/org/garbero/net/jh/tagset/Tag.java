package org.garbero.net.jh.tagset;

import java.util.Objects;

/**
 * A tag of a tagset. Tags of the same kind with the same id are equal.
 */
public class Tag {

    private final Tagset<?> tagset;
    private final String id;
    private final String descr;

    public Tag(Tagset<?> aTagset, String aId, String aDescr) {
        tagset = aTagset;
        id = aId;
        descr = aDescr;
    }

    public Tagset<?> getTagset() {
        return tagset;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object aObj) {
        return aObj != null && aObj.getClass() == getClass() && Objects.equals(id, ((Tag) aObj).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    /** The id, as combo boxes and labels show it. */
    @Override
    public String toString() {
        return id;
    }
}
