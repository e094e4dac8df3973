/*
 * Exercises the MLayer operations that change readings or comments, checking their effect on the
 * forms, the event each fires with its id and fields, and the layer's count of ambiguous forms.
 */
package org.garbero.jh.law.data.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.garbero.jh.law.data.event.MLayerEvent;

public class MLayerTest {

    private MLayer layer;
    private LTs one;
    private LTs two;
    private final List<MLayerEvent> events = new ArrayList<>();

    /** Two forms "a", each with the reading (a, X) selected and (a, Y) not. */
    @Before
    public void setUp() {
        layer = new MLayer(null, "M");
        Para para = new Para();
        layer.add(para);
        Sentence sentence = new Sentence();
        para.add(sentence);
        one = word(sentence);
        two = word(sentence);
        // The listener is added after the forms are built, so events holds only what the tests
        // themselves trigger.
        layer.addChangeListener(e -> events.add((MLayerEvent) e));
    }

    private LTs word(Sentence aSentence) {
        LTs ltx = new LTs();
        ltx.setForm("a");
        ltx.add(new Lt().setLemma("a").setTag("X").setSelected(true));
        ltx.add(new Lt().setLemma("a").setTag("Y").setSelected(false));
        aSentence.add(ltx);
        layer.getFlatLts().add(ltx);
        return ltx;
    }

    private MLayerEvent lastEvent() {
        return events.get(events.size() - 1);
    }

    @Test
    public void ltAddToOneFormReportsTheAmbiguityChange() {
        // Adding a selected (b, Z) reading gives one two selected readings, so it turns
        // ambivalent, the event says so, and the layer counts 1.
        Lt added = layer.ltAdd(one, "inserted", "b", "Z", true, null, "info");

        assertSame(one, added.getParent());
        assertEquals("inserted", added.getSrc());
        assertEquals("ltxAdd", lastEvent().id);
        assertSame(added, lastEvent().lt);
        assertTrue(lastEvent().ambiChanged);
        // The last argument reaches the event as its source view info.
        assertEquals("info", lastEvent().getSrcViewInfo());
        assertEquals(1, layer.getAmbiguousNr());
        assertEquals(Arrays.asList(one), toList(layer.getAmbiLts()));
    }

    @Test
    public void ltAddToSeveralFormsAddsOneReadingEach() {
        // Unselected readings are added, one per form in list order; no form gains a second
        // selected reading, so the count stays 0.
        List<Lt> added = layer.ltAdd(Arrays.asList(one, two), "inserted", "b", "Z", false, null, null);

        assertEquals(2, added.size());
        assertSame(two, added.get(1).getParent());
        assertEquals(3, two.size());
        assertEquals("multiLtxAdd", lastEvent().id);
        // An event for several forms leaves the single-form field lts null.
        assertNull(lastEvent().lts);
        assertEquals(0, layer.getAmbiguousNr());
    }

    @Test
    public void ltSelectMatchesTheSampleInEveryForm() {
        Lt sampleY = one.get(1);
        // The sample is one's (a, Y) reading; the reading of two with the same lemma and tag gets
        // selected too, which makes both forms ambivalent.
        layer.ltSelect(Arrays.asList(one, two), sampleY, true, null, null);

        assertTrue(two.get(1).isSelected());
        assertEquals(2, layer.getAmbiguousNr());
        assertEquals("multiLtxSelect", lastEvent().id);

        // Selecting only the sample leaves (a, Y) as the only selected reading in each form, so no
        // form stays ambivalent.
        layer.ltSelectOnly(Arrays.asList(one, two), sampleY, null, null);
        assertFalse(one.get(0).isSelected());
        assertFalse(two.get(0).isSelected());
        assertTrue(two.get(1).isSelected());
        assertEquals(0, layer.getAmbiguousNr());
    }

    @Test
    public void ltSelectOfOneReadingAndLtDelReportTheAmbiguityChange() {
        layer.ltSelect(one.get(1), true, null, null);
        assertEquals("ltSelect", lastEvent().id);
        assertTrue(lastEvent().ambiChanged);

        // Deleting the selected X reading leaves one with the single reading Y, so the form is no
        // longer ambivalent.
        layer.ltDel(one.get(0), null, null);
        assertEquals("ltxDel", lastEvent().id);
        assertTrue(lastEvent().ambiChanged);
        assertEquals(1, one.size());
        assertEquals(0, layer.getAmbiguousNr());
    }

    @Test
    public void ltSetLemmaTagChangesOnlyTheMatchingReadings() {
        // Only readings with lemma a and tag Y become (c, W); the (a, X) readings keep their
        // values.
        layer.ltSetLemmaTag(Arrays.asList(one, two), "a", "Y", "c", "W", null, null);

        assertEquals("c", two.get(1).getLemma());
        assertEquals("W", one.get(1).getTag());
        assertEquals("X", one.get(0).getTag());
        assertEquals("multiLtxSetLemmaTag", lastEvent().id);
    }

    @Test
    public void selectAllAndCommentsFireTheirEvents() {
        layer.ltSelectAll(Arrays.asList(one, two), true, null, null);
        assertEquals(2, layer.getAmbiguousNr());
        assertEquals("multiLtxSelect", lastEvent().id);

        // Deselecting all readings of one flips it from ambivalent, and because no single reading
        // is named, the event's lt is null.
        layer.ltSelectAll(one, false, null, null);
        assertFalse(one.get(0).isSelected());
        assertTrue(lastEvent().ambiChanged);
        assertNull(lastEvent().lt);

        layer.ltSetComment(two, "check", null, null);
        assertEquals("check", two.getComment());
        assertEquals("setComment", lastEvent().id);
        // A comment event points through its location at the form and at the comment attribute.
        assertSame(two, lastEvent().location.element);
        assertEquals("comment", lastEvent().location.attr);
    }

    private static <T> List<T> toList(Iterable<T> aIt) {
        List<T> list = new ArrayList<>();
        aIt.forEach(list::add);
        return list;
    }
}
