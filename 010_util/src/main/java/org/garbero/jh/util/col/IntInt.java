/*
 * Holds two ints in public final fields, printed as "<1, 2>"; with no equals or hashCode, two
 * instances compare by identity.
 */
package org.garbero.jh.util.col;

/**
 * An immutable pair of ints.
 */
public final class IntInt {

    public final int mFirst;
    public final int mSecond;

    public IntInt(int aFirst, int aSecond) {
        mFirst = aFirst;
        mSecond = aSecond;
    }

    @Override
    public String toString() {
        return "<" + mFirst + ", " + mSecond + ">";
    }
}
