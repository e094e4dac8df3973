/*
 * Holds a sentence of the layer: its original text, its tokens, and the trees built over them. The
 * lists are final and returned directly, so ElysiumLayer.sentenceAdd and treeAdd fill them in
 * place instead of replacing them. A separate pair of lists keeps pdt tokens and pdt trees.
 */
package org.garbero.jh.elysium.data;

import java.util.List;

import org.garbero.jh.pml.AbstractIdedElement;
import org.garbero.jh.util.col.XCols;

public class Sentence extends AbstractIdedElement<ElysiumLayer> {

    private final String original;
    private final List<Token> tokens = XCols.newArrayList();
    private final List<Tree> trees = XCols.newArrayList();
    private final List<Token> pdttokens = XCols.newArrayList();
    private final List<Tree> pdtTrees = XCols.newArrayList();

    public Sentence(ElysiumLayer aLayer, String aLocId, String aOriginal) {
        super(aLayer, aLocId);
        this.original = aOriginal;
    }

    public String getOriginal() {
        return original;
    }

    public List<Token> getTokens() {
        return tokens;
    }

    public List<Tree> getTrees() {
        return trees;
    }

    public List<Tree> getPdtTrees() {
        return pdtTrees;
    }

    public List<Token> getPdttokens() {
        return pdttokens;
    }
}
