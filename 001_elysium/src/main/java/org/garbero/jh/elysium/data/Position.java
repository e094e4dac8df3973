/*
 * An immutable insertion point just before or just after a given node, which Tree.addToList turns
 * into a list index for nodeMove. Instances come only from the before and after factories.
 * Equality and hashing use both the node and the side.
 */
package org.garbero.jh.elysium.data;

import org.garbero.jh.util.Logger;

public final class Position {

    private static final Logger log = Logger.getLogger(Position.class.getName());
    private final Node node;
    private final boolean posBeforeNode;

    /**
     * Private so that positions are made only through before and after.
     */
    private Position(Node aNode, boolean aPosBeforeForm) {
        this.node = aNode;
        this.posBeforeNode = aPosBeforeForm;
    }

    public static Position before(Node aNode) {
        return new Position(aNode, true);
    }

    public static Position after(Node aNode) {
        return new Position(aNode, false);
    }

    public boolean isBeforeForm() {
        return posBeforeNode;
    }

    public boolean isAfterForm() {
        return !posBeforeNode;
    }

    public Node getNode() {
        return node;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Position other = (Position) obj;
        // Nodes are compared with equals, and the null check lets two positions with null nodes
        // count as equal.
        if (this.node != other.node && (this.node == null || !this.node.equals(other.node))) {
            return false;
        }
        if (this.posBeforeNode != other.posBeforeNode) {
            return false;
        }
        return true;
    }

    /**
     * Reports whether the anchor node's layer is read-only.
     */
    public boolean layerRO() {
        return node.getLayer().isReadOnly();
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 19 * hash + (this.node != null ? this.node.hashCode() : 0);
        hash = 19 * hash + (this.posBeforeNode ? 1 : 0);
        return hash;
    }

    @Override
    public String toString() {
        // The X marks the insertion point: "X node" for before, "node X" for after.
        if (posBeforeNode) {
            return "X " + node;
        } else {
            return node + " X";
        }
    }
}
