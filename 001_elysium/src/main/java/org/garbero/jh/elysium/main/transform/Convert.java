/*
 * Converts a dependency tree into a copy whose tokens have trailing punctuation split off, and
 * then reshapes the copy's nodes with a fixed sequence of rules. convert builds the copy with
 * basicPdt, which records old parent links by id and resolves them once every copied node exists.
 * It then hands the copy and the ops list to Transform.applyAll. Each rule is an Op of one of
 * three kinds: ModifyNode edits a node, ReplaceNode returns replacement nodes and Other rewrites
 * the whole tree. The rules that split out particular tokens come before the general multi-token
 * split, and the root and punctuation fixes come last.
 */
package org.garbero.jh.elysium.main.transform;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.elysium.data.Node;
import org.garbero.jh.elysium.data.Token;
import org.garbero.jh.elysium.data.Tree;
import org.garbero.jh.pml.Id;
import org.garbero.jh.util.Logger;
import org.garbero.jh.util.col.Cols;
import org.garbero.jh.util.col.MultiHashHashMap;
import org.garbero.jh.util.col.XCols;

public class Convert {
    private static final Logger log = Logger.getLogger(Convert.class);

    public Tree convert(Tree aTree) {
        Tree tree = basicPdt(aTree);
        applyAll(tree);
        return tree;
    }
    
    /**
     * With matches(), group 1 takes the shortest non-empty prefix and group 2 the trailing run of
     * ASCII punctuation (\p{Punct} without Unicode flags). So "domů," gives "domů" and ",", and
     * "..." gives "." and "..".
     */
    static private final Pattern punctSplitPattern = Pattern.compile("(.+?)(\\p{Punct}*)");

    /**
     * Basic conversion -- copies the tree, splitting trailing punctuation off
     * the tokens into separate tokens.
     */
    public Tree basicPdt(Tree aTree) {
        ElysiumLayer layer = aTree.getLayer();

        // Maps each original token to the one or two tokens made from it; used below to rewrite
        // node token lists and main tokens.
        MultiHashHashMap<Token, Token> map = MultiHashHashMap.neww();
        
        List<Token> tokens = XCols.newArrayList();
        for (Token origToken : aTree.getParent().getTokens()) {
            // The order number is the position in the new list, so each split shifts every later
            // token by one; the punctuation token gets ord + 1.
            int ord = tokens.size();
            String origTxt = origToken.getTxt();
            Matcher matcher = punctSplitPattern.matcher(origTxt);
            // Needed before group(); an empty token text fails to match, and group() then throws
            // IllegalStateException.
            matcher.matches();
            Token token = new Token(layer, origToken.getId().getIdStr() + "-pdt", matcher.group(1), ord, origToken.getTag());
            map.add(origToken, token);
            tokens.add(token);
            if (!matcher.group(2).isEmpty()) {
                Token punctToken = new Token(layer, origToken.getId().getIdStr() + "-pdt-p", matcher.group(2), ord + 1, origToken.getTag());
                map.add(origToken, punctToken);
                tokens.add(punctToken);
            }
        }
        
        log.info("Orig tokens: %s", Cols.toString(aTree.getParent().getTokens()));
        log.info("New  tokens: %s", Cols.toString(tokens));
        
        // --- convert tree... ---
        Tree tree = new Tree(layer, aTree.getId().getIdStr() + "-pdt");
        layer.addIdedElement(tree);
        tree.setParent(aTree.getParent());
        // Parents are kept as ids and resolved in a second pass because a node's parent may be
        // copied later in the loop. parentNodes maps each new node id to its old parent id, and
        // old2new maps old node ids to new ones.
        Map<Id, Id> parentNodes = XCols.newHashMap();
        Map<Id, Id> old2new = XCols.newHashMap();
        for (Node origNode : aTree.getChildren()) {
            Node node = new Node(origNode, origNode.getId().getIdStr() + "-pdt");
            node.setParent(tree);
            layer.addIdedElement(node);
            old2new.put(origNode.getId(), node.getId());
            if (origNode.getParentNode() != null)
                parentNodes.put(node.getId(), origNode.getParentNode().getId());            
            List<Token> nodeTokens = XCols.newArrayList();
            // Each token the copy starts with is replaced by its mapped tokens, and the list is
            // re-sorted with Token.woComparator after every addition.
            for (Token origToken : node.getTokens()) {
                nodeTokens.addAll(map.get(origToken));
                Collections.sort(nodeTokens, Token.woComparator);
                log.info("token %s -> %s", origToken, nodeTokens);                
            }
            // The loop above iterates this same list, so the list is changed only after it
            // finishes.
            node.getTokens().clear();
            node.getTokens().addAll(nodeTokens);
            // The copy's main token is the first new token made from the original's main token.
            if (origNode.getMain() != null)
                node.setMain(Cols.getFirstElement(map.get(origNode.getMain())));
            tree.add(node);
        }
        // Example: if original node B hung on A, parentNodes holds B-pdt's id -> A's id, old2new
        // turns that into A-pdt's id, and the layer returns that node.
        for (Node node : tree.getChildren()) {
            Id oldParentId = parentNodes.get(node.getId());
            if (oldParentId != null) {
                Id newParentId = old2new.get(oldParentId);
                Node newParent = (Node) layer.getElement(newParentId.getIdStr());
                node.setParentNode(newParent);
            }
        }
        // Sorted with Node.ordComparator so that rules looking at neighbours in tree.col() see the
        // nodes in that order.
        Collections.sort(tree.col(), Node.ordComparator);
        log.info("--- Nodes ----");
        for (Node node : tree.col()) {
            log.info("Node: %s", node);
        }
        log.info("---------------");
        
        return tree;
    }

