package org.garbero.net.jh.tagset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An atomic tagset held as a list of tags in the order they were added. The first tag added is the
 * unknown tag.
 */
public class SimpleAtomicTagset extends AtomicTagset<Tag> {

    private final List<Tag> tags = new ArrayList<>();
    private final Map<String, Tag> id2tag = new HashMap<>();

    public SimpleAtomicTagset(String aId, String aDescr, String aUse, String aLang) {
        super(aId, aDescr, aUse, aLang);
    }

    @Override
    public SimpleAtomicTagset add(String aId, String aDescr) {
        Tag tag = new Tag(this, aId, aDescr);
        tags.add(tag);
        id2tag.put(aId, tag);
        return this;
    }

    /** Adds a tag for each id, described by the id itself. */
    public SimpleAtomicTagset addAll(String[] aIds) {
        for (String id : aIds) {
            add(id, id);
        }
        return this;
    }

    /**
     * An id that is not in the tagset gives a new tag that is not among getTags(), so editors
     * offering the tagset's tags reject it.
     */
    @Override
    public Tag getTag(String aId) {
        Tag tag = id2tag.get(aId);
        return tag != null ? tag : new Tag(this, aId, aId);
    }

    @Override
    public List<Tag> getTags() {
        return tags;
    }

    @Override
    public Tag getUnknownTag() {
        return tags.isEmpty() ? null : tags.get(0);
    }
}
