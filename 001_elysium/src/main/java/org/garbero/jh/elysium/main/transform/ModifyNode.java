/*
 * Op kind that edits one node in place; go returns nothing.
 */
package org.garbero.jh.elysium.main.transform;

import org.garbero.jh.elysium.data.Node;

public abstract class ModifyNode extends Op {

    public ModifyNode(String name) {
        super(name);
    }
    
    abstract public void go(Node aNode);
}
