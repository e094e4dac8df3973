package org.garbero.jh.pml;

/**
 * A piece of text kept as it is, e.g. a line a reader does not interpret.
 */
public class StringElement implements Element {

    private final String string;
    private Element parent;

    public StringElement(String aString) {
        string = aString;
    }

    public String getString() {
        return string;
    }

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
    public String toString() {
        return string;
    }
}
