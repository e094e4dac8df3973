package org.garbero.jh.pml.location;

import org.garbero.jh.pml.IdedElement;

/**
 * A place in a layer: an element, or one of its attributes when attr is not null.
 */
public final class Location {

    public final IdedElement element;
    public final String attr;

    private Location(IdedElement aElement, String aAttr) {
        element = aElement;
        attr = aAttr;
    }

    public static Location of(IdedElement aElement, String aAttr) {
        return new Location(aElement, aAttr);
    }
}
