package org.garbero.jh.util.col;

import java.util.Arrays;
import java.util.List;

/**
 * Collection helpers.
 */
public final class Cols {

    private Cols() {
    }

    /** The elements of the array from index aFrom to its end. */
    public static <T> List<T> subList(T[] aArray, int aFrom) {
        return Arrays.asList(aArray).subList(aFrom, aArray.length);
    }
}
