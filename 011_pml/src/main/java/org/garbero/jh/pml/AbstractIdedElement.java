package org.garbero.jh.pml;

/**
 * An element with an id that keeps its layer; P is the type of its parent.
 */
public abstract class AbstractIdedElement<P extends Element> implements IdedElement {

    private final Layer<?> layer;
    private final Id id;
    private Element parent;

    protected AbstractIdedElement(Layer<?> aLayer, String aId) {
        layer = aLayer;
        id = new Id(aId);
    }

    @Override
    public Id getId() {
        return id;
    }

    @Override
    public Layer<?> getLayer() {
        return layer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public P getParent() {
        return (P) parent;
    }

    @Override
    public void setParent(Element aParent) {
        parent = aParent;
    }
}
