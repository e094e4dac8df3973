/*
 * Runs tree-rewriting operations and picks the handling for each from the op's subtype. A
 * ReplaceNode op swaps each node for the list it returns, a ModifyNode op changes nodes in place,
 * and an Other op works on the whole tree. After every op the tree's node list is sorted again
 * with Node.ordComparator, so later ops and callers see it in order. The tree form calls init on
 * the op before dispatching. The single-node form skips init and ignores Other ops.
 */
package org.garbero.jh.elysium.main.transform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.garbero.jh.elysium.data.Node;
import org.garbero.jh.elysium.data.Tree;
import org.garbero.jh.util.Logger;
import org.garbero.jh.util.col.Cols;
import org.garbero.jh.util.err.Err;
import org.garbero.jh.util.err.XException;

public class Transform
{
    private static final Logger log = Logger.getLogger(Transform.class);

    /**
     * Apply all operations to a tree.
     * 
     * @param tree The tree to apply them to.
     * @param aOps The operations to apply.
     */
    public static void applyAll(Tree tree, Iterable<Op> aOps)
    {
        log.info("--- Begin apply all ---");

        for (Op op: aOps) 
        {
            apply(tree, op);
        }

        log.info("Nodes: \n%s", Cols.toStringNl(tree.col(), "  "));
        log.info("--- End apply all ---");
    }

    /**
     * Apply all operations to a node.
     * 
     * @param aNode The node to apply them to.
     * @param aOps The operations to apply.
     */
    public static void applyAll(Node aNode, Iterable<Op> aOps) {
        for (Op op: aOps) {
            apply(aNode, op);
        }
    }

    //------------------------------------------------------------------------
    // apply 
    //------------------------------------------------------------------------
    public static void apply(Tree aTree, Op aOp) {

        // init runs once, before any node is visited, so the op can prepare from the whole tree.
        log.info("--- Starting transformation: %s ---\n", aOp.name);
        

        aOp.init(aTree);

        if (aOp instanceof ReplaceNode) {

            replaceAll(aTree, aTree.col(), (ReplaceNode) aOp);

        } else if (aOp instanceof ModifyNode) {

            modifyAll(aTree, aTree.col(), (ModifyNode) aOp);

        } else if (aOp instanceof Other) {

            // The tree that go returns replaces aTree locally, so the sort below orders the
            // returned tree's list.
            aTree = ((Other) aOp).go(aTree);

        } else {

            Err.iErr("Unknown operation %s", aOp);
        }

        // Replacements are spliced in where the old node stood, so the list must be sorted again
        // afterwards to restore the order.
        Collections.sort(aTree.col(), Node.ordComparator);

        
        log.info("--- Finnished transformation: %s ---\n", aOp.name);
    }

    //------------------------------------------------------------------------
    // apply 
    //------------------------------------------------------------------------
    public static void apply(Node aNode, Op aOp) {

        // The node's parent tree supplies the list that replacements are spliced into and that is
        // sorted afterwards.
        Tree tree = aNode.getParent();
        
        log.info("--- Starting transformation: %s ---\n", aOp.name);
        

        if (aOp instanceof ReplaceNode) {

            replaceAll(tree, Arrays.asList(aNode), (ReplaceNode) aOp);

        } else if (aOp instanceof ModifyNode) {

            modifyAll(tree, Arrays.asList(aNode), (ModifyNode) aOp);

        } else if (aOp instanceof Other) {

            // whole-tree operations are not applied to a single node

        } else {

            Err.iErr("Unknown operation %s", aOp);
        }

        Collections.sort(tree.col(), Node.ordComparator);

        
    }

    private static void replaceAll(Tree aTree, List<Node> aNodes
            , ReplaceNode aGo) {

        // The loop runs over a copy, so the replacements spliced into the tree's own list are
        // neither skipped over nor fed back to the op.
        aNodes = new ArrayList<Node>(aNodes);
        for (int i=0; i<aNodes.size(); i++) {

            // A null result leaves the node as it is. An empty list removes it.
            List<Node> newNodes = aGo.go(aNodes.get(i));

            if (newNodes != null) {

                // The replacements are sorted among themselves before being spliced in. Their
                // position in the whole list is fixed by the caller's later sort.
                Collections.sort(newNodes, Node.ordComparator);

                log.info("tree.col() %s", aTree.col().getClass());
                
                replace(aTree.col(), aNodes.get(i), newNodes);

                for (Node n:newNodes) {
                    // Nodes built by the op are tied to this tree, so a later single-node apply
                    // can find it through getParent.
                    n.setParent(aTree);
                }
            }
        }
    }

    /**
     * Splices aNewObjs in place of the first element equal to aObj and returns the same list. For
     * example, replacing b in [a,b,c] with [x,y] gives [a,x,y,c]. aList must allow removal and
     * insertion.
     */
    public static <T> List<T> replace (List<T> aList, T aObj, List<T> aNewObjs) {

        int idx = aList.indexOf(aObj);
        if (idx == -1) {
            throw new XException("Object to replace %s not in the list.", aObj);
        }

        List<T> subList = aList.subList(idx, idx+1);

        // Clearing and adding through the one-element sublist writes straight through to aList at
        // idx, so no index arithmetic is needed.
        subList.clear();
        subList.addAll(aNewObjs);
        
        return aList;

    }

    private static void modifyAll(Tree aTree, List<Node> aNodes
            , ModifyNode aGo) {

        for (int i=0; i<aNodes.size(); i++) {

            // Nodes are changed in place and the list is not restructured, so the index loop stays
            // valid.
            aGo.go(aNodes.get(i));
        }
    }

}
