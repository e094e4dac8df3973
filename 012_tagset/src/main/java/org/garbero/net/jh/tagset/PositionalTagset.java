package org.garbero.net.jh.tagset;

import java.util.List;

import org.garbero.jh.util.Pair;

/**
 * A tagset whose tags are strings of one value character per slot; slots are known by their
 * one-letter abbreviations.
 */
public abstract class PositionalTagset extends Tagset<PositionalTag> {

    protected PositionalTagset(String aId, String aDescr, String aUse, String aLang) {
        super(aId, aDescr, aUse, aLang);
    }

    /** The slots used by tags with the given subpos value. */
    public abstract List<Character> getSlots(char aSubPos);

    /** Position of the slot within a tag. */
    public abstract int abbr2idx(char aSlotCode);

    public abstract String getSlotName(char aSlotCode);

    /** Pairs of value abbreviation and value name for the slot. */
    public abstract List<Pair<Character, String>> getSlotVals(char aSlotCode);

    @Override
    public boolean isPositional() {
        return true;
    }
}
