/*
 * Holds a layer's sentences as its children and is the entry point for every edit to them. Each
 * public mutator changes a Sentence, Tree or Node, then builds a LayerChangeEvent that names the
 * change and the requesting view, and fires it to listeners. Tree's package-private methods do the
 * structural work. Several of them call back into this class's edgeDel, nodeDel, nodeAdd, tokenSet
 * or edgeToggleLevel, so one user action can fire a series of events. The syntactic tagset
 * supplies the functor of every new node, so setSynFncs must be called before treeAdd, nodeAddNull
 * or split.
 */
package org.garbero.jh.elysium.data;

import java.util.List;

import org.openide.filesystems.FileObject;
import org.garbero.jh.pml.Layer;
import org.garbero.jh.pml.event.LayerListener;
import org.garbero.jh.util.Logger;
import org.garbero.jh.util.col.Cols;
import org.garbero.jh.util.err.Err;
import org.garbero.net.jh.tagset.Tag;
import org.garbero.net.jh.tagset.Tagset;

public class ElysiumLayer extends Layer<Sentence> {

    private static final Logger log = Logger.getLogger(ElysiumLayer.class.getName());
    /**
     * Syntactic function tagset; its unknown tag becomes the default functor of nodes created by
     * treeAdd, nodeAddNull and Tree.split.
     */
    private Tagset synFncs;
    private Tagset morphTags;

    public ElysiumLayer(FileObject aFile, String aId) {
        super(aFile, aId);
    }

    public void setMorphTags(Tagset morphTags) {
        this.morphTags = morphTags;
        // Also registered in the inherited use2Tagset map under the key "morph", next to "syntax"
        // from setSynFncs.
        use2Tagset.put("morph", morphTags);
        log.info("Setting morph tagset: %s", morphTags);
    }

    public void setSynFncs(Tagset synFncs) {
        this.synFncs = synFncs;
        use2Tagset.put("syntax", synFncs);
        log.info("Setting syn tagset: %s", synFncs);
    }

    public Tagset<?> getMorphTags() {
        return morphTags;
    }

    public Tagset<?> getSynFncs() {
        return synFncs;
    }

    public List<Sentence> getSentences() {
        return getChildren();
    }

    public boolean sentenceAdd(String aOrig, List<Token> aTokens,
            LayerListener aSrcView, Object aSrcInfo) {
        String sid = getUniqueId("s", 1);
        Sentence s = new Sentence(this, sid, aOrig);
        // Registering by id and adding as a child are separate steps: the first makes the sentence
        // findable by id, the second makes it appear in getSentences.
        addIdedElement(s);
        add(s);
        // The tokens are copied into the sentence's own list, so later changes to the caller's
        // list do not reach the sentence.
        s.getTokens().addAll(aTokens);
        LayerChangeEvent event = new LayerChangeEvent(
                LayerChangeEvent.sentenceAdd, this, aSrcView, aSrcInfo);
        event.sentence = s;
        fireEvents(event);
        return true;
    }

    public boolean treeAdd(Sentence aSentence, LayerListener aSrcView, Object aSrcInfo) {
        // Builds one node per token, in token order, with the unknown syntactic functor and no
        // edges; each tree starts flat, with every node a root.
        String treeId = getUniqueId(aSentence, "t", 1);
        Tree tree = new Tree(this, treeId);
        addIdedElement(tree);
        List<Token> tokens = aSentence.getTokens();
        for (int i = 0; i < tokens.size(); i++) {
            Token token = tokens.get(i);
            String nodeId = getUniqueId(tree, "node", i);
            Node node = new Node(this, nodeId, token, getSynFncs().getUnknownTag());
            tree.add(node);
            addIdedElement(node);
        }
        // Links the tree to its sentence both ways: the tree's parent is set and the tree is
        // appended to the sentence's tree list.
        tree.setParent(aSentence);
        aSentence.getTrees().add(tree);
        // Only this event uses the constructor that fills the final tree field; the sentence field
        // is left null here.
        LayerChangeEvent event = new LayerChangeEvent(
                LayerChangeEvent.treeAdd, tree, this, aSrcView, aSrcInfo);
        fireEvents(event);
        return true;
    }

    public boolean nodeAddNull(Tree aTree, LayerListener aSrcView, Object aSrcInfo) {
        // The node has no token, so its ord is -1 and Tree.nodeAdd places it before every node
        // whose ord is not below -1.
        String nid = getUniqueId(aTree, "n", aTree.size());
        Node node = new Node(this, nid, synFncs.getUnknownTag());
        return nodeAdd(aTree, node, aSrcView, aSrcInfo);
    }

    public boolean nodeAdd(Tree aTree, Node aNode, LayerListener aSrcView, Object aSrcInfo) {
        log.info("nodeAdd: %s", aNode);
        // Tree.nodeAdd also registers the node's id in this layer before inserting it by ord.
        aTree.nodeAdd(aNode);
        LayerChangeEvent event = new LayerChangeEvent(
                LayerChangeEvent.nodeAdd, this, aSrcView, aSrcInfo);
        event.node = aNode;
        fireEvents(event);
        return true;
    }

    /**
     * The node must belong to a tree.
     */
    public boolean nodeDel(Node aNode, LayerListener aSrcView, Object aSrcInfo) {
        // Tree.nodeDel first detaches the node from its parent and its children through edgeDel,
        // so those edgeDel events are fired before this nodeDel event.
        getTree(aNode).nodeDel(aNode);
        LayerChangeEvent event = new LayerChangeEvent(
                LayerChangeEvent.nodeDel, this, aSrcView, aSrcInfo);
        event.node = aNode;
        fireEvents(event);
        return true;
    }

