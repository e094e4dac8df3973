/*
 * Keeps the nodes of one analysis of a sentence as an ordered list. Edges are not stored here:
 * each node points to its parent, so children are found by scanning the list. The package-private
 * mutators do the structural change. Where a change implies others, they call back into
 * ElysiumLayer so that each part fires its own event: nodeDel and edgeAdd use edgeDel, merge uses
 * nodeDel, split uses tokenSet and nodeAdd, and nodeToggleLevels uses edgeToggleLevel. Calls
 * should therefore go through ElysiumLayer.
 */
package org.garbero.jh.elysium.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.garbero.jh.pml.IdedListElement;
import org.garbero.jh.util.Logger;
import org.garbero.jh.util.col.Cols;
import org.garbero.jh.util.col.XCols;
import org.garbero.jh.util.err.Err;
import org.garbero.net.jh.tagset.Tag;

public class Tree extends IdedListElement<Sentence, Node> {

    private static final Logger log = Logger.getLogger(Tree.class);
    private Node root = null;

    public Tree(ElysiumLayer aLayer, String aLocId) {
        super(aLayer, aLocId);
    }

    public Node getRoot() {
        return root;
    }

    @Override
    public ElysiumLayer getLayer() {
        return (ElysiumLayer) super.getLayer();
    }

    protected Iterable<Node> getChildren(Node aNode) {
        // A linear scan over all nodes; the result is a new list in list order.
        List<Node> result = XCols.newArrayList();
        for (Node node : getChildren()) {
            if (node.getParentNode() == aNode) {
                result.add(node);
            }
        }
        return result;
    }

    /** Inserts the node after the node with the largest smaller ord */
    boolean nodeAdd(Node aNode) {
        getLayer().addIdedElement(aNode);
        // find the node with the largest ord below the new node's ord
        int xOrd = aNode.getOrd();
        int maxOrd = Integer.MIN_VALUE;
        int maxIdx = -1;
        // Example: ords [1, 4, 7] and a new ord 5: the ords 1 and 4 are smaller, 4 is the largest
        // at index 1, so the node goes to index 2, giving [1, 4, 5, 7]. An equal ord does not
        // count, so the new node goes before an existing node with the same ord.
        for (int i = 0; i < mCol.size(); i++) {
            int ord = mCol.get(i).getOrd();
            if (ord < xOrd && ord > maxOrd) {
                maxOrd = ord;
                maxIdx = i;
            }
        }
        // With no smaller ord, maxIdx stays -1 and the node goes first.
        add(maxIdx + 1, aNode);
        return true;
    }

    void nodeDel(Node aNode) {
        // remove all edges
        if (aNode.getParentNode() != null) {
            // The null view and info still fire an edgeDel event through the layer.
            getLayer().edgeDel(aNode, null, null);
        }
        // Children of the deleted node are detached and become roots; they are not reattached to
        // its parent.
        for (Node node : getChildren()) {
            if (node.getParentNode() == aNode) {
                getLayer().edgeDel(node, null, null);
            }
        }
        getChildren().remove(aNode);
    }

    /** Returns the first node with a main token, otherwise the first node */
    private Node getNonNull(List<Node> aNodes) {
        // Preferring a node with a main token lets the merged node keep a main; if none has one,
        // its main stays null.
        for (Node node : aNodes) {
            if (node.getMain() != null) {
                return node;
            }
        }
        return Cols.getFirstElement(aNodes);
    }

    /** Moves the tokens of all the nodes into one of them and deletes the others; returns that node */
    Node merge(List<Node> aNodes) {
        log.info("Tree.merge: %s", aNodes);
        Node main = getNonNull(aNodes);

        // do the tokens
        List<Token> resultTokens = new ArrayList<Token>();
        for (Node node : aNodes) {
            resultTokens.addAll(node.getTokens());
        }
        // Sorting by ord puts the merged text in sentence order. Example: nodes with tokens [5]
        // and [2, 3] give [2, 3, 5].
        Collections.sort(resultTokens, Token.woComparator);
        main.getTokens().clear();
        main.getTokens().addAll(resultTokens);
        log.fine("Tree.merge.token: %s", main.getText());

        // delete all the others
        List<Node> others = new ArrayList<Node>(aNodes);
        others.remove(main);
        for (Node node : others) {
            // Each deletion also detaches that node's edges, so children of merged-away nodes
            // become roots rather than children of the survivor.
            getLayer().nodeDel(node, null, null);
        }

        return main;
    }

