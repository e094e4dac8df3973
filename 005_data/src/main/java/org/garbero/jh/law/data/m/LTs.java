package org.garbero.jh.law.data.m;

import com.google.common.collect.Iterables;

import org.garbero.jh.pml.AbstractListElement;
import org.garbero.jh.pml.Commented;
import org.garbero.jh.pml.Id;
import org.garbero.jh.pml.IdedElement;

/**
 * A word form with its readings (lemma and tag pairs). The form is ambivalent while more than one
 * of its readings is selected.
 */
public class LTs extends AbstractListElement<Lt> implements IdedElement, Commented {

    /** Keeps the ambivalent forms of a collection. */
    public static final AmbiFilter cAmbiFilter = new AmbiFilter();

    private String form;
    private String comment;

    public String getForm() {
        return form;
    }

    public void setForm(String aForm) {
        form = aForm;
    }

    public boolean isAmbivalent() {
        int selected = 0;
        for (Lt lt : this) {
            if (lt.isSelected()) {
                selected++;
            }
        }
        return selected > 1;
    }

    @Override
    public MLayer getLayer() {
        return (MLayer) super.getLayer();
    }

    /** Null: forms read from vertical files have no ids. */
    @Override
    public Id getId() {
        return null;
    }

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public void setComment(String aComment) {
        comment = aComment;
    }

    @Override
    public String toString() {
        return form;
    }

    /** Filter keeping the ambivalent forms. */
    public static final class AmbiFilter {

        private AmbiFilter() {
        }

        /** A live view of the ambivalent forms of aLtxs. */
        public Iterable<LTs> col(Iterable<LTs> aLtxs) {
            return Iterables.filter(aLtxs, LTs::isAmbivalent);
        }
    }
}
