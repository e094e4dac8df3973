/*
 * Collects the options for exporting a visual scene to an image: target file path, PNG or JPG
 * format, an add-ending flag, one of four zoom modes and, for the custom-size mode, a width and
 * height. Callers show the panel, then read the choices back through the getters, which turn the
 * radio states into SceneExporter enum values and parse the size fields. The constructor sets the
 * defaults (PNG, actual size, add ending on) after wiring a shared listener, so the width and
 * height inputs are enabled only while custom size is selected. The browse button fills the file
 * field from a NetBeans save dialog.
 */
package org.garbero.net.jh.nbutil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.awt.Mnemonics;
import org.openide.filesystems.FileChooserBuilder;
import org.openide.util.NbBundle;
import org.garbero.jh.util.Logger;
import org.netbeans.api.visual.export.SceneExporter;

public class ExportImgPanel extends JPanel {

    private static final Logger log = Logger.getLogger(ExportImgPanel.class);
    /**
     * Resource bundle of this class, read by the browse dialog for its title and approve-button
     * text.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(ExportImgPanel.class);
    private String file;

    /** Creates new form ExportImgPanel */
    public ExportImgPanel() {
        initComponents();
        // the size fields are enabled only for the custom size option
        ActionListener radioListener = new ActionListener() {
            // Registered on all four zoom radios rather than only the custom one, because choosing
            // another button in the group deselects custom without firing an action on it; each
            // click therefore re-evaluates all four size controls.
            public void actionPerformed(ActionEvent evt) {
                wLabel.setEnabled(zoomCustomRadio.isSelected());
                wFld.setEnabled(zoomCustomRadio.isSelected());
                hLabel.setEnabled(zoomCustomRadio.isSelected());
                hFld.setEnabled(zoomCustomRadio.isSelected());
            }
        };
        zoomCurrentRadio.addActionListener(radioListener);
        zoomCustomRadio.addActionListener(radioListener);
        zoomActualRadio.addActionListener(radioListener);
        zoomVisibleRadio.addActionListener(radioListener);
        // doClick fires the action listeners just like a user click, so these calls both select
        // the defaults and run radioListener, leaving the width and height controls disabled from
        // the start; that only happens because the listeners are added before these calls.
        imgTypePngRadio.doClick();
        zoomActualRadio.doClick();
        addEndingCheck.setSelected(true);
    }

    /**
     * Returns the raw text of the file field, typed or filled by the browse dialog; it may be
     * empty and is not checked here.
     */
    public String getFile() {
        return fileNameFld.getText();
    }

    /**
     * Any state other than PNG selected maps to JPG; the two radios share a group and the
     * constructor selects PNG, so one of them is selected from then on.
     */
    public SceneExporter.ImageType getImageType() {
        return imgTypePngRadio.isSelected() ? SceneExporter.ImageType.PNG : SceneExporter.ImageType.JPG;
    }

    public boolean getAddEnding() {
        return addEndingCheck.isSelected();
    }

    /**
     * True only for the visible-area radio; getZoomLevel reports ACTUAL_SIZE for that radio too,
     * so callers need both getters to tell the visible-only case apart from plain actual size.
     */
    public boolean getVisibleOnly() {
        return zoomVisibleRadio.isSelected();
    }

    /**
     * Checks current and custom first; both the actual-size and visible-area radios fall through
     * to ACTUAL_SIZE.
     */
    public SceneExporter.ZoomType getZoomLevel() {
        if (zoomCurrentRadio.isSelected()) {
            return SceneExporter.ZoomType.CURRENT_ZOOM_LEVEL;
        } else if (zoomCustomRadio.isSelected()) {
            return SceneExporter.ZoomType.CUSTOM_SIZE;
        } else {
            return SceneExporter.ZoomType.ACTUAL_SIZE;
        }
    }

    /**
     * Parses the height field only in custom mode and returns 0 otherwise, whatever the field
     * holds; with custom selected, text "600" gives 600, while empty or non-numeric text makes
     * Integer.valueOf throw NumberFormatException, which reaches the caller.
     */
    public int getH() {
        return (zoomCustomRadio.isSelected()) ? Integer.valueOf(hFld.getText()) : 0;
    }

    /**
     * Same rule as getH for the width field: custom mode with "800" gives 800, any other zoom mode
     * gives 0.
     */
    public int getW() {
        return (zoomCustomRadio.isSelected()) ? Integer.valueOf(wFld.getText()) : 0;
    }

