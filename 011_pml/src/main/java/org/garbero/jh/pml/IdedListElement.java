package org.garbero.jh.pml;

/**
 * A list element with an id that keeps its layer; P is the type of its parent, E of its children.
 */
public abstract class IdedListElement<P extends Element, E extends Element> extends AbstractListElement<E>
        implements IdedElement {

    private final Layer<?> layer;
    private final Id id;

    protected IdedListElement(Layer<?> aLayer, String aId) {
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
        return (P) super.getParent();
    }
}
