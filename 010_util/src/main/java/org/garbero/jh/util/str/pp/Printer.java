package org.garbero.jh.util.str.pp;

/**
 * Shows an object as a string.
 */
public interface Printer<T> {

    String toString(T aObj);
}
