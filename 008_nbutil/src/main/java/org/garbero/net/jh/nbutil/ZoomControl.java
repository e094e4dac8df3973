/*
 * A tool bar with a combo box for the zoom type and a spinner for the percentage, both writing
 * their choices into a ZoomModel that callers reach through getModel.
 */
package org.garbero.net.jh.nbutil;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;

import org.openide.util.NbBundle;

/**
 * Tool bar part for choosing how to zoom: a zoom type and, for the percentage type, the percentage.
 * Call init() once before use.
 */
public class ZoomControl extends JToolBar {

    private final ZoomModel model = new ZoomModel();
    private final JComboBox<ZoomModel.Type> typeCombo = new JComboBox<>(ZoomModel.Type.values());
    /**
     * Starts at 100 and steps by 10 between 10 and 1000.
     */
    private final JSpinner valSpinner = new JSpinner(new SpinnerNumberModel(100, 10, 1000, 10));

    /** Adds the controls and connects them to the model. */
    public void init() {
        typeCombo.setRenderer(new DefaultListCellRenderer() {
            @Override
            public java.awt.Component getListCellRendererComponent(JList<?> aList, Object aValue, int aIndex,
                    boolean aSelected, boolean aFocus) {
                // Shows each type by its bundle text under the key ZoomControl.<type> instead of
                // its enum name.
                String text = NbBundle.getMessage(ZoomControl.class, "ZoomControl." + aValue);
                return super.getListCellRendererComponent(aList, text, aIndex, aSelected, aFocus);
            }
        });
        // The controls take the model's values before the listeners are added, so this setup
        // writes nothing back into the model.
        typeCombo.setSelectedItem(model.getType());
        valSpinner.setValue(model.getVal());
        typeCombo.addActionListener(e -> {
            model.setType((ZoomModel.Type) typeCombo.getSelectedItem());
            // The spinner is usable only for the percentage type.
            valSpinner.setEnabled(model.getType() == ZoomModel.Type.PERCENT);
        });
        valSpinner.addChangeListener(e -> model.setVal((Integer) valSpinner.getValue()));
        // Capping each control at its preferred size keeps the tool bar from stretching it.
        typeCombo.setMaximumSize(typeCombo.getPreferredSize());
        valSpinner.setMaximumSize(valSpinner.getPreferredSize());
        add(typeCombo);
        add(valSpinner);
    }

    public ZoomModel getModel() {
        return model;
    }
}
