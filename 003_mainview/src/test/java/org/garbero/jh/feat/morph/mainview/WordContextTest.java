/*
 * Checks that WordContext, given three words on each side, returns the text around a word of the
 * zeny test layer and clips that window at the start and end of the text.
 */
package org.garbero.jh.feat.morph.mainview;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.MLayer;

public class WordContextTest {

    @Test
    public void windowsAreClippedAtTheStartAndEndOfTheText() throws Exception {
        MLayer layer = TestLayers.zeny();
        List<LTs> words = layer.getFlatLts();
        WordContext context = new WordContext(layer, 3, 3);

        assertEquals("", context.getBefore(words.get(0)));
        assertEquals("volaly o pomoc", context.getAfter(words.get(0)));
        assertEquals("Ženy volaly", context.getBefore(words.get(2)));
        // The window after the third word runs into the next paragraph, which shows up as a <p>
        // mark.
        assertEquals("pomoc . <p>  Ano", context.getAfter(words.get(2)));
        assertEquals(", ženy přišly", context.getBefore(words.get(9)));
        assertEquals("", context.getAfter(words.get(9)));
        assertEquals(".", context.getAfter(words.get(8)));
    }
}
