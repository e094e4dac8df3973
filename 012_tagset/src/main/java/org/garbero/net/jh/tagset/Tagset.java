package org.garbero.net.jh.tagset;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of tags for one use (e.g. "morph", "syntax") and language, known by its id.
 */
public abstract class Tagset<T extends Tag> {

    private final String id;
    private final String descr;
    private final String use;
    private final String lang;

    protected Tagset(String aId, String aDescr, String aUse, String aLang) {
        id = aId;
        descr = aDescr;
        use = aUse;
        lang = aLang;
    }

    public String getId() {
        return id;
    }

    /** The tag with the given id. */
    public abstract T getTag(String aId);

    public abstract List<T> getTags();

    /** The tag for a value that is not known (yet). */
    public abstract T getUnknownTag();

    /** The ids of getTags(), in the same order. */
    public List<String> getStrTags() {
        List<String> ids = new ArrayList<>();
        for (T tag : getTags()) {
            ids.add(tag.getId());
        }
        return ids;
    }

    public boolean isAtomic() {
        return false;
    }

    public boolean isPositional() {
        return false;
    }

    public AtomicTagset asAtomic() {
        return (AtomicTagset) this;
    }

    public PositionalTagset asPositional() {
        return (PositionalTagset) this;
    }

    @Override
    public String toString() {
        return id + " (" + descr + ", " + use + ", " + lang + ")";
    }
}
