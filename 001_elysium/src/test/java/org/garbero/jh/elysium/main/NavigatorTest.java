/*
 * Checks that selecting a row in the Navigator's list makes that row's sentence current and tells
 * each listener the old and the new sentence.
 */
package org.garbero.jh.elysium.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.garbero.jh.elysium.TestFiles;
import org.garbero.jh.elysium.data.Sentence;

public class NavigatorTest {

    @Test
    public void listenersAreToldTheNewlySelectedSentence() throws Exception {
        List<Sentence> sentences = TestFiles.read(TestFiles.sample()).getSentences();
        Navigator navigator = new Navigator();
        navigator.setSentences(sentences);
        List<CurrentItemChangedEvent> events = new ArrayList<>();
        // Each event lands in the list in firing order.
        navigator.addNavigatorListener(events::add);

        navigator.getItemsList().setSelectedIndex(1);

        assertEquals("Ano, přijede.", navigator.getItemsList().getModel().getElementAt(1));
        CurrentItemChangedEvent event = events.get(0);
        // No sentence was current before the first selection, so the old one is null.
        assertNull(event.getOldSentence());
        assertSame(sentences.get(1), event.getNewSentence());
        assertSame(sentences.get(1), navigator.getCurSentence());
    }
}