    /**
     * This builds a list of transformations that we need to apply -- the order
     * is important.
     */
    public List<Op> ops() {
        // This list is declared after all op_ fields because instance field initializers run in
        // textual order, and an earlier declaration would hold nulls.
        return ops;
    }

    public void applyAll(Tree tree) {
        Transform.applyAll(tree, ops());
    }

    public void applyAll(Node aNode) {
        Transform.applyAll(aNode, ops());
    }

    /**
     * For a node flagged as same-level, clears the flag and, unless its functor id is "Po", swaps
     * it with its parent: the node becomes a root and the former parent hangs on it.
     */
    Op op_flat = new ModifyNode("Subj-Pred not flat") {
        @Override
        public void go(Node aNode) {
            if (aNode.isSameLevel()) {
                aNode.setSameLevel(false);
                if (!"Po".equals(aNode.getFunctor().getId())) {
                    Node subj = aNode.getParentNode();
                    // The node is detached before the former parent is put under it, so the two
                    // never point at each other.
                    aNode.setParentNode(null);
                    subj.setParentNode(aNode);
                }
            }
        }        
    };
    
    Op op_emptyNodes = new ReplaceNode("Remove empty nodes") {
        @Override
        public List<Node> go(Node aNode) {
            // Empty list for a node without tokens, null otherwise.
            return aNode.getTokens().isEmpty() ? Collections.<Node>emptyList() : null;
        }
    };
    
    /**
     * For nodes of two or more tokens, moves one preposition token (case-insensitive, so "Na" and
     * "na" both match) into new nodes. These take the node's old parent, the node hangs on the
     * first of them, and the returned list puts them before the node.
     */
    Op op_preps = new ReplaceNode("Prepositions") {
        @Override
        public List<Node> go(Node aNode) {
            if (aNode.getTokens().size() <= 1)
                return null;
            Token token = Sup.getToken(aNode, "(?i)(z|k|u|v|s|do|od|po|na|nad|pod|před|za|ve|ze|ke|kvůli|pro|mezi|přes)");
            if (token == null)
                return null;
            log.info("Matches: "+token);
            List<Node> prep = Sup.splitNode(aNode, Arrays.asList(token));
            if (!prep.isEmpty()) {
                log.info("Refls: aNode: %s", aNode);
                log.info("Refls: %s", Cols.toString(prep));
            }
            List<Node> nodes = XCols.newArrayList();
            nodes.addAll(prep);
            nodes.add(aNode);
            Sup.setParentNode(prep, aNode.getParentNode());
            aNode.setParentNode(prep.get(0));
            return nodes;
        }
    };

    /**
     * Splits "se" or "si" out of a multi-token node and hangs the new nodes on it, with the node
     * first in the returned list. The pattern has no (?i), so only lower-case forms match.
     */
    Op op_se = new ReplaceNode("Reflexives") {     
        @Override
        public List<Node> go(Node aNode) {
            if (aNode.getTokens().size() <= 1)
                return null;
            Token token = Sup.getToken(aNode, "se|si");
            if (token == null)
                return null;
            List<Node> refls = Sup.splitNode(aNode, Arrays.asList(token));            
            if (!refls.isEmpty()) {
                log.info("Refls: aNode: %s", aNode);
                log.info("Refls: %s", Cols.toString(refls));
            }
            List<Node> nodes = XCols.newArrayList();
            nodes.add(aNode);
            nodes.addAll(refls);            
            Sup.setParentNode(refls, aNode);
            if (!refls.isEmpty())
                log.info("Refls: %s", Cols.toString(refls));
            return nodes;
        }
    };

    /**
     * Same scheme as op_se for auxiliary forms such as "jsem", "bude" and "by": split off, hung on
     * the node, node first in the list.
     */
    Op op_be = new ReplaceNode("to be") {     
        @Override
        public List<Node> go(Node aNode) {
            if (aNode.getTokens().size() <= 1)
                return null;
            Token token = Sup.getToken(aNode, "jsem|jsi|jsme|jste|budu|budeš|bude|budeme|budete|budou|bych|bys|by|bychom|byste");
            if (token == null)
                return null;
            List<Node> toBe = Sup.splitNode(aNode, Arrays.asList(token));            
            if (!toBe.isEmpty()) {
                log.info("toBe: aNode: %s", aNode);
                log.info("toBe: %s", Cols.toString(toBe));
            }
            List<Node> nodes = XCols.newArrayList();
            nodes.add(aNode);
            nodes.addAll(toBe);
            Sup.setParentNode(toBe, aNode);
            if (!toBe.isEmpty())
                log.info("toBe: %s", Cols.toString(toBe));
            return nodes;
        }
    };

