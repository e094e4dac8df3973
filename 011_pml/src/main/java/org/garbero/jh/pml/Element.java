package org.garbero.jh.pml;

/**
 * A part of a layer. Its parent is the element holding it; the layer is found through the parents
 * unless the element keeps its own.
 */
public interface Element {

    Element getParent();

    void setParent(Element aParent);

    Layer<?> getLayer();
}
