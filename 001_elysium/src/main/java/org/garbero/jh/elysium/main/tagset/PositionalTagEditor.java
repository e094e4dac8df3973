/*
 * Swing panel for editing a positional tag, whose id has the subpos as its first character and
 * each further slot at a fixed position. A combo picks the subpos, and displayCombos then rebuilds
 * one labelled value combo per slot the tagset gives for that subpos. From the gui to the model,
 * any combo change calls readTag, which builds the tag in getTag and hands it to the layer through
 * tagChange. In the other direction, writeTag loads a node's tag into the combos with noReadFlag
 * raised, so those programmatic selections are not sent back. The tagset must reach the
 * constructor, and setModel must come before any user edit.
 */
package org.garbero.jh.elysium.main.tagset;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.elysium.data.Node;
import org.garbero.jh.pml.event.BasicLayerEvent;
import org.garbero.jh.pml.event.LayerEvent;
import org.garbero.jh.pml.event.LayerListener;
import org.garbero.jh.util.Logger;
import org.garbero.jh.util.err.Err;
import org.garbero.jh.util.gui.ValComboBox;
import org.garbero.net.jh.tagset.PositionalTag;
import org.garbero.net.jh.tagset.PositionalTagset;
import org.garbero.net.jh.tagset.Tag;
import org.garbero.net.jh.tagset.Tagset;

/**
 * Editor of a positional tag: a subpos combo plus one combo per slot
 * of the selected subpos.
 */
