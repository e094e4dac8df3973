/*
 * Draws one tree node as a vertical stack of three children. A yellow label shows the node's text,
 * a second label shows its main tag id, and an embedded TagEditor shows its syntactic functor. The
 * editor is built from the functor tagset of the layer of the node's parent, so that chain must be
 * non-null at construction. update pulls the current values from the node into all three children.
 * If the editor rejects the node's functor, update shows an error dialog and overwrites the node's
 * functor with the tagset's unknown tag, so the model itself changes. The border follows the
 * scene's look and feel while the widget is selected.
 */
package org.garbero.jh.elysium.main;

import java.awt.Color;

import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.laf.LookFeel;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.model.ObjectState;
import org.netbeans.api.visual.widget.ComponentWidget;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.garbero.jh.elysium.data.Node;
import org.garbero.jh.elysium.main.tagset.TagEditor;
import org.garbero.net.jh.tagset.Tag;

public class NodeWidget extends Widget {

    private final Node node;
    private final LabelWidget label;
    private final LabelWidget morph;
    private final TagEditor synFunctorsEditor;

    public NodeWidget(Scene scene, Node aNode) {
        super(scene);
        node = aNode;
        setLayout(LayoutFactory.createVerticalFlowLayout());
        setBorder(BorderFactory.createLineBorder());
        this.setToolTipText("Hold Mouse Button' to create an edge");
        label = new LabelWidget(scene);
        label.setOpaque(true);
        label.setBackground(Color.YELLOW);
        addChild(label);
        morph = new LabelWidget(scene);
        morph.setOpaque(true);
        addChild(morph);
        
        // The editor offers the functors of the layer of the node's tree.
        synFunctorsEditor = AllTagsets.getDef().getSmallTagEditor(aNode.getParent().getLayer().getSynFncs());
        
        // The Swing editor is wrapped in a ComponentWidget so it can sit in the widget tree.
        Widget componentWidget = new ComponentWidget(scene, synFunctorsEditor.getComponent());
        addChild(componentWidget);
        // Called last because it writes into the label, the morph label and the editor, which must
        // all exist first.
        update();
        
    }

    public void update()  {
        label.setLabel(node.getText());
        try {
            // An IllegalArgumentException from setTag is treated as a functor missing from the
            // tagset.
            synFunctorsEditor.setTag(node.getFunctor());
        } catch (IllegalArgumentException e) {
            String msg = "Unknown syntactic tag " +node.getFunctor() + " (node "+node.getText()+")";
            NotifyDescriptor nd = new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(nd);
            Tag tag = node.getParent().getLayer().getSynFncs().getUnknownTag();
            // For example, a node whose functor the editor rejects ends up holding the unknown tag
            // in both the node and the editor, so later reads no longer see the rejected value.
            node.setFunctor(tag);
            synFunctorsEditor.setTag(tag);
        }
        // With no main element, the morph label shows "-" instead of a tag id.
        if (node.getMain() != null) {
            Tag tag = node.getMain().getTag();
            morph.setLabel(tag.getId());
        } else {
            morph.setLabel("-");
        }
    }

    public TagEditor getSynFunctorsEditor() {
        return synFunctorsEditor;
    }
    
    /**
     * Reads the editor, not the node, so it returns whatever the editor currently shows.
     */
    public Tag getSynFunctor() {
        return synFunctorsEditor.getTag();
    }
    public void setSynFunctor(Tag aFnc) {
        synFunctorsEditor.setTag(aFnc);
    }
    
    
    /**
     * Selected widgets take the look-and-feel border; otherwise the plain line border from the
     * constructor is restored. The foreground follows the state in both cases.
     */
    @Override
    public void notifyStateChanged(ObjectState previousState, ObjectState state) {
        LookFeel lookFeel = getScene().getLookFeel();
        if (state.isSelected()) {
            this.setBorder(lookFeel.getBorder(state));
        } else {
            this.setBorder(BorderFactory.createLineBorder());
        }
        this.setForeground(lookFeel.getForeground(state));
    }

}
