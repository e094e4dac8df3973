/*
 * Exercises TreeView, the drawing of one tree: image export through the export panel, drawing a
 * tree newly added to a sentence, horizontal spacing, and hanging a node under its own descendant.
 * Every test runs on the event dispatch thread through TestFiles.onEdt and reads a fresh sample,
 * so no test sees another's edits.
 */
package org.garbero.jh.elysium.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.garbero.jh.elysium.TestFiles;
import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.elysium.data.Node;
import org.garbero.jh.elysium.data.Sentence;
import org.garbero.jh.elysium.data.Tree;
import org.garbero.jh.elysium.main.tagset.AtomicTagEditor;
import org.garbero.jh.elysium.main.tagset.PositionalTagEditor;
import org.garbero.net.jh.nbutil.ExportImgPanel;
import org.garbero.net.jh.nbutil.visual.SceneSupport;

public class TreeViewTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The first tree of the first sentence of a newly read sample.
     */
    private static Tree tree() throws Exception {
        ElysiumLayer layer = TestFiles.read(TestFiles.sample());
        return layer.getSentences().get(0).getTrees().get(0);
    }

    @Test
    public void exportWritesThePngTheDialogAsksFor() throws Throwable {
        TestFiles.onEdt(() -> {
        TreeView view = new TreeView(tree());
        view.draw();
        ExportImgPanel panel = new ExportImgPanel();
        File file = new File(tmp.getRoot(), "tree");
        // The path has no extension; the export adds ".png".
        emptyTextField(panel).setText(file.getPath());

        SceneSupport.exportImg(view, panel);

        File png = new File(tmp.getRoot(), "tree.png");
        // Reading the file back proves a real image was written.
        assertTrue(ImageIO.read(png).getWidth() > 0);
        });
    }

    @Test
    public void aSentenceWithoutATreeGetsOneDrawnAndTheEditorOfItsTagset() throws Throwable {
        TestFiles.onEdt(() -> {
        ElysiumLayer layer = TestFiles.read(TestFiles.sample());
        Sentence ano = layer.getSentences().get(1);
        // The second sentence has no tree in the sample, so treeAdd makes its first one.
        layer.treeAdd(ano, null, null);
        Tree tree = ano.getTrees().get(0);
        TreeView view = new TreeView(tree);
        view.draw();

        assertEquals(2, view.getObjects().size());
        // The second node of the new tree starts with the functor "?".
        assertEquals("?", ((NodeWidget) view.findWidget(tree.get(1))).getSynFunctor().getId());
        // Each tagset gets an editor of its own kind: positional for the morphological tags,
        // atomic for the functors.
        assertTrue(AllTagsets.getDef().getTagEditor(layer.getMorphTags()) instanceof PositionalTagEditor);
        assertTrue(AllTagsets.getDef().getTagEditor(layer.getSynFncs()) instanceof AtomicTagEditor);
        });
    }

    @Test
    public void spacingMovesTheNodes() throws Throwable {
        TestFiles.onEdt(() -> {
        Tree tree = tree();
        TreeView view = new TreeView(tree);
        view.draw();
        view.setXSpace(10);
        view.positionNodes();
        int narrow = view.findWidget(tree.get(1)).getPreferredLocation().x;

        view.setXSpace(110);
        view.positionNodes();
        // Widening the gap from 10 to 110 moves the second node right by exactly the difference of
        // 100.
        assertEquals(narrow + 100, view.findWidget(tree.get(1)).getPreferredLocation().x);
        });
    }

    @Test
    public void hangingANodeUnderItsDescendantDetachesThePathFirst() throws Throwable {
        TestFiles.onEdt(() -> {
        Tree tree = tree();
        Node pavel = tree.get(0);
        Node seVrati = tree.get(1);
        Node doPrahy = tree.get(2);
        // Now Pavel hangs on se vrátí and do Prahy hangs on Pavel.
        tree.getLayer().edgeAdd(doPrahy, pavel, null, null);

        // Unlike the layer's edgeAdd, which refuses a cycle, TreeView.edgeAdd first detaches
        // Pavel, the top of the path below se vrátí, then hangs se vrátí on do Prahy.
        new TreeView(tree).edgeAdd(seVrati, doPrahy);

        assertSame(doPrahy, seVrati.getParentNode());
        assertNull(pavel.getParentNode());
        assertSame(pavel, doPrahy.getParentNode());
        });
    }

    /** The file name field: the only text field of the panel that starts empty. */
    static JTextField emptyTextField(Container aContainer) {
        // Only direct children are searched; the first empty text field wins, and null comes back
        // if there is none.
        for (Component c : aContainer.getComponents()) {
            if (c instanceof JTextField && ((JTextField) c).getText().isEmpty()) {
                return (JTextField) c;
            }
        }
        return null;
    }
}
