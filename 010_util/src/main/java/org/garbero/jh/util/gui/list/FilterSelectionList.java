package org.garbero.jh.util.gui.list;

import org.garbero.jh.util.col.pred.PrefixFilter;

/**
 * A filter list of strings to select from, filtered by prefix.
 */
public class FilterSelectionList extends FilterList<String, PrefixFilter<String>> {
}
