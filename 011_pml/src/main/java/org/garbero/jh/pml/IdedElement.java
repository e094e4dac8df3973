package org.garbero.jh.pml;

/**
 * An element with an id, by which its layer can find it.
 */
public interface IdedElement extends Element {

    Id getId();
}
