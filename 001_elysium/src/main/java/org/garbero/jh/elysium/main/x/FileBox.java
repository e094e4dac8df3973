/*
 * Provides a panel with a path text field and a browse button. The button opens an open dialog or
 * a save dialog, chosen by the save flag. The dialog starts at the path currently in the field,
 * and the chosen file's absolute path is written back into the field. The dialog's title and
 * button text come from the bundle. dirKey is the key FileChooserBuilder uses to remember the last
 * directory. getFile and setFile read and write the field's text directly, so the field is the
 * only place the file is stored.
 */
package org.garbero.jh.elysium.main.x;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.openide.filesystems.FileChooserBuilder;
import org.openide.util.NbBundle;

/**
 * A file name field. Either for save or load file.
 * 
 */
public class FileBox extends JPanel
{
    private final String dirKey;
    private final ResourceBundle bundle;
    private boolean save;

    /**
     * Creates new form FileBox
     */
    public FileBox() 
    {
        // Creates the text field and button. Every other method uses them, so this call must come
        // first.
        initComponents();
        
        dirKey = "FileBox.dir";
        bundle = NbBundle.getBundle(FileBox.class);
        save = false;
    }

    public FileBox (String aDirKey, ResourceBundle aBundle)
    {
        initComponents();
        
        dirKey = aDirKey;
        // save is not assigned here and keeps Java's default of false, so the dialog opens for
        // loading until setSave(true) is called.
        bundle = aBundle;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() 
    {
        textFld = new JTextField();
        browseButton = new JButton();

        textFld.setText(NbBundle.getMessage(FileBox.class, "FileBox.textFld.text")); // NOI18N

        browseButton.setText(NbBundle.getMessage(FileBox.class, "FileBox.browseButton.text")); // NOI18N
        browseButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent evt) 
            {
                browseButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The text field stretches with the panel from a preferred width of 310. The browse button
        // is held at its preferred size.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(textFld, GroupLayout.DEFAULT_SIZE, 310, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(browseButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(textFld, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
            .addComponent(browseButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void browseButtonActionPerformed(ActionEvent evt) //GEN-FIRST:event_browseButtonActionPerformed
    {//GEN-HEADEREND:event_browseButtonActionPerformed
        // The dialog starts from whatever the user typed, so an edited path steers where browsing
        // begins.
        File defFile = new File(textFld.getText());
        // The bundle must contain ImportSLine.open.title and ImportSLine.open.button, or getString
        // throws MissingResourceException.
        FileChooserBuilder bld = new FileChooserBuilder(dirKey)
            .setTitle(bundle.getString("ImportSLine.open.title"))
            .setDefaultWorkingDirectory(defFile)
            .setApproveText(bundle.getString("ImportSLine.open.button"));

        File inFile = save ? bld.showSaveDialog() : bld.showOpenDialog();

        // A null result means the dialog was dismissed without a choice, and the field keeps its
        // old text.
        if (inFile == null) {return;}
          
        textFld.setText(inFile.getAbsolutePath());
    }//GEN-LAST:event_browseButtonActionPerformed

    private JButton browseButton;
    private JTextField textFld;
    // End of variables declaration//GEN-END:variables

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public File getFile() {
        // A new File is built from the field's current text on every call. Nothing checks that it
        // exists or is valid.
        return new File(textFld.getText());
    }

    public void setFile(File aFile) {
        // aFile must not be null. The field shows the absolute form even if a relative file is
        // passed.
        textFld.setText(aFile.getAbsolutePath());
    }
}
