package org.garbero.jh.util.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A dialog with a main panel above OK and Cancel buttons. OK closes it only when the input is
 * valid, after retrieving it; getPressedButton then tells which button closed it.
 */
public abstract class StdDialog extends JDialog {

    /** Which button closed the dialog; closing it otherwise counts as Cancel. */
    public enum PressedButton {
        OK, CANCEL;

        public boolean ok() {
            return this == OK;
        }
    }

    protected final JButton mOkButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    private PressedButton pressedButton = PressedButton.CANCEL;

    protected StdDialog(Frame aOwner, String aTitle, boolean aModal) {
        super(aOwner, aTitle, aModal);
    }

    /** Builds the dialog from createMainPanel; subclasses call it once they are ready for it. */
    protected void initUi() {
        JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(mOkButton);
        buttons.add(cancelButton);
        getContentPane().add(createMainPanel(), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        mOkButton.addActionListener(e -> {
            if (validateInput()) {
                retrieveInput();
                pressedButton = PressedButton.OK;
                dispose();
            }
        });
        cancelButton.addActionListener(e -> dispose());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(getOwner());
    }

    public PressedButton getPressedButton() {
        return pressedButton;
    }

    protected abstract JComponent createMainPanel();

    /** Whether the input can be accepted; tells the user why not. */
    protected abstract boolean validateInput();

    /** Takes the accepted input. */
    protected abstract void retrieveInput();
}
