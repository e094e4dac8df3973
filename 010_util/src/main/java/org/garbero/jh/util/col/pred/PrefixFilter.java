package org.garbero.jh.util.col.pred;

/**
 * The kind of filter of a list that keeps the items starting with a prefix; it names the filter
 * of a FilterList, which shows all its items while no filter is set.
 */
public class PrefixFilter<T> {
}
