package org.garbero.jh.law.data.m;

import java.util.Objects;

import org.garbero.jh.pml.Element;

/**
 * One reading of a word form: a lemma and a tag, where it came from, and whether it is selected.
 * The setters return the reading itself so they can be chained.
 */
public class Lt implements Element {

    private LTs parent;
    private String src;
    private String lemma;
    private String tag;
    private boolean selected;

    public String getSrc() {
        return src;
    }

    public Lt setSrc(String aSrc) {
        src = aSrc;
        return this;
    }

    public String getLemma() {
        return lemma;
    }

    public Lt setLemma(String aLemma) {
        lemma = aLemma;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public Lt setTag(String aTag) {
        tag = aTag;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public Lt setSelected(boolean aSelected) {
        selected = aSelected;
        return this;
    }

    /** Same lemma and tag; source and selection are not compared. */
    public boolean equalsOnItem(Lt aOther) {
        return Objects.equals(lemma, aOther.lemma) && Objects.equals(tag, aOther.tag);
    }

    @Override
    public LTs getParent() {
        return parent;
    }

    @Override
    public void setParent(Element aParent) {
        parent = (LTs) aParent;
    }

    @Override
    public MLayer getLayer() {
        return parent == null ? null : parent.getLayer();
    }

    @Override
    public String toString() {
        return lemma + " " + tag;
    }
}
