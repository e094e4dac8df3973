package org.garbero.jh.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for lists of pairs.
 */
public final class Pairs {

    private Pairs() {
    }

    /** The first parts of the pairs, in order. */
    public static <A, B> List<A> firsts(List<Pair<A, B>> aPairs) {
        List<A> firsts = new ArrayList<>(aPairs.size());
        for (Pair<A, B> pair : aPairs) {
            firsts.add(pair.mFirst);
        }
        return firsts;
    }

    /** The second parts of the pairs, in order. */
    public static <A, B> List<B> seconds(List<Pair<A, B>> aPairs) {
        List<B> seconds = new ArrayList<>(aPairs.size());
        for (Pair<A, B> pair : aPairs) {
            seconds.add(pair.mSecond);
        }
        return seconds;
    }
}
