/*
 * Checks that Current carries a change made to one reading of its word over to the matching
 * readings of every word it holds, that it refuses once those words' readings differ, and that
 * Current.EMPTY changes nothing.
 */
package org.garbero.jh.law.nbdata.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.google.common.collect.ImmutableList;

import org.junit.Test;
import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.Lt;
import org.garbero.jh.law.data.m.MLayer;
import org.garbero.jh.law.data.m.Para;
import org.garbero.jh.law.data.m.Sentence;

public class CurrentTest {

    private final MLayer layer = new MLayer(null, "M");
    private final Sentence sentence = new Sentence();

    {
        // Every word goes into this one sentence of a layer with one paragraph.
        Para para = new Para();
        layer.add(para);
        para.add(sentence);
    }

    /**
     * aLemmaTags holds lemma and tag pairs, and every reading made from them is selected.
     */
    private LTs word(String aForm, String... aLemmaTags) {
        LTs ltx = new LTs();
        ltx.setForm(aForm);
        for (int i = 0; i < aLemmaTags.length; i += 2) {
            ltx.add(new Lt().setLemma(aLemmaTags[i]).setTag(aLemmaTags[i + 1]).setSelected(true));
        }
        sentence.add(ltx);
        return ltx;
    }

    @Test
    public void changesReachEveryWordOnlyWhileTheWordsAreHomogenous() {
        LTs one = word("ženy", "žena", "NNFP1", "žena", "NNFP4");
        LTs two = word("ženy", "žena", "NNFP1", "žena", "NNFP4");
        LTs other = word("ženy", "žena", "NNFP1");
        Current cur = new Current(ImmutableList.of(one, two), one);
        layer.addChangeListener(cur);
        // Both words have the same two readings.
        assertTrue(cur.isHomogenous());

        // Selecting only the second reading of one does the same in two.
        assertTrue(cur.ltSelectOnly(one.get(1)));
        assertFalse(two.get(0).isSelected());
        assertTrue(two.get(1).isSelected());

        assertTrue(cur.ltSelect(one.get(0), true));
        assertTrue(two.get(0).isSelected());

        assertTrue(cur.ltSetLemmaTag(one.get(0), "ženský", "AAFP1"));
        assertEquals("ženský", two.get(0).getLemma());
        assertEquals("AAFP1", two.get(0).getTag());

        // other has only the first reading, so the mixed Current refuses the change, returns false
        // and leaves other as it was.
        Current mixed = new Current(ImmutableList.of(one, other), one);
        assertFalse(mixed.isHomogenous());
        assertFalse(mixed.ltSelectOnly(one.get(1)));
        assertTrue(other.get(0).isSelected());
    }

    @Test
    public void ltAddAddsToEachWordAndAnEmptyCurrentDoesNothing() {
        LTs one = word("a", "a", "X");
        LTs two = word("a", "a", "X");
        // The new reading goes to each word held, not only to the current word two.
        List<Lt> added = new Current(ImmutableList.of(one, two), two).ltAdd("inserted", "b", "Y", true);

        assertEquals(2, added.size());
        assertEquals("b", two.get(1).getLemma());
        assertTrue(Current.EMPTY.ltAdd("inserted", "b", "Y", true).isEmpty());
        assertFalse(Current.EMPTY.ltSelectAll(true));
        assertEquals("- []", Current.EMPTY.toString());
    }
}
