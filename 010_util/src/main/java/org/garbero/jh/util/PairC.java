package org.garbero.jh.util;

/**
 * A pair shown in lists as its two parts separated by a space, e.g. a lemma and its tag.
 */
public class PairC<A, B> extends Pair<A, B> {

    public PairC(A aFirst, B aSecond) {
        super(aFirst, aSecond);
    }

    @Override
    public String toString() {
        return mFirst + " " + mSecond;
    }
}
