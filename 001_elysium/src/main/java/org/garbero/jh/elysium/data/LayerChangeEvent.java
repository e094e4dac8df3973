/*
 * Carries every kind of change fired by ElysiumLayer, and the string constants name those kinds.
 * The id is passed on to LayerEvent together with the source layer, the requesting view and its
 * info. Which payload field is set depends on the kind: sentence for sentenceAdd, tree for
 * treeAdd, node for node edits, and node plus node2 for edge edits. Only tree is final and set in
 * the constructor. The other fields are assigned by the firing method after construction and
 * before the event is fired.
 */
package org.garbero.jh.elysium.data;

import org.garbero.jh.pml.Layer;
import org.garbero.jh.pml.event.LayerEvent;
import org.garbero.jh.pml.event.LayerListener;

public class LayerChangeEvent extends LayerEvent {

    static public final String sentenceAdd = "sentenceAdd";
    static public final String treeAdd = "treeAdd";
    static public final String nodeAdd = "nodeAdd";
    static public final String nodeDel = "nodeDel";
    static public final String nodeMerge = "nodeMerge";
    static public final String nodeSplit = "nodeSplit";
    static public final String nodeMove = "nodeMove";
    static public final String edgeAdd = "edgeAdd";
    static public final String edgeDel = "edgeDel";
    static public final String mainEdgeChange = "mainEdgeChange";
    static public final String edgeToggleLevel = "edgeToggleLevel";
    static public final String tokenChange = "tokenChange";
    static public final String fncChange = "fncChange";
    static public final String tagChange = "tagChange";
    public final Tree tree;
    public Node node;
    /**
     * Second node of an edge change: the new parent on edgeAdd, the former parent on edgeDel.
     */
    public Node node2;
    public Sentence sentence;

    public LayerChangeEvent(String aEventId, Layer aSrcLayer, LayerListener aSrcView, Object aSrcViewInfo) {
        // Leaves tree null; only treeAdd events use the longer constructor.
        this(aEventId, null, aSrcLayer, aSrcView, aSrcViewInfo);
    }

    public LayerChangeEvent(String aEventId, Tree aTree, Layer aSrcLayer, LayerListener aSrcView, Object aSrcViewInfo) {
        super(aSrcLayer, aEventId, aSrcView, aSrcViewInfo);
        this.tree = aTree;
    }

    @Override
    public String toString() {
        // The kind constants are printed first and read the same for every instance; only the
        // trailing tree, node, node2 and sentence values differ between events.
        final StringBuilder sb = new StringBuilder();
        sb.append("LayerChangeEvent{");
        sb.append("sentenceAdd=").append(sentenceAdd);
        sb.append(", nodeAdd=").append(nodeAdd);
        sb.append(", nodeDel=").append(nodeDel);
        sb.append(", nodeMerge=").append(nodeMerge);
        sb.append(", nodeSplit=").append(nodeSplit);
        sb.append(", edgeAdd=").append(edgeAdd);
        sb.append(", edgeDel=").append(edgeDel);
        sb.append(", mainEdgeChange=").append(mainEdgeChange);
        sb.append(", edgeToggleLevel=").append(edgeToggleLevel);
        sb.append(", tokenChange=").append(tokenChange);
        sb.append(", fncChange=").append(fncChange);
        sb.append(", tagChange=").append(tagChange);
        sb.append(", tree=").append(tree);
        sb.append(", node=").append(node);
        sb.append(", node2=").append(node2);
        sb.append(", sentence=").append(sentence);
        sb.append('}');
        return sb.toString();
    }
}
