/*
 * Runs Convert on the first tree of the sample file and compares trees as lists of "text<parent"
 * edges. It checks four things: the whole conversion, the conversion with extra empty nodes,
 * basicPdt followed by each op applied through Transform, and converting a single node.
 */
package org.garbero.jh.elysium.main.transform;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.garbero.jh.elysium.TestFiles;
import org.garbero.jh.elysium.data.Node;
import org.garbero.jh.elysium.data.Tree;

public class ConvertTest {

    private Tree tree;

    @Before
    public void setUp() throws Exception {
        // Every test starts from the first tree of the first sentence, so all expected edges below
        // belong to that sentence.
        tree = TestFiles.read(TestFiles.sample()).getSentences().get(0).getTrees().get(0);
    }

    /** Each node as "text<parent text", in tree order; a root has "-" as its parent. */
    static List<String> edges(Tree aTree) {
        List<String> edges = new ArrayList<>();
        for (Node node : aTree.col()) {
            edges.add(node.getText() + "<" + (node.getParentNode() == null ? "-" : node.getParentNode().getText()));
        }
        return edges;
    }

    private static final List<String> pdt = List.of(
            "Pavel<vrátí", "se<vrátí", "vrátí<-", "do<vrátí", "Prahy<do", ".<-");

    @Test
    public void convertSplitsPrepositionReflexiveAndFinalPunctuation() {
        Tree converted = new Convert().convert(tree);

        assertEquals(pdt, edges(converted));
        // The source tree still holds its merged nodes afterwards, so convert returns a separate
        // tree and leaves the one given as it was.
        assertEquals(List.of("Pavel<se vrátí", "se vrátí<-", "do Prahy.<se vrátí"), edges(tree));
    }

    @Test
    public void convertDropsEveryEmptyNode() {
        // Two empty nodes are added with no parent. The result still equals pdt, so neither
        // reaches the output.
        tree.getLayer().nodeAddNull(tree, null, null);
        tree.getLayer().nodeAddNull(tree, null, null);

        assertEquals(pdt, edges(new Convert().convert(tree)));
    }

    @Test
    public void stepByStepGivesTheSameTreeAsTheWholeConversion() {
        Convert convert = new Convert();
        Tree basic = convert.basicPdt(tree);
        // After basicPdt the last node reads "do Prahy ." with a space, unlike "do Prahy." in the
        // source tree.
        assertEquals(List.of("Pavel<se vrátí", "se vrátí<-", "do Prahy .<se vrátí"), edges(basic));

        for (Op op : convert.ops()) {
            // Applying the ops in the order ops() returns them must give the same edges as
            // convert.
            Transform.apply(basic, op);
        }
        assertEquals(pdt, edges(basic));
    }

    @Test
    public void convertingOneNodeSplitsOnlyThatNode() {
        // tree.get(2) is the "do Prahy." node. Only it splits, and "Prahy." keeps its period under
        // "do".
        new Convert().applyAll(tree.get(2));

        assertEquals(List.of("Pavel<se vrátí", "se vrátí<-", "do<se vrátí", "Prahy.<do"), edges(tree));
    }
}
