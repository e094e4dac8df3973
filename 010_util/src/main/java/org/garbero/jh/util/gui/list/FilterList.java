package org.garbero.jh.util.gui.list;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.JList;

/**
 * A list of the items of its model that its filter F lets through; with no filter set it shows them
 * all.
 */
public class FilterList<E, F> extends JList<E> {

    public FilterList() {
        super(new Model<E>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Model<E> getModel() {
        return (Model<E>) super.getModel();
    }

    /** The selected item, or null. */
    public E getCurItem() {
        return getSelectedValue();
    }

    /** The items of a filter list. */
    public static class Model<E> extends AbstractListModel<E> {

        private final List<E> all = new ArrayList<>();

        /** The index of the item among all items, shown or not; -1 when it is not there. */
        public int indexOfInAll(E aItem) {
            return all.indexOf(aItem);
        }

        @Override
        public int getSize() {
            return all.size();
        }

        @Override
        public E getElementAt(int aIdx) {
            return all.get(aIdx);
        }
    }
}
