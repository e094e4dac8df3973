package org.garbero.jh.util.gui.list;

import java.util.List;

import javax.swing.ListModel;

import org.garbero.jh.util.gui.XListModel;

/**
 * List helpers.
 */
public final class Lists {

    private Lists() {
    }

    /** A list model showing the list. */
    public static <E> ListModel<E> getModel(List<E> aList) {
        return new XListModel<>(aList);
    }
}
