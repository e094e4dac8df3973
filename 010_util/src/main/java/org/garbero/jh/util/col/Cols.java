package org.garbero.jh.util.col;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.garbero.jh.util.str.pp.Printer;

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

    /** The first element, or null when there is none. */
    public static <T> T getFirstElement(Iterable<T> aCol) {
        Iterator<T> it = aCol.iterator();
        return it.hasNext() ? it.next() : null;
    }

    /** The first element; the list must not be empty. */
    public static <T> T first(List<T> aList) {
        return aList.get(0);
    }

    /** The last element; the list must not be empty. */
    public static <T> T last(List<T> aList) {
        return aList.get(aList.size() - 1);
    }

    /** The element aIdx places from the end: 0 is the last one, 1 the last but one. */
    public static <T> T getB(List<T> aList, int aIdx) {
        return aList.get(aList.size() - 1 - aIdx);
    }

    /** The elements separated by ", ". */
    public static String toString(Collection<?> aCol) {
        StringBuilder sb = new StringBuilder();
        for (Object o : aCol) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(o);
        }
        return sb.toString();
    }

    /** The elements as the printer shows them, separated by aSep. */
    public static <T> String toString(Iterable<T> aCol, Printer<? super T> aPrinter, char aSep) {
        StringBuilder sb = new StringBuilder();
        for (T o : aCol) {
            if (sb.length() > 0) {
                sb.append(aSep);
            }
            sb.append(aPrinter.toString(o));
        }
        return sb.toString();
    }

    /** The elements one per line. */
    public static String toStringNl(Collection<?> aCol) {
        return toStringNl(aCol, "");
    }

    /** The elements one per line, each line starting with aIndent. */
    public static String toStringNl(Collection<?> aCol, String aIndent) {
        StringBuilder sb = new StringBuilder();
        for (Object o : aCol) {
            sb.append(aIndent).append(o).append('\n');
        }
        return sb.toString();
    }
}
