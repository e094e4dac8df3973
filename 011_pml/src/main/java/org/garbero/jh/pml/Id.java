package org.garbero.jh.pml;

import java.util.Objects;

/**
 * The id of an element; ids with the same string are equal.
 */
public final class Id {

    private final String idStr;

    public Id(String aIdStr) {
        idStr = aIdStr;
    }

    public String getIdStr() {
        return idStr;
    }

    @Override
    public boolean equals(Object aObj) {
        return aObj instanceof Id && Objects.equals(idStr, ((Id) aObj).idStr);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(idStr);
    }

    @Override
    public String toString() {
        return idStr;
    }
}
