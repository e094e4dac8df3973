/*
 * Shows an error dialog body: a read-only, line-wrapped text area holding a formatted message,
 * above a button that pops up a plain message dialog with the stored details string. Callers fill
 * it through setMsg and setDetails before showing it, as main does by wrapping the panel in a
 * NotifyDescriptor error message and passing it to the default DialogDisplayer. The details text
 * is read only when the button is pressed, so setDetails may be called at any time before that
 * click.
 */
package org.garbero.net.jh.nbutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

public class ErrorNotifyPanel extends javax.swing.JPanel {

    private Throwable throwable;
    private String details;

    /**
     * Standalone demo that fills the panel with short sample texts and shows it as an error
     * notification through the NetBeans dialog API.
     */
    public static void main(String[] args) {
        ErrorNotifyPanel panel = new ErrorNotifyPanel();
        panel.setMsg("test");
        panel.setDetails("abcd");
        NotifyDescriptor nd = new NotifyDescriptor.Message(panel,
                                                           NotifyDescriptor.ERROR_MESSAGE);
        DialogDisplayer.getDefault().notify(nd);
    }

    public ErrorNotifyPanel() {
        initComponents();
    }

    /**
     * The template goes through String.format, so a literal percent sign must be written as %% and
     * the placeholders must match aParams, otherwise format throws an IllegalFormatException;
     * setMsg("Saved %d files", 3) shows "Saved 3 files".
     */
    public void setMsg(String aMsgTemplate, Object... aParams) {
        msgText.setText(String.format(aMsgTemplate, aParams));
    }

    public void setThrowable(Throwable aThrowable) {
        this.throwable = aThrowable;
    }

    public void setDetails(String aDetails) {
        this.details = aDetails;
    }

    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        msgText = new javax.swing.JTextArea();
        detailsPanel = new javax.swing.JPanel();
        detailsButton = new javax.swing.JButton();

        jScrollPane1.setBorder(null);

        // The panel background colour and the missing borders on both the text area and its scroll
        // pane make the message read like a label, while it still wraps and scrolls long text.
        msgText.setBackground(UIManager.getDefaults().getColor("Panel.background"));
        msgText.setColumns(20);
        msgText.setEditable(false);
        msgText.setLineWrap(true);
        msgText.setRows(5);
        msgText.setBorder(null);
        jScrollPane1.setViewportView(msgText);

        // detailsPanel holds no components: its layout is only a horizontal gap of 0 to 565 pixels
        // and a zero-height vertical gap, so it adds width but no height below the button.
        GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        detailsPanelLayout.setHorizontalGroup(
            detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 565, Short.MAX_VALUE)
        );
        detailsPanelLayout.setVerticalGroup(
            detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        detailsButton.setText(NbBundle.getMessage(ErrorNotifyPanel.class, "ErrorNotifyPanel.detailsButton.text")); // NOI18N
        detailsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                detailsButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 565, Short.MAX_VALUE)
                    .addComponent(detailsButton, GroupLayout.Alignment.TRAILING))
                .addContainerGap())
        );

        // Vertically the message area takes all extra height (preferred 83 pixels, growing without
        // limit) while the button and the empty details panel keep their preferred heights at the
        // bottom; horizontally the button sits at the trailing edge.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detailsButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detailsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * Reads the details field at click time, so the dialog shows whatever setDetails last stored,
     * centred on this panel.
     */
    private void detailsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_detailsButtonActionPerformed
        JOptionPane.showMessageDialog(this, details);
    }//GEN-LAST:event_detailsButtonActionPerformed
    private JButton detailsButton;
    private JPanel detailsPanel;
    private JScrollPane jScrollPane1;
    private JTextArea msgText;
}
