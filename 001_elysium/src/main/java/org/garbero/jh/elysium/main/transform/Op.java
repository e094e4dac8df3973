package org.garbero.jh.elysium.main.transform;

import org.garbero.jh.elysium.data.Tree;

/**
 * A named step of the PDT conversion; the list of steps shows it by its name.
 */
public abstract class Op {

    public final String name;

    public Op(String aName) {
        name = aName;
    }

    /** Called before the op runs over a whole tree; does nothing here. */
    public void init(Tree aTree) {
    }

    @Override
    public String toString() {
        return name;
    }
}
