package org.garbero.net.jh.tagset;

/**
 * A tagset whose tags have no inner structure.
 */
public abstract class AtomicTagset<T extends Tag> extends Tagset<T> {

    protected AtomicTagset(String aId, String aDescr, String aUse, String aLang) {
        super(aId, aDescr, aUse, aLang);
    }

    /** Adds a tag with the given id and description. */
    public abstract AtomicTagset<T> add(String aId, String aDescr);

    @Override
    public boolean isAtomic() {
        return true;
    }
}
