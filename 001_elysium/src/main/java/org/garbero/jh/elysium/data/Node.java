/*
 * A node of a syntactic tree groups one or more tokens, one of them the main token, and carries a
 * functor tag. The tree edge is stored on the child as parentNode, with a flag marking it as
 * same-level. getOrd derives the node's position from its tokens, and the two comparators sort
 * nodes by it. dep and possibleParent walk parent chains so that setParentNode can reject edges
 * that would close a cycle.
 */
package org.garbero.jh.elysium.data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.garbero.jh.pml.AbstractIdedElement;
import org.garbero.jh.util.col.Cols;
import org.garbero.jh.util.err.Err;
import org.garbero.net.jh.tagset.Tag;

public class Node extends AbstractIdedElement<Tree> {

    /**
     * Returned directly by getTokens and rewritten in place by Tree.merge and Tree.tokenSet.
     */
    private final List<Token> tokens = new ArrayList<Token>();
    private Token main;
    private Node parentNode;
    /**
     * Describes the edge to parentNode; Tree.edgeDel resets it to false when the edge is removed.
     */
    private boolean sameLevel;
    private Tag functor;
    public static final Comparator<Node> ordComparator = new Comparator<Node>() {
        @Override
        public int compare(Node o1, Node o2) {
            return o1.getOrd() - o2.getOrd();
        }
    };
    public static final Comparator<Node> depComparator = new Comparator<Node>() {
        @Override
        public int compare(Node o1, Node o2) {
            // A node with a parent path to the other sorts first, so descendants precede their
            // ancestors; unrelated nodes fall back to ord. Example: c whose parent is p gives
            // dep(c, p) true, so -1.
            if (o1 == o2) {
                return 0;
            }
            if (dep(o1, o2)) {
                return -1;
            }
            if (dep(o2, o1)) {
                return 1;
            }
            return o1.getOrd() - o2.getOrd();
        }
    };

    /** Is there a path from aNode1 to aNode2? */
    public static boolean dep(Node aNode1, Node aNode2) {
        if (aNode1 == aNode2) {
            return false;
        }
        // Walks upward from aNode1 through parent pointers; it ends because setParentNode refuses
        // cycles.
        for (Node cursor = aNode1; cursor != null; cursor = cursor.getParentNode()) {
            if (cursor == aNode2) {
                return true;
            }
        }
        return false;
    }

    public Node(ElysiumLayer aLayer, String aId, Tag aFunctor) {
        super(aLayer, aId);
        // Tokenless node: main stays null and getOrd returns -1.
        main = null;
        functor = aFunctor;
    }

    public Node(ElysiumLayer aLayer, String aId, Token aToken, Tag aFunctor) {
        super(aLayer, aId);
        tokens.add(aToken);
        main = aToken;
        functor = aFunctor;
    }

    /** Copies the node under a new id; the parent node is not copied */
    public Node(Node aNode, String aNewId) {
        // The token list is a new list holding the same Token objects; parentNode stays null, so
        // the copy starts as a root.
        super(aNode.getLayer(), aNewId);
        tokens.addAll(aNode.getTokens());
        main = aNode.getMain();
        functor = aNode.getFunctor();
        sameLevel = aNode.isSameLevel();
    }

    public Node getParentNode() {
        return parentNode;
    }

    public void setParentNode(Node parentNode) {
        // A null parent passes this check, because dep(null, this) never enters its loop, so
        // setParentNode(null) removes the edge.
        Err.iAssert(possibleParent(parentNode),
                "Trees cannot contain circles! (this=%s, desired parent=%s)", this, parentNode);
        this.parentNode = parentNode;
    }

    public boolean isSameLevel() {
        return sameLevel;
    }

    public void setSameLevel(boolean sameLevel) {
        this.sameLevel = sameLevel;
    }

    public List<Token> getTokens() {
        return tokens;
    }

    public Token getMain() {
        return main;
    }

    public void setMain(Token main) {
        Err.iAssert(tokens.contains(main), "Main must be one of the tokens.");
        this.main = main;
    }

    public Tag getFunctor() {
        return functor;
    }

    public void setFunctor(Tag functor) {
        if (functor == null) {
            throw new IllegalArgumentException();
        }
        this.functor = functor;
    }


    public int getOrd() {
        // A single token decides the ord even when main is null; otherwise main decides. Example:
        // tokens at ords 3 and 5 with main at 5 give 5, and no main gives -1.
        if (tokens.size() == 1) {
            return tokens.get(0).getOrd();
        }
        return main == null ? -1 : main.getOrd();
    }
    
    public String getText() {
        return Cols.toString(tokens, Token.printer, ' ');
    }

    /** Prevent cycles in tree */
    public boolean possibleParent(Node aParentCandidate) {
        // Rejects the node itself and any descendant: if the candidate's parent chain reaches this
        // node, the new edge would close a cycle.
        return aParentCandidate != this && !dep(aParentCandidate, this);
    }

    /** Depth in the tree, not counting same-level edges */
    public int getLevel() {
        // Example: root, then a under root by a normal edge, then b under a by a same-level edge:
        // a is 1, b is 1 + 0 = 1.
        return parentNode == null ? 0
                : parentNode.getLevel() + (isSameLevel() ? 0 : 1);
    }

    @Override
    public String toString() {
        return String.format(
                "Node{id=%s, ord=%s, tokens=%s,parentNode=%s (%s), fnc=%s}",
                getId().getIdStr(),
                main == null ? "-" : getOrd(),
                Cols.toString(tokens),
                parentNode == null ? "null" : parentNode.getText(),
                isSameLevel() ? "=" : "/",
                functor.getId());
    }
}
