/*
 * Tests TagsetX: makeNew widening shorter tags, the positional tag editor bound to a layer, and
 * describe.
 */
package org.garbero.jh.elysium.main.tagset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.garbero.jh.elysium.TestFiles;
import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.elysium.data.Tree;

public class TagsetXTest {

    @Test
    public void makeNewInsertsTheThreeMissingSlots() {
        TagsetX ts = new TagsetX();
        // An 8-character tag comes back with 11 characters; an 11-character tag, "?" and null come
        // back unchanged, and getTag converts the same way.
        assertEquals("N---MS1----", ts.makeNew("N-MS1---"));
        assertEquals("P?---4-----", ts.makeNew("P--4----"));
        assertEquals("V-?3-S-FD?A", ts.makeNew("V3-S-FDA"));
        assertEquals("N---MS1----", ts.makeNew("N---MS1----"));
        assertEquals("?", ts.makeNew("?"));
        assertNull(ts.makeNew(null));
        assertEquals("V-?3-S-FD?A", ts.getTag("V3-S-FDA").getId());
        try {
            // Five characters are too few to convert, so an index goes out of bounds.
            ts.makeNew("N-MS1");
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void thePositionalEditorShowsTheNodesTagAndNoneForANodeWithoutTokens() throws Exception {
        ElysiumLayer layer = TestFiles.read(TestFiles.sample());
        Tree tree = layer.getSentences().get(0).getTrees().get(0);
        PositionalTagEditor editor = new PositionalTagEditor(layer.getMorphTags());
        editor.setModel(layer);

        // The editor shows the main token's tag of the node it is set to.
        editor.setNode(tree.get(0));
        assertEquals("N---MS1----", editor.getTag().getId());

        editor.setTag(layer.getMorphTags().getTag("A---FS21---"));
        assertEquals("A---FS21---", editor.getTag().getId());

        layer.nodeAddNull(tree, null, null);
        editor.setNode(tree.get(0));
        // The null node has no token, so the editor falls back to the tag checked here.
        assertEquals("?----------", editor.getTag().getId());
    }

    @Test
    public void describeNamesEachSetSlot() {
        // Takes the tag, a language code and -1, and gives one space-separated word per set slot.
        assertEquals("5 3 m.r j.č 1.p 1.st bud.č čin", new TagsetX().describe("V--3MS11F-A", "cz", -1));
    }
}
