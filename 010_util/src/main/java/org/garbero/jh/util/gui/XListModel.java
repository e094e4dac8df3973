package org.garbero.jh.util.gui;

import java.util.List;

import javax.swing.AbstractListModel;

/**
 * A list model showing a list; the list is not copied.
 */
public class XListModel<E> extends AbstractListModel<E> {

    private final List<E> list;

    public XListModel(List<E> aList) {
        list = aList;
    }

    @Override
    public int getSize() {
        return list.size();
    }

    @Override
    public E getElementAt(int aIdx) {
        return list.get(aIdx);
    }
}
