/*
 * Checks that ElysiumLayer edits change the sample tree and fire one change event per effect, and
 * none when nothing changes. setUp reads a fresh sample and takes the first tree's three nodes in
 * order. It records each event as its id, the node's text and, after " / ", the second node's
 * text.
 */
package org.garbero.jh.elysium.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.garbero.jh.elysium.TestFiles;
import org.garbero.jh.pml.event.BasicLayerEvent;
import org.garbero.jh.pml.event.LayerEvent;
import org.garbero.jh.pml.event.LayerListener;

public class ElysiumLayerTest {

    private ElysiumLayer layer;
    private Tree tree;
    private Node pavel;
    private Node seVrati;
    private Node doPrahy;
    /**
     * The listener fills it in firing order; JUnit makes a new test instance, and so a new list,
     * for each test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        layer = TestFiles.read(TestFiles.sample());
        tree = layer.getSentences().get(0).getTrees().get(0);
        pavel = tree.get(0);
        seVrati = tree.get(1);
        doPrahy = tree.get(2);
        layer.addLayerListener(new LayerListener() {
            @Override
            public void handleBasicUpdate(BasicLayerEvent aEvent) {
            }

            @Override
            public void handleChange(LayerEvent aEvent) {
                LayerChangeEvent e = (LayerChangeEvent) aEvent;
                events.add(e.id + " " + (e.node == null ? "" : e.node.getText())
                        + (e.node2 == null ? "" : " / " + e.node2.getText()));
            }
        });
    }

    @Test
    public void edgeEditsFireTheirEvents() {
        // Rehanging do Prahy under Pavel is reported as two events: removal from its old parent se
        // vrátí, then the new edge.
        layer.edgeAdd(doPrahy, pavel, null, null);
        assertSame(pavel, doPrahy.getParentNode());
        assertEquals(Arrays.asList("edgeDel do Prahy. / se vrátí", "edgeAdd do Prahy. / Pavel"), events);

        assertTrue(layer.edgeToggleLevel(doPrahy, null, null));
        assertTrue(doPrahy.isSameLevel());
        assertEquals(0, doPrahy.getLevel());
        // se vrátí is the root here and has no parent edge, so the toggle fails.
        assertFalse(layer.edgeToggleLevel(seVrati, null, null));

        layer.edgeDel(doPrahy, null, null);
        assertNull(doPrahy.getParentNode());
        assertFalse(doPrahy.isSameLevel());
        assertEquals("edgeDel do Prahy. / Pavel", events.get(events.size() - 1));
        // Two events come from the move, one from the two toggles together and one from the
        // deletion.
        assertEquals(4, events.size());
    }

    @Test
    public void aCycleIsRefused() {
        try {
            layer.edgeAdd(seVrati, pavel, null, null);
            // fail() itself throws AssertionError and lands in the same catch, so the assertNull
            // below is the real check: had the edge been added, se vrátí would hang on Pavel.
            fail();
        } catch (AssertionError expected) {
            assertNull(seVrati.getParentNode());
        }
    }

    @Test
    public void nodeEditsFireTheirEvents() {
        layer.nodeAddNull(tree, null, null);
        // ord -1 is below every other ord, so the null node goes first
        Node nullNode = tree.get(0);
        assertTrue(nullNode.getTokens().isEmpty());
        assertEquals(-1, nullNode.getOrd());

        // Merging deletes the null node, firing nodeDel and then nodeMerge for Pavel.
        layer.merge(Arrays.asList(nullNode, pavel), null, null);
        assertEquals(Arrays.asList(pavel, seVrati, doPrahy), tree.getChildren());

        // The main token vrátí stays in the node, which is reported as a token change; se gets a
        // new node with the unknown functor, listed right before it.
        layer.split(seVrati, null, null);
        assertEquals("vrátí", seVrati.getText());
        Node se = tree.get(1);
        assertEquals("se", se.getText());
        assertEquals(layer.getSynFncs().getUnknownTag(), se.getFunctor());

        layer.nodeMove(pavel, Position.after(doPrahy), null, null);
        assertEquals(Arrays.asList(se, seVrati, doPrahy, pavel), tree.getChildren());

        // The null node has no text, hence the trailing space in the first two entries.
        assertEquals(Arrays.asList("nodeAdd ", "nodeDel ", "nodeMerge Pavel", "tokenChange vrátí", "nodeAdd se",
                "nodeMove Pavel"), events);
    }

    @Test
    public void functorAndTagChangesFireOnlyForANewValue() {
        layer.fncChange(pavel, layer.getSynFncs().getTag("Pt"), null, null);
        // The same value again, so neither this call nor the repeated tag change may fire an
        // event.
        layer.fncChange(pavel, layer.getSynFncs().getTag("Pt"), null, null);
        layer.tagChange(pavel, layer.getMorphTags().getTag("N---MS4----"), null, null);
        layer.tagChange(pavel, layer.getMorphTags().getTag("N---MS4----"), null, null);

        assertEquals("Pt", pavel.getFunctor().getId());
        assertEquals("N---MS4----", pavel.getMain().getTag().getId());
        assertEquals(Arrays.asList("fncChange Pavel", "tagChange Pavel"), events);
    }
}
