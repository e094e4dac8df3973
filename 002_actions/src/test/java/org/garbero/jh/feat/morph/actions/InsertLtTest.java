/*
 * Tests InsertLt in two parts. It is enabled only while its lookup holds a Current with words, and
 * insert replays what its confirmed dialog does: add a reading and make it the only selected one.
 * Each call to word adds a new word with two selected readings to the same sentence. That sentence
 * sits in the one-paragraph layer built by the instance initializer.
 */
package org.garbero.jh.feat.morph.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.google.common.collect.ImmutableList;

import org.junit.Test;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.Lt;
import org.garbero.jh.law.data.m.MLayer;
import org.garbero.jh.law.data.m.Para;
import org.garbero.jh.law.data.m.Sentence;
import org.garbero.jh.law.nbdata.view.Current;

public class InsertLtTest {

    private final MLayer layer = new MLayer(null, "M");
    private final Sentence sentence = new Sentence();

    {
        // Every word the tests create goes into this single sentence of the single paragraph.
        Para para = new Para();
        layer.add(para);
        para.add(sentence);
    }

    private LTs word() {
        LTs ltx = new LTs();
        ltx.setForm("ženy");
        // Both readings start selected, so the word is ambiguous until an insertion.
        ltx.add(new Lt().setLemma("žena").setTag("NNFP1").setSelected(true));
        ltx.add(new Lt().setLemma("žena").setTag("NNFP4").setSelected(true));
        sentence.add(ltx);
        return ltx;
    }

    /** What InsertLt does once its dialog is confirmed. */
    private static void insert(Current aCur) {
        // ltAdd returns the readings it created. Only the first is passed to ltSelectOnly, yet
        // with two words the second word also ends with only its new reading selected.
        List<Lt> inserted = aCur.ltAdd("inserted", "ženský", "AAFP1", true);
        aCur.ltSelectOnly(inserted.get(0));
    }

    @Test
    public void enabledWhileWordsAreSelectedAndTheInsertionBecomesTheOnlySelectedReading() {
        InstanceContent content = new InstanceContent();
        Lookup lookup = new AbstractLookup(content);
        InsertLt action = new InsertLt(lookup);
        // No Current is in the lookup yet, and the empty Current added next keeps the action
        // disabled too.
        assertFalse(action.isEnabled());
        // The name is the text of the action's bundle key.
        assertEquals("Insert Lemma and Tag...", action.getValue(InsertLt.NAME));
        content.add(Current.EMPTY);
        assertFalse(action.isEnabled());

        LTs one = word();
        Current single = new Current(ImmutableList.of(one), one);
        // set replaces Current.EMPTY, so exactly one Current with a word is in the lookup.
        content.set(List.of(single), null);
        assertTrue(action.isEnabled());
        // An instance made for the same lookup reads the same Current, so it is enabled as well.
        assertTrue(action.createContextAwareInstance(lookup).isEnabled());

        insert(single);
        // The word now has its two readings plus the inserted one at index 2, whose source is the
        // "inserted" string.
        assertEquals(3, one.size());
        assertEquals("inserted", one.get(2).getSrc());
        assertFalse(one.isAmbivalent());
        assertTrue(one.get(2).isSelected());

        LTs two = word();
        LTs three = word();
        insert(new Current(ImmutableList.of(two, three), two));
        // The second word of the Current gets its own new reading, whose parent is that word, and
        // its old readings are deselected.
        assertSame(three, three.get(2).getParent());
        assertTrue(three.get(2).isSelected());
        assertFalse(three.get(0).isSelected());
    }
}
