package org.garbero.jh.util.gui.list;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

import org.garbero.jh.util.gui.XListModel;

/**
 * A list of the items of its model that its filter F lets through; with no filter set it shows them
 * all.
 */
public class FilterList<E, F> extends JList<E> {

    public FilterList() {
        super(new Model<E>(new ArrayList<E>()));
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
    public static class Model<E> extends XListModel<E> {

        private final List<E> all;

        Model(List<E> aAll) {
            super(aAll);
            all = aAll;
        }

        /** The index of the item among all items, shown or not; -1 when it is not there. */
        public int indexOfInAll(E aItem) {
            return all.indexOf(aItem);
        }
    }
}