    /**
     * Builds and lays out all controls; zoomGroup makes the four zoom radios mutually exclusive
     * and imgTypeGroup does the same for PNG and JPG.
     */
    private void initComponents() {

        zoomGroup = new ButtonGroup();
        imgTypeGroup = new ButtonGroup();
        jLabel1 = new JLabel();
        fileNameFld = new JTextField();
        browseButton = new JButton();
        jLabel2 = new JLabel();
        zoomCurrentRadio = new JRadioButton();
        zoomActualRadio = new JRadioButton();
        zoomVisibleRadio = new JRadioButton();
        zoomCustomRadio = new JRadioButton();
        wLabel = new JLabel();
        wFld = new JTextField();
        hLabel = new JLabel();
        hFld = new JTextField();
        imgTypeLabel = new JLabel();
        imgTypeJpgRadio = new JRadioButton();
        imgTypePngRadio = new JRadioButton();
        addEndingCheck = new JCheckBox();

        jLabel1.setDisplayedMnemonic('F');
        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(ExportImgPanel.class, "ExportImgPanel.jLabel1.text")); // NOI18N
       
        // The initial texts of the file, width and height fields come from the resource bundle
        // rather than being set in code.
        fileNameFld.setText(NbBundle.getMessage(ExportImgPanel.class, "ExportImgPanel.fileNameFld.text")); // NOI18N
        // The text fields get focus accelerators matching the letters of their labels' mnemonics
        // (f, w, h), so that key combination moves focus straight into the field.
        fileNameFld.setFocusAccelerator('f');