public class PositionalTagEditor extends javax.swing.JPanel implements
      TagEditor, LayerListener {
    private static final Logger log = Logger.getLogger(PositionalTagEditor.class);
    /**
     * Sentinel subpos selected whenever writeTag is given no tag.
     */
    private static final char cUnknown = '?';

    /**
     * readTag calls tagChange on this layer, so setModel must run before the user changes any
     * combo.
     */
    private ElysiumLayer model = null;
    /**
     * Every slot list, slot name, slot value and tag position comes from this tagset.
     */
    private PositionalTagset tagset = null;
    private Node node = null;
    /**
     * Slot abbreviations of the current subpos, aligned by index with curCombos: combo i edits
     * slot curSlots.get(i).
     */
    private List<Character> curSlots;
    private List<ValComboBox<Character,String>> curCombos = new ArrayList<>();
    /**
     * Raised by writeTag while it selects values itself; posListener and readTag do nothing while
     * it is set, so loading a tag does not echo partial tags back to the model.
     */
    private boolean noReadFlag = false;

    /** Listens tag gui items->model */
    private final ItemListener posListener = new ItemListener() {
        @Override
        public void itemStateChanged(final ItemEvent e) {
            // A selection change fires DESELECTED for the old item and SELECTED for the new one;
            // only the latter is handled, so each change rebuilds the slot combos once.
            if (noReadFlag == true || e.getStateChange() != ItemEvent.SELECTED) return;

            // The combos must be rebuilt for the new subpos before readTag, because getTag reads
            // the slot values from curCombos.
            displayCombos();
            readTag();
        }
    };
    EventListenerList listeners;

    /**
     * For auto building:
     * 1) set tagset
     * 2) set model
     * 3) setNode
     */
    public PositionalTagEditor(Tagset aTagset) {
        // Assigned before initComponents, which builds the subpos combo from this tagset.
        tagset = (PositionalTagset) aTagset;

        initComponents();

        // Attached only after the form is built.
        posCombo.addItemListener(posListener);
    }


    @Override
    public void setModel(ElysiumLayer aModel) {
        model = aModel;
        // Shows the no-tag state until a node is set.
        displayCombos();
        writeTag(null);
    }


    @Override
    public void setNode(final Node aNode) {
        node = aNode;
        formField.setText(node == null ? "" : node.getText());
        // writeTag with null disables the subpos combo, so a node without a main cannot be edited.
        writeTag(node == null || node.getMain() == null ? null : node.getMain().getTag());
    }


    @Override
    public JPanel getComponent() {
        return this;
    }


    /**
     * Builds the tag from the current combo values.
     * @return the tag, or null if no subpos is selected
     */
    @Override
    public PositionalTag getTag() {
        // Starting from the unknown tag, slots outside the subpos keep the unknown tag's values;
        // with subpos N and slots x and y, the result is
        // unknown.setSlot('s',N).setSlot('x',…).setSlot('y',…).
        PositionalTag tag = tagset.getUnknownTag();
        Character s = getSubPosCombo().getCurItem();

        // With no subpos selected the result is null, and readTag then sends nothing.
        if (s == null) return null;

        tag = tag.setSlot('s', s); // It is not just reference change.
        // Relies on curSlots and curCombos being aligned by index, which displayCombos sets up.
        for (int i = 0; i < curCombos.size(); i++) {
            tag = tag.setSlot(curSlots.get(i),
                curCombos.get(i).getCurItem());
        }
        return tag;
    }


    @Override
    public void setTag(Tag aTag) {
        writeTag((PositionalTag) aTag);
    }


    @Override
    public void addItemListener(ItemListener l) {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    @Override
    public Object[] getSelectedObjects() {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    @Override
    public void removeItemListener(ItemListener l) {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    public void handleBasicUpdate(BasicLayerEvent aE) {
    }


    public void handleChange(LayerEvent aE) {
    }


    private ValComboBox<Character, String> getSubPosCombo() {
        // posCombo is declared as a raw JComboBox by the form code but is built as a ValComboBox
        // in initComponents, which is why this cast holds.
        return (ValComboBox<Character, String>) posCombo;
    }


    private void lg(final String msg) {
    }


    /** Changes combos to the current subpos */
    private void displayCombos() {
        lg("displayCombos0:");
        Character subPos = getSubPosCombo().getCurItem();
        // Old labels and combos are removed first, so a null subpos leaves the panel empty and
        // getTag adds no slots.
        valuesPanel.removeAll();
        curCombos.clear();
        if (subPos == null) return;
        Err.iAssert(tagset != null, "");

        this.curSlots = tagset.getSlots(subPos);
        lg("displayCombos1:");
        // All labels go in before any combo, so in the two-row grid each label sits directly above
        // its combo.
        for (Character slot: curSlots) {
            String name = tagset.getSlotName(slot);
            valuesPanel.add(new JLabel(name));
        }
        lg("displayCombos2:");
        for (Character slot: curSlots) {
            // Each combo offers the tagset's values for its own slot.
            ValComboBox<Character, String> combobox =
                new ValComboBox<>(tagset.getSlotVals(slot));
            combobox.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // Any new value in a slot combo sends the whole rebuilt tag to the model once.
                    if (e.getStateChange() == ItemEvent.SELECTED) readTag();
                }
            });
            curCombos.add(combobox);
            valuesPanel.add(combobox);
        }
        lg("displayCombos3:");
        // Needed because children were added and removed after the panel was laid out; without
        // these calls the old layout and image stay on screen.
        revalidate();
        repaint();
        lg("displayCombos4:");
    }


    /**
     * Reads the tag from the gui and passes it to the model.
     */
    private void readTag() {
        if (noReadFlag == true) return;

        Tag tag = getTag();
        if (tag != null) {
            // The tag field mirrors the id of each tag sent to the model.
            tagField.setText(tag.getId());
            model.tagChange(node, tag, this, null);
        }
    }


    /**
     * node's tag (complete) -> Gui
     * @param tag
     */
    private void writeTag(Tag tag) {
        // Raised first and cleared at the end, so the item events fired by each setCurItem below
        // leave readTag and posListener inert.
        noReadFlag = true;
        // No node, or a node without tokens, gives no tag.
        if (tag == null) {
            getSubPosCombo().setEnabled(false);
            // With no tag the subpos shows cUnknown, and the assertion below expects that this
            // yields no slot combos.
            getSubPosCombo().setCurItem(cUnknown);
            displayCombos();
            tagField.setText("");
            Err.iAssert(curCombos.isEmpty(), "");
        } else {
            getSubPosCombo().setEnabled(true);
            tagField.setText(tag.getId());
            // The combos are rebuilt only when the subpos changes; otherwise the existing combos
            // are kept and only their values are reset. The Character from getCurItem is unboxed,
            // so values are compared, not references.
            if (getSubPosCombo().getCurItem() !=
                    tag.getId().charAt(0)) {
                getSubPosCombo().setCurItem(tag.getId().charAt(0));
                displayCombos();
            }

            for (int i = 0; i < curCombos.size(); i++) {
                // Maps the slot abbreviation to its character index in the tag id; if abbr2idx
                // gives 3, the combo is set to id.charAt(3).
                int tagIdx = tagset.abbr2idx(curSlots.get(i)); // To tag idx
                char val = tag.getId().charAt(tagIdx);
                curCombos.get(i).setCurItem(val);
            }
        }
        noReadFlag = false;
    }


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        formLabel = new javax.swing.JLabel();
        formField = new javax.swing.JTextField();
        tagLabel = new javax.swing.JLabel();
        tagField = new javax.swing.JTextField();
        valuesPanel = new javax.swing.JPanel();
        posLabel = new javax.swing.JLabel();
        // Slot 's' is the subpos; getTag writes this combo's selection back into that same slot.
        posCombo = new ValComboBox<Character, String>(tagset.getSlotVals('s'));

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        org.openide.awt.Mnemonics.setLocalizedText(formLabel, org.openide.util.NbBundle.getMessage(PositionalTagEditor.class, "PositionalTagEditor.formLabel.text")); // NOI18N

        // Read-only; it only displays the node text set in setNode.
        formField.setEditable(false);
        formField.setText(org.openide.util.NbBundle.getMessage(PositionalTagEditor.class, "PositionalTagEditor.formField.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(tagLabel, org.openide.util.NbBundle.getMessage(PositionalTagEditor.class, "PositionalTagEditor.tagLabel.text")); // NOI18N

        tagField.setText(org.openide.util.NbBundle.getMessage(PositionalTagEditor.class, "PositionalTagEditor.tagField.text")); // NOI18N

        // Because rows is non-zero, GridLayout ignores the column count and uses ceil(n/2)
        // columns; three slots give six cells, laid out as a 2×3 grid with names in the first row
        // and combos in the second.
        valuesPanel.setLayout(new java.awt.GridLayout(2, 5));

        org.openide.awt.Mnemonics.setLocalizedText(posLabel, org.openide.util.NbBundle.getMessage(PositionalTagEditor.class, "PositionalTagEditor.posLabel.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(posLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(posCombo, 0, 92, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(formField, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(tagLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(tagField, javax.swing.GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE))
                    .addComponent(valuesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 556, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(formLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
                .addContainerGap(467, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(formLabel)
                    .addComponent(formField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(tagLabel)
                    .addComponent(tagField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(posLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(posCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(valuesPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE))
                .addGap(18, 18, 18))
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField formField;
    private javax.swing.JLabel formLabel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JComboBox posCombo;
    private javax.swing.JLabel posLabel;
    private javax.swing.JTextField tagField;
    private javax.swing.JLabel tagLabel;
    private javax.swing.JPanel valuesPanel;
    // End of variables declaration//GEN-END:variables
}
