package org.garbero.jh.util;

import java.util.Objects;

/**
 * An immutable pair. Equal pairs have equal parts, so a pair can serve as a map key.
 */
public class Pair<A, B> {

    public final A mFirst;
    public final B mSecond;

    public Pair(A aFirst, B aSecond) {
        mFirst = aFirst;
        mSecond = aSecond;
    }

    @Override
    public boolean equals(Object aObj) {
        if (!(aObj instanceof Pair)) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) aObj;
        return Objects.equals(mFirst, other.mFirst) && Objects.equals(mSecond, other.mSecond);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mFirst, mSecond);
    }

    @Override
    public String toString() {
        return "<" + mFirst + ", " + mSecond + ">";
    }
}