    /**
     * Applies only to multi-token nodes whose functor id is "Přís", "Přj" or "Přj-spn". The tokens
     * from Sup.tail go into new nodes, and the node plus those nodes form a chain in which each
     * hangs on the one before it.
     */
    Op op_cplxPred = new ReplaceNode("cplx predicate split") {     
        @Override
        public List<Node> go(Node aNode) {
            if (aNode.getTokens().size() <= 1)
                return null;
            if (!Arrays.asList("Přís", "Přj", "Přj-spn").contains(aNode.getFunctor().getId()))
                return null;
            log.info("cplx predicate split:\n %s", Cols.toStringNl(aNode.getTokens(), "  "));
            // Copied into a list of its own before splitNode is called with it.
            List<Token> tail = XCols.newArrayList(Sup.tail(aNode.getTokens()));
            List<Node> nodes = XCols.newArrayList();
            nodes.add(aNode);
            nodes.addAll(Sup.splitNode(aNode, tail));            
            log.info("Nodes  : %s", Cols.toStringNl(nodes, "  "));
            // Example: nodes [A, B, C] give C on B and B on A.
            for (int i = 1; i < nodes.size(); i++)
                nodes.get(i).setParentNode(nodes.get(i-1));
            log.info("Nodes-p: %s", Cols.toStringNl(nodes, "  "));
            Node lastNode = Cols.last(nodes);
            if (Sup.punctPattern.matcher(lastNode.getText()).matches()) // hang other children on last but one
                lastNode = Cols.getB(nodes, 1);
            // all children of the original node (except Po) -- hang on last node
            for (Node node : aNode.getParent().col()) {
                // A null functor id counts as "", so the "Po" test below never calls equals on
                // null.
                String tagId = node.getFunctor().getId() == null ? "" : node.getFunctor().getId();
                // Chain members are skipped so that none of them is re-hung on the last node.
                if (node.getParentNode() == aNode && !tagId.equals("Po") && !nodes.contains(node))
                    node.setParentNode(lastNode);
            }
            return nodes;
        }
    };
    
    Op op_splitNodes = new ReplaceNode("Split multi-token nodes") {
        @Override
        public List<Node> go(Node aNode) {
            // Splits whatever multi-token nodes the earlier rules left.
            return Sup.splitNode(aNode);
        }        
    };

    /**
     * Keeps the first parentless node seen as the root and hangs every later parentless node on
     * it.
     */
    Op op_hangOtherRoots = new ModifyNode("One root only") {
        Node firstRoot;
        @Override
        public void init(Tree aTree) {
            // Clears the remembered root; without this, a root from a previously processed tree
            // would be reused.
            firstRoot = null;
        }
        @Override
        public void go(Node aNode) {
            if (aNode.getParentNode() == null) {
                if (firstRoot == null) {
                    firstRoot = aNode;
                    log.info("First root: %s\n", firstRoot);
                } else {
                    aNode.setParentNode(firstRoot);
                    log.info("Hanging: %s on %s\n", aNode, firstRoot);
                }
            }
        }        
    };
    
    Op op_commas = new ModifyNode("Commas") {
        @Override
        public void go(Node aNode) {
            // A comma node hangs on the node that directly follows it in the tree's node list if
            // possibleParent allows it; a comma at the end of the list is left as it is.
            if (",".equals(aNode.getText())) {
                List<Node> nodes = aNode.getParent().col();
                int idx = nodes.indexOf(aNode);
                if (idx + 1 < nodes.size()) {
                    if (aNode.possibleParent(nodes.get(idx + 1)))
                        aNode.setParentNode(nodes.get(idx + 1));
                    else
                        System.out.println("WARNING PARENT");
                }
            }
        }
    };
    
    Op op_lastPunct = new Other("Last punct") {
        @Override
        public Tree go(Tree aTree) {
            // root ends up as the last parentless node in list order.
            Node root = null;
            for (Node node : aTree.col())
                if (node.getParentNode() == null)
                    root = node;
            Node lastNode = Cols.last(aTree.col());
            // When the last node is punctuation and not that root, it is detached and becomes a
            // root of its own, even though op_hangOtherRoots ran before.
            if (Sup.punctPattern.matcher(lastNode.getText()).matches() && root != lastNode)
                lastNode.setParentNode(null);
            return aTree;
        }
    };

    // ---------------------------------------------------------------------
    
    private final List<Op> ops = Arrays.asList(
            op_flat, op_emptyNodes, op_preps, op_se, op_be, op_cplxPred, op_splitNodes,
            op_hangOtherRoots, op_commas, op_lastPunct);

}
