/*
 * A word of a sentence, with a fixed text and ord and a tag that can change. The ord is the
 * sortable position that Node.getOrd and the comparators use. The printer renders only the text,
 * which Node.getText joins with spaces. woComparator puts tokens in word order, which Tree.merge
 * relies on.
 */
package org.garbero.jh.elysium.data;

import java.util.Comparator;

import org.garbero.jh.pml.AbstractIdedElement;
import org.garbero.jh.util.str.pp.Printer;
import org.garbero.net.jh.tagset.Tag;

public class Token extends AbstractIdedElement<Sentence> {

    public static final Printer<Token> printer = new Printer<Token>() {
        @Override
        public String toString(Token t) {
            return t.getTxt();
        }
    };
    public static final Comparator<Token> woComparator = new Comparator<Token>() {
        @Override
        public int compare(Token o1, Token o2) {
            // Subtraction of ords, for example ords 2 and 7 give -5, so the token at 2 sorts
            // first.
            return o1.getOrd() - o2.getOrd();
        }
    };
    private final String txt;
    private final int ord;
    private Tag tag;

    public Token(ElysiumLayer aLayer, String aId, String txt, int ord, Tag tag) {
        super(aLayer, aId);
        this.txt = txt;
        this.ord = ord;
        this.tag = tag;
    }

    public int getOrd() {
        return ord;
    }

    public String getTxt() {
        return txt;
    }

    public Tag getTag() {
        return tag;
    }

    /**
     * ElysiumLayer.tagChange changes the tag through a node's main token.
     */
    public void setTag(Tag tag) {
        this.tag = tag;
    }


    @Override
    public String toString() {
        // Renders as text@ord(id), the form that appears inside Node.toString.
        return txt + "@" + ord + "(" + getId().getIdStr() + ")";
    }
}
