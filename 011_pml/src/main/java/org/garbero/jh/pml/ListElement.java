package org.garbero.jh.pml;

import java.util.List;

/**
 * An element holding a list of child elements.
 */
public interface ListElement<E extends Element> extends Element, Iterable<E> {

    /** The live list of children. */
    List<E> col();

    /** Appends the child and makes this element its parent. */
    void add(E aEl);
}