    public boolean nodeToggleLevels(Node aNode, LayerListener aSrcView, Object aSrcInfo) {
        // Fires nothing itself; Tree.nodeToggleLevels calls edgeToggleLevel, which fires one event
        // per flipped edge.
        getTree(aNode).nodeToggleLevels(aNode);
        return true;
    }

    public boolean nodeMove(Node aNode, Position aPos, LayerListener aSrcView, Object aSrcInfo) {
        getTree(aNode).nodeMove(aNode, aPos);
        LayerChangeEvent event = new LayerChangeEvent(
                LayerChangeEvent.nodeMove, this, aSrcView, aSrcInfo);
        event.node = aNode;
        fireEvents(event);
        return true;
    }

    public boolean merge(List<Node> aNodes, LayerListener aSrcView, Object aSrcInfo) {
        log.fine("TreeModel.merge: %s", aNodes);
        // An empty list changes nothing and fires no event.
        if (aNodes.isEmpty()) {
            return false;
        }
        Tree tree = getTree(Cols.getFirstElement(aNodes));
        // Every node must share the first node's tree; a node from another tree fails the
        // Err.iAssert.
        for (Node node : aNodes) {
            Err.iAssert(getTree(node) == tree,
                    "Only nodes within a single tree can be merged (%s)", aNodes);
        }
        // Tree.merge deletes the other nodes through nodeDel, so their nodeDel and edgeDel events
        // come before this nodeMerge event, which carries the surviving node.
        Node main = tree.merge(aNodes);
        LayerChangeEvent event = new LayerChangeEvent(
                LayerChangeEvent.nodeMerge, this, aSrcView, aSrcInfo);
        event.node = main;
        fireEvents(event);
        return true;
    }

    public boolean split(Node aNode, LayerListener aSrcView, Object aSrcInfo) {
        log.fine("TreeModel.split: %s", aNode);
        // No split event is fired here; Tree.split fires a tokenChange event for the kept node and
        // one nodeAdd event per new node.
        getTree(aNode).split(aNode);
        return true;
    }

    public boolean tokenSet(Node aNode, Token aMainToken, List<Token> aTokens,
            LayerListener aSrcView, Object aSrcInfo) {
        // Node.setMain asserts that aMainToken is in aTokens, so the main token must be part of
        // the new list.
        getTree(aNode).tokenSet(aNode, aMainToken, aTokens);
        LayerChangeEvent event = new LayerChangeEvent(
                LayerChangeEvent.tokenChange, this, aSrcView, aSrcInfo);
        event.node = aNode;
        fireEvents(event);
        return true;
    }

    public boolean fncChange(Node aNode, Tag aFunctor, LayerListener aSrcView, Object aSrcInfo) {
        // Compared by identity: passing the same Tag instance is a no-op that still returns true
        // and fires no event.
        if (aNode.getFunctor() == aFunctor) {
            return true;
        }
        aNode.setFunctor(aFunctor);
        LayerChangeEvent event = new LayerChangeEvent(
                LayerChangeEvent.fncChange, this, aSrcView, aSrcInfo);
        event.node = aNode;
        fireEvents(event);
        return true;
    }

    public boolean tagChange(Node aNode, Tag aTag, LayerListener aSrcView, Object aSrcInfo) {
        // The tag is stored on the node's main token, not on the node itself, so the change is
        // seen wherever that Token object is shared.
        if (aNode.getMain().getTag().equals(aTag)) {
            return true;
        }
        aNode.getMain().setTag(aTag);
        LayerChangeEvent event = new LayerChangeEvent(
                LayerChangeEvent.tagChange, this, aSrcView, aSrcInfo);
        event.node = aNode;
        fireEvents(event);
        return true;
    }

    public boolean edgeAdd(Node aChild, Node aParent, LayerListener aSrcView, Object aSrcInfo) {
        // Tree.edgeAdd first removes any existing parent edge through edgeDel, so an edgeDel event
        // precedes this edgeAdd event.
        getTree(aChild).edgeAdd(aChild, aParent);
        LayerChangeEvent event = new LayerChangeEvent(
                LayerChangeEvent.edgeAdd, this, aSrcView, aSrcInfo);
        event.node = aChild;
        event.node2 = aParent;
        fireEvents(event);
        return true;
    }

    public boolean edgeDel(Node aChild, LayerListener aSrcView, Object aSrcInfo) {
        // Read before the deletion, because Tree.edgeDel clears the parent; the event reports it
        // in node2.
        Node oldParent = aChild.getParentNode();
        getTree(aChild).edgeDel(aChild);
        LayerChangeEvent event = new LayerChangeEvent(
                LayerChangeEvent.edgeDel, this, aSrcView, aSrcInfo);
        event.node = aChild;
        event.node2 = oldParent;
        fireEvents(event);
        return true;
    }

    public boolean edgeToggleLevel(Node aChild, LayerListener aSrcView, Object aSrcInfo) {
        // A root node has no edge to flip: returns false and fires no event.
        if (aChild.getParentNode() == null) {
            return false;
        }
        aChild.setSameLevel(!aChild.isSameLevel());
        LayerChangeEvent event = new LayerChangeEvent(
                LayerChangeEvent.edgeToggleLevel, this, aSrcView, aSrcInfo);
        event.node = aChild;
        fireEvents(event);
        return true;
    }

    /**
     * A node's parent element is the tree that lists it.
     */
    private Tree getTree(Node aNode) {
        return aNode.getParent();
    }
}
