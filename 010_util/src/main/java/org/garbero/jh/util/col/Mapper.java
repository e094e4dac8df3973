package org.garbero.jh.util.col;

/**
 * Maps an object to another one.
 */
public interface Mapper<A, B> {

    B map(A aOrigItem);
}