        browseButton.setMnemonic('.');
        Mnemonics.setLocalizedText(browseButton, NbBundle.getMessage(ExportImgPanel.class, "ExportImgPanel.browseButton.text")); // NOI18N
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseButtonActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(ExportImgPanel.class, "ExportImgPanel.jLabel2.text")); // NOI18N

        zoomGroup.add(zoomCurrentRadio);
        zoomCurrentRadio.setMnemonic('C');
        Mnemonics.setLocalizedText(zoomCurrentRadio, NbBundle.getMessage(ExportImgPanel.class, "ExportImgPanel.zoomCurrentRadio.text")); // NOI18N

        zoomGroup.add(zoomActualRadio);
        zoomActualRadio.setMnemonic('A');
        Mnemonics.setLocalizedText(zoomActualRadio, NbBundle.getMessage(ExportImgPanel.class, "ExportImgPanel.zoomActualRadio.text")); // NOI18N
        zoomActualRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                zoomActualRadioActionPerformed(evt);
            }
        });

        zoomGroup.add(zoomVisibleRadio);
        zoomVisibleRadio.setMnemonic('O');
        Mnemonics.setLocalizedText(zoomVisibleRadio, NbBundle.getMessage(ExportImgPanel.class, "ExportImgPanel.zoomVisibleRadio.text")); // NOI18N
        zoomVisibleRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                zoomVisibleRadioActionPerformed(evt);
            }
        });

        zoomGroup.add(zoomCustomRadio);
        zoomCustomRadio.setMnemonic('u');
        Mnemonics.setLocalizedText(zoomCustomRadio, NbBundle.getMessage(ExportImgPanel.class, "ExportImgPanel.zoomCustomRadio.text")); // NOI18N
        zoomCustomRadio.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                zoomCustomRadioStateChanged(evt);
            }
        });
        zoomCustomRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                zoomCustomRadioActionPerformed(evt);
                zoomCustomRadioActionPerformed1(evt);
            }
        });

        wLabel.setDisplayedMnemonic('w');
        Mnemonics.setLocalizedText(wLabel, NbBundle.getMessage(ExportImgPanel.class, "ExportImgPanel.wLabel.text")); // NOI18N

        wFld.setText(NbBundle.getMessage(ExportImgPanel.class, "ExportImgPanel.wFld.text")); // NOI18N
        wFld.setFocusAccelerator('w');

        hLabel.setDisplayedMnemonic('h');
        Mnemonics.setLocalizedText(hLabel, NbBundle.getMessage(ExportImgPanel.class, "ExportImgPanel.hLabel.text")); // NOI18N

        hFld.setText(NbBundle.getMessage(ExportImgPanel.class, "ExportImgPanel.hFld.text")); // NOI18N
        hFld.setFocusAccelerator('h');

        Mnemonics.setLocalizedText(imgTypeLabel, NbBundle.getMessage(ExportImgPanel.class, "ExportImgPanel.imgTypeLabel.text")); // NOI18N

        imgTypeGroup.add(imgTypeJpgRadio);
        Mnemonics.setLocalizedText(imgTypeJpgRadio, NbBundle.getMessage(ExportImgPanel.class, "ExportImgPanel.imgTypeJpgRadio.text")); // NOI18N

        imgTypeGroup.add(imgTypePngRadio);
        Mnemonics.setLocalizedText(imgTypePngRadio, NbBundle.getMessage(ExportImgPanel.class, "ExportImgPanel.imgTypePngRadio.text")); // NOI18N
        imgTypePngRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                imgTypePngRadioActionPerformed(evt);
            }
        });

        Mnemonics.setLocalizedText(addEndingCheck, NbBundle.getMessage(ExportImgPanel.class, "ExportImgPanel.addEndingCheck.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally there are two columns: the three row labels, then either the file field
        // with the browse button or a grid of three option columns that places the width and
        // height inputs, each indented by 24 pixels, beside the custom-size radio.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)
                    .addComponent(imgTypeLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(zoomActualRadio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(imgTypePngRadio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(zoomCustomRadio, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(imgTypeJpgRadio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(24, 24, 24)
                                .addComponent(wLabel, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(wFld, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE))
                            .addComponent(zoomCurrentRadio, GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(24, 24, 24)
                                .addComponent(hLabel, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(hFld, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                            .addComponent(zoomVisibleRadio)
                            .addComponent(addEndingCheck, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(fileNameFld, GroupLayout.DEFAULT_SIZE, 747, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(browseButton, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)))
                .addGap(15, 15, 15))
        );

        // Forces the width and height fields to the same width, the larger of their preferred 74
        // and 70 pixels.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {hFld, wFld});

        // Vertically there are four rows aligned on text baselines: file, image type with the
        // add-ending box, the actual, current and visible radios, and the custom radio with its
        // width and height inputs; leftover height goes to the bottom gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(fileNameFld, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(imgTypePngRadio)
                    .addComponent(imgTypeJpgRadio)
                    .addComponent(imgTypeLabel)
                    .addComponent(addEndingCheck))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(zoomActualRadio))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(zoomCurrentRadio)
                        .addComponent(zoomVisibleRadio)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(zoomCustomRadio)
                        .addComponent(wLabel)
                        .addComponent(wFld, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(hLabel)
                        .addComponent(hFld, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(16, Short.MAX_VALUE))
        );
    }

    /**
     * Opens a save dialog starting from the path in the file field, or from the user home
     * directory when the field is empty, and copies the chosen file's absolute path back into the
     * field.
     */
    private void browseButtonActionPerformed(ActionEvent evt) { //GEN-FIRST:event_browseButtonActionPerformed
        File defFile = new File(fileNameFld.getText().isEmpty() ? System.getProperty("user.home") : fileNameFld.getText());
        // The key "save-export-img" identifies this chooser to FileChooserBuilder, which uses it
        // to remember the last directory between uses.
        File tmp = new FileChooserBuilder("save-export-img")
                .setTitle(bundle.getString("exportImgPanel.title"))
                .setDefaultWorkingDirectory(defFile)
                .setApproveText(bundle.getString("exportImgPanel.button"))
                .showSaveDialog();
        // showSaveDialog returns null when the user cancels, and then the field keeps its previous
        // text.
        if (tmp != null) {
            fileNameFld.setText(tmp.getAbsolutePath());
        }
    }//GEN-LAST:event_browseButtonActionPerformed

    private void zoomActualRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_zoomActualRadioActionPerformed
    }//GEN-LAST:event_zoomActualRadioActionPerformed

    private void zoomVisibleRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_zoomVisibleRadioActionPerformed
    }//GEN-LAST:event_zoomVisibleRadioActionPerformed

    private void zoomCustomRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_zoomCustomRadioActionPerformed
    }//GEN-LAST:event_zoomCustomRadioActionPerformed

    private void zoomCustomRadioActionPerformed1(ActionEvent evt) {//GEN-FIRST:event_zoomCustomRadioActionPerformed1
    }//GEN-LAST:event_zoomCustomRadioActionPerformed1

    private void zoomCustomRadioStateChanged(ChangeEvent evt) {//GEN-FIRST:event_zoomCustomRadioStateChanged
    }//GEN-LAST:event_zoomCustomRadioStateChanged

    private void imgTypePngRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_imgTypePngRadioActionPerformed
    }//GEN-LAST:event_imgTypePngRadioActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox addEndingCheck;
    private javax.swing.JButton browseButton;
    private javax.swing.JTextField fileNameFld;
    private javax.swing.JTextField hFld;
    private javax.swing.JLabel hLabel;
    private javax.swing.ButtonGroup imgTypeGroup;
    private javax.swing.JRadioButton imgTypeJpgRadio;
    private javax.swing.JLabel imgTypeLabel;
    /**
     * Its selected state alone decides getImageType; the constructor selects it by default.
     */
    private javax.swing.JRadioButton imgTypePngRadio;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField wFld;
    private javax.swing.JLabel wLabel;
    private javax.swing.JRadioButton zoomActualRadio;
    private javax.swing.JRadioButton zoomCurrentRadio;
    /**
     * This radio is the single switch for the size inputs: radioListener enables them and getW and
     * getH parse them only while it is selected.
     */
    private javax.swing.JRadioButton zoomCustomRadio;
    private javax.swing.ButtonGroup zoomGroup;
    private javax.swing.JRadioButton zoomVisibleRadio;
    // End of variables declaration//GEN-END:variables
}
