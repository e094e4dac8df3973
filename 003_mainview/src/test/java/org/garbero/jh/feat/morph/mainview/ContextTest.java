/*
 * Checks that Context returns the text before and after a word within the left and right windows,
 * cut short at the ends of the text. For example, the first word has only " " before it.
 */
package org.garbero.jh.feat.morph.mainview;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.MLayer;

public class ContextTest {

    @Test
    public void windowsAreCharactersClippedAtTheTextsEnds() throws Exception {
        MLayer layer = TestLayers.zeny();
        List<LTs> words = layer.getFlatLts();
        Context context = new Context(layer);
        context.setLeftWindow(8);
        context.setRightWindow(7);

        assertEquals(" ", context.getBefore(words.get(0)));
        assertEquals(" volaly", context.getAfter(words.get(0)));
        // " volaly " fills the left window before "o" exactly, since it is 8 characters.
        assertEquals(" volaly ", context.getBefore(words.get(2)));
        assertEquals(" přišly ", context.getBefore(words.get(9)));
        assertEquals("\n\n", context.getAfter(words.get(9)));
    }
}
