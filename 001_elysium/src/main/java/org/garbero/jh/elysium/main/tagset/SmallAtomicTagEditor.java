package org.garbero.jh.elysium.main.tagset;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComponent;

import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.elysium.data.Node;
import org.garbero.jh.pml.event.BasicLayerEvent;
import org.garbero.jh.pml.event.LayerEvent;
import org.garbero.jh.pml.event.LayerListener;
import org.garbero.jh.util.gui.ValComboBox;
import org.garbero.net.jh.tagset.Tag;
import org.garbero.net.jh.tagset.Tagset;

/**
 * tagset
 * model
 * node -> editor (user input) -> model
 */
public class SmallAtomicTagEditor extends ValComboBox<Tag, String>
        implements TagEditor, ItemListener, LayerListener {
    ElysiumLayer model;
    Node node;


    public SmallAtomicTagEditor(final Tagset<Tag> aTagset) {
        super(aTagset.getTags(), aTagset.getStrTags());

        // The editor listens to itself; it is added after the super constructor, so filling the
        // items reports nothing.
        addItemListener(this);
    }


    @Override
    public void setModel(ElysiumLayer aModel) {
        model = aModel;
    }


    @Override
    public void setNode(Node aNode) {
        // A null node leaves the previous selection shown. A node without tokens has no tag: none is
        // shown and the node is not edited.
        node = aNode == null || aNode.getMain() == null ? null : aNode;
        if (node != null) {
            setTag(aNode.getMain().getTag());
        } else if (aNode != null) {
            setSelectedIndex(-1);
        }
    }


    @Override
    public void setTag(final Tag aTag) {
        setCurItem(aTag);
    }


    @Override
    public Tag getTag() {
        return getCurItem();
    }


    @Override
    public JComponent getComponent() {
        return this;
    }


    @Override
    public void itemStateChanged(ItemEvent e) {
        // New selections reach the model only once both model and node are set.
        if (e.getStateChange() == ItemEvent.SELECTED && model != null && node != null) {
            model.tagChange(node, (Tag)getSelectedItem(), this, null);
        }
    }


    public void handleBasicUpdate(BasicLayerEvent aE) {
    }


    public void handleChange(LayerEvent aE) {
    }
}