    /** Keeps the main token in the node and creates a new node for each other token */
    boolean split(Node aNode) {
        log.info("split: %s", aNode);
        log.info("split: %s", aNode.getTokens());
        // A node without tokens has nothing to split: returns false with no change.
        if (aNode.getTokens().isEmpty()) {
            return false;
        }

        ElysiumLayer layer = getLayer();
        Tree tree = aNode.getParent();
        // Copied first because tokenSet clears the node's own list in place; iterating that list
        // would find nothing.
        List<Token> tokens = new ArrayList<Token>(aNode.getTokens());
        Token main = aNode.getMain();
        layer.tokenSet(aNode, main, Arrays.asList(main), null, null);
        for (Token token : tokens) {
            log.info("split.for: %s", token);
            if (token == main) {
                continue; // the main token was kept
            }
            // Example: tokens at ords 2, 3, 5 with main 3: the node keeps 3, and new nodes for 2
            // and 5 are inserted by ord before and after it, each with an id from prefix "w" and
            // the unknown functor.
            String id = layer.getUniqueId("w");
            Tag functor = layer.getSynFncs().getUnknownTag();
            Node node = new Node(layer, id, token, functor);
            layer.nodeAdd(tree, node, null, null);
        }
        return true;
    }

    void nodeToggleLevels(Node aNode) {
        // Makes the flag false at this node: its own same-level edge is flipped if it has one, and
        // otherwise every same-level edge to its children is flipped.
        if (aNode.isSameLevel()) {
            getLayer().edgeToggleLevel(aNode, null, null);
        } else {
            for (Node child : getChildren(aNode)) {
                if (child.isSameLevel()) {
                    getLayer().edgeToggleLevel(child, null, null);
                }
            }
        }
    }

    void tokenSet(
            Node aNode,
            Token aMainToken,
            List<Token> aTokens) {
        // Clearing comes before adding, so aTokens must not be the node's own list. setMain then
        // asserts that the main token is in the new list.
        aNode.getTokens().clear();
        aNode.getTokens().addAll(aTokens);
        aNode.setMain(aMainToken);
    }

    public boolean nodeMove(Node aNode, Position aPos) {
        // Removed first, so the position must name a different node; if it named aNode itself,
        // addToList would not find it and its assertion would fail.
        getChildren().remove(aNode);
        addToList(getChildren(), aPos, aNode);
        return true;
    }

    void fncChange(Node aNode, Tag aFunctor) {
        // Unlike ElysiumLayer.fncChange and tagChange, these two change the node without firing an
        // event.
        if (aNode.getFunctor() == aFunctor) {
            return;
        }
        aNode.setFunctor(aFunctor);
    }

    void tagChange(Node aNode, Tag aTag) {
        if (aNode.getMain().getTag().equals(aTag)) {
            return;
        }
        aNode.getMain().setTag(aTag);
    }

    void edgeAdd(Node aChild, Node aParent) {
        // The old edge is removed through the layer, which fires edgeDel, before the cycle check
        // and the new parent are applied.
        if (aChild.getParentNode() != null) {
            getLayer().edgeDel(aChild, null, null);
        }
        Err.iAssert(aChild.possibleParent(aParent), "%s cannot be a child of %s", aChild, aParent);
        aChild.setParentNode(aParent);
    }

    /** Returns the deleted parent */
    Node edgeDel(Node aChild) {
        Node oldParent = aChild.getParentNode();
        aChild.setParentNode(null);
        // Resetting the flag means a later edgeAdd starts as a normal, level-increasing edge.
        aChild.setSameLevel(false);
        return oldParent;
    }

    private void setRoot(Node aRoot) {
        if (root == aRoot) {
            return;
        }
        root = aRoot;
    }

    protected static void addToList(List<Node> aList, Position aPosition, Node aEl) {
        // Example: list [a, b, c] with after(c): index 2 becomes 3, which equals the size, so the
        // element is appended; before(a) gives 0.
        int idx = aList.indexOf(aPosition.getNode());
        Err.iAssert(idx != -1, "Cannot find position %s\n%s", aPosition, aList);
        if (aPosition.isAfterForm()) {
            idx++;
        }
        if (idx < aList.size()) {
            aList.add(idx, aEl);
        } else {
            aList.add(aEl);
        }
    }

    /**
     * Same placement as the single-element version, with the elements inserted as a block in their
     * given order.
     */
    protected static void addToList(List<Node> aList, Position aPosition, List<Node> aEls) {
        int idx = aList.indexOf(aPosition.getNode());
        Err.iAssert(idx != -1, "Cannot find position %s\n%s", aPosition, aList);
        if (aPosition.isAfterForm()) {
            idx++;
        }
        if (idx < aList.size()) {
            aList.addAll(idx, aEls);
        } else {
            aList.addAll(aEls);
        }
    }
}
