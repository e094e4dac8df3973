package org.garbero.jh.pml;

/**
 * An element that can carry a comment.
 */
public interface Commented {

    String getComment();

    void setComment(String aComment);
}
