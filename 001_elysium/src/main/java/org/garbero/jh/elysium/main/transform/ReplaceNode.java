/*
 * Op kind whose go turns one node into a list of nodes.
 */
package org.garbero.jh.elysium.main.transform;

import java.util.List;

import org.garbero.jh.elysium.data.Node;

public abstract class ReplaceNode extends Op {

    public ReplaceNode(String aName) {
        super(aName);
    }
    
    abstract public List<Node> go(Node aNode);    
}
