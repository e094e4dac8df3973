/*
 * Checks that ErrorNotifyPanel fills in a message's parameters and shows the result in the text
 * area inside its scroll pane.
 */
package org.garbero.net.jh.nbutil;

import static org.junit.Assert.assertEquals;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.Test;

public class ErrorNotifyPanelTest {

    @Test
    public void theMessageIsFormattedWithItsParameters() {
        ErrorNotifyPanel panel = new ErrorNotifyPanel();
        // The %% must come out as one percent sign, while %d and %s take 3 and "a.vert".
        panel.setMsg("%d warnings in %s (100%%)", 3, "a.vert");

        JTextArea msg = null;
        // The text area is the view of a scroll pane that is a direct child of the panel; if there
        // is none, msg stays null and the assertion throws.
        for (Component c : panel.getComponents()) {
            if (c instanceof JScrollPane) {
                msg = (JTextArea) ((JScrollPane) c).getViewport().getView();
            }
        }
        assertEquals("3 warnings in a.vert (100%)", msg.getText());
    }
}
