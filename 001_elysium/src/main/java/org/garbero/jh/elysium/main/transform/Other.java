/*
 * Op kind whose go works on a whole tree and returns a tree.
 */
package org.garbero.jh.elysium.main.transform;

import org.garbero.jh.elysium.data.Tree;

public abstract class Other extends Op {

    public Other(String name) {
        super(name);
    }
    
    abstract public Tree go(Tree aTree);

}
