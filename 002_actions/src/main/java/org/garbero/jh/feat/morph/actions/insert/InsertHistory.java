package org.garbero.jh.feat.morph.actions.insert;

import java.util.ArrayList;
import java.util.List;

import org.garbero.jh.util.PairC;

/**
 * The lemma and tag pairs inserted so far, the latest first, each once.
 */
public class InsertHistory {

    private final List<PairC<String, String>> lts = new ArrayList<>();

    /** Records an insertion of the lemma and tag for the form; the pair moves to the front. */
    public void add(String aForm, String aLemma, String aTag) {
        PairC<String, String> lt = new PairC<>(aLemma, aTag);
        lts.remove(lt);
        lts.add(0, lt);
    }

    /** The live list of recorded pairs of lemma and tag. */
    public List<PairC<String, String>> getLTList() {
        return lts;
    }
}
