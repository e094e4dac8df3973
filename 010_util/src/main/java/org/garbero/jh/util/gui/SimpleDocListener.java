package org.garbero.jh.util.gui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A document listener told of any change of the text in one method.
 */
public abstract class SimpleDocListener implements DocumentListener {

    /** Called after every change of the document. */
    public abstract void textUpdated();

    @Override
    public void insertUpdate(DocumentEvent aEvent) {
        textUpdated();
    }

    @Override
    public void removeUpdate(DocumentEvent aEvent) {
        textUpdated();
    }

    @Override
    public void changedUpdate(DocumentEvent aEvent) {
        textUpdated();
    }
}
