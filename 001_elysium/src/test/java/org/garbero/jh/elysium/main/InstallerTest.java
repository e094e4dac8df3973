/*
 * Checks what Installer.restored sets up: the morphological and syntactic tagsets in the default
 * TagsetRegistry under their ids, English strings for the Swing file chooser, and a Penn tagset
 * holding tags that contain a dollar sign.
 */
package org.garbero.jh.elysium.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.UIManager;

import org.junit.Test;
import org.garbero.jh.elysium.main.tagset.TagsetX;
import org.garbero.net.jh.tagset.Tagset;
import org.garbero.net.jh.tagset.TagsetRegistry;

public class InstallerTest {

    @Test
    public void restoredRegistersTheTagsetsAndLocalisesTheFileChooser() {
        new Installer().restored();

        TagsetRegistry registry = TagsetRegistry.getDefault();
        assertTrue(registry.getTagset("ufal.mff.cuni.cz/czMorphSimplified", "") instanceof TagsetX);
        // assertSame: the registry hands out the very object AllTagsets lists first, not an equal
        // copy.
        assertSame(AllTagsets.getDef().synTagsets().get(0), registry.getTagset("ufal.mff.cuni.cz/czSchoolSyn", ""));
        assertEquals("Choose a File", UIManager.get("FileChooser.Title"));
        assertEquals("List", UIManager.get("FileChooser.listViewButtonToolTipText"));
        Tagset<?> penn = registry.getTagset("www.cis.upenn.edu/~treebank/morph", "");
        assertTrue(penn.getTags().containsAll(List.of(penn.getTag("WP"), penn.getTag("WP$"), penn.getTag("PRP$"))));
    }
}
