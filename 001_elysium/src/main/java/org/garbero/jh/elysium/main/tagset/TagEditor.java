/*
 * Contract shared by the tag editors: a layer that receives edits, a node whose tag is shown,
 * direct tag get and set, and the Swing component to embed.
 */
package org.garbero.jh.elysium.main.tagset;

import java.awt.ItemSelectable;

import javax.swing.JComponent;

import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.elysium.data.Node;
import org.garbero.net.jh.tagset.Tag;

/**
 * Editor of a node's tag.
 */
public interface TagEditor extends ItemSelectable {
    void setModel(final ElysiumLayer aModel);

    /** Sets layer's current node */
    void setNode(final Node aNode);
    void setTag(final Tag aTag);
    Tag getTag();
    JComponent getComponent();
}
