package org.garbero.net.jh.nbutil;

import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;

/**
 * How a drawing is zoomed: by a percentage, or to fit the view's width, height or both. Listeners
 * are told of every change.
 */
public class ZoomModel {

    public enum Type { PERCENT, FIT_WIDTH, FIT_HEIGHT, FIT }

    private final ChangeSupport changeSupport = new ChangeSupport(this);
    private Type type = Type.PERCENT;
    private int val = 100;

    public Type getType() {
        return type;
    }

    public void setType(Type aType) {
        type = aType;
        changeSupport.fireChange();
    }

    /** The percentage, used by the PERCENT type. */
    public int getVal() {
        return val;
    }

    public void setVal(int aVal) {
        val = aVal;
        changeSupport.fireChange();
    }

    public void addChangeListener(ChangeListener aListener) {
        changeSupport.addChangeListener(aListener);
    }

    @Override
    public String toString() {
        return type + " " + val + "%";
    }
}
