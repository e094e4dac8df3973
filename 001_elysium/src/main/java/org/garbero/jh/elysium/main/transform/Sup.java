package org.garbero.jh.elysium.main.transform;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.elysium.data.Node;
import org.garbero.jh.elysium.data.Token;

/**
 * Helpers for the conversion ops.
 */
public final class Sup {

    /** Text made of punctuation only. */
    public static final Pattern punctPattern = Pattern.compile("\\p{Punct}+");

    private Sup() {
    }

    /** The node's first token whose whole text matches the regular expression, or null. */
    public static Token getToken(Node aNode, String aRegex) {
        Pattern pattern = Pattern.compile(aRegex);
        for (Token token : aNode.getTokens()) {
            if (pattern.matcher(token.getTxt()).matches()) {
                return token;
            }
        }
        return null;
    }

    /** All elements but the first; a view of the list. */
    public static <T> List<T> tail(List<T> aList) {
        return aList.subList(1, aList.size());
    }

    /** Hangs each of the nodes on the parent. */
    public static void setParentNode(List<Node> aNodes, Node aParent) {
        for (Node node : aNodes) {
            node.setParentNode(aParent);
        }
    }

    /**
     * Takes the tokens out of the node and gives each a new node of its own with the unknown
     * functor, hung on the node; if the node's main token goes, its first remaining token becomes
     * main. Returns the new nodes in token order.
     */
    public static List<Node> splitNode(Node aNode, List<Token> aTokens) {
        ElysiumLayer layer = (ElysiumLayer) aNode.getLayer();
        List<Node> nodes = new ArrayList<>();
        for (Token token : aTokens) {
            aNode.getTokens().remove(token);
            Node node = new Node(layer, layer.getUniqueId(aNode, "split", 1), token, layer.getSynFncs().getUnknownTag());
            layer.addIdedElement(node);
            node.setParent(aNode.getParent());
            node.setParentNode(aNode);
            nodes.add(node);
        }
        if (!aNode.getTokens().contains(aNode.getMain())) {
            aNode.setMain(aNode.getTokens().get(0));
        }
        return nodes;
    }

    /**
     * Splits a node of several tokens into the node with its main token and a new node, hung on
     * it, for each other token; returns them all, or null for a node of one token or none.
     */
    public static List<Node> splitNode(Node aNode) {
        if (aNode.getTokens().size() <= 1) {
            return null;
        }
        List<Token> others = new ArrayList<>(aNode.getTokens());
        others.remove(aNode.getMain());
        List<Node> nodes = new ArrayList<>();
        nodes.add(aNode);
        nodes.addAll(splitNode(aNode, others));
        return nodes;
    }
}
