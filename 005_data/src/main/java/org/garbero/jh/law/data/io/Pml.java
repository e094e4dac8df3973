/*
 * Declares an empty public class with no fields or methods.
 */
package org.garbero.jh.law.data.io;

public class Pml {
}
