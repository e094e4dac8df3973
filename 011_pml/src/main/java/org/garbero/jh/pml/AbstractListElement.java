package org.garbero.jh.pml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list element whose layer is that of its parent. Adding a child sets the child's parent and
 * passes the child to addExtra, where subclasses keep their own views of the children.
 */
public abstract class AbstractListElement<E extends Element> implements ListElement<E> {

    /** The children; col() and getChildren() return this list itself. */
    protected final List<E> mCol = new ArrayList<>();
    private Element parent;

    @Override
    public Element getParent() {
        return parent;
    }

    @Override
    public void setParent(Element aParent) {
        parent = aParent;
    }

    @Override
    public Layer<?> getLayer() {
        return parent == null ? null : parent.getLayer();
    }

    @Override
    public List<E> col() {
        return mCol;
    }

    public List<E> getChildren() {
        return mCol;
    }

    @Override
    public void add(E aEl) {
        add(mCol.size(), aEl);
    }

    public void add(int aIdx, E aEl) {
        mCol.add(aIdx, aEl);
        aEl.setParent(this);
        addExtra(aEl);
    }

    /** Called for every child added; does nothing here. */
    public void addExtra(E aEl) {
    }

    public E get(int aIdx) {
        return mCol.get(aIdx);
    }

    public int size() {
        return mCol.size();
    }

    public boolean isEmpty() {
        return mCol.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        return mCol.iterator();
    }
}
