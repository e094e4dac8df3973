package org.garbero.net.jh.tagset;

/**
 * A tag of a positional tagset: one value character per slot. It is immutable; setSlot gives a new
 * tag.
 */
public class PositionalTag extends Tag {

    public PositionalTag(PositionalTagset aTagset, String aId, String aDescr) {
        super(aTagset, aId, aDescr);
    }

    /** A copy of this tag with aVal in the slot aSlot (a slot abbreviation such as 's'). */
    public PositionalTag setSlot(char aSlot, Character aVal) {
        PositionalTagset tagset = (PositionalTagset) getTagset();
        StringBuilder id = new StringBuilder(getId());
        id.setCharAt(tagset.abbr2idx(aSlot), aVal);
        return new PositionalTag(tagset, id.toString(), id.toString());
    }
}
