/*
 * Concatenates the forms of all items, paragraph by paragraph, into one string and records where
 * each form starts and ends. From these offsets it maps every item to the span of up to
 * `leftWindow` words before it and up to `rightWindow` words after it. `getBefore` and `getAfter`
 * then return plain substrings of that string. All the work happens in the constructor.
 */
package org.garbero.jh.feat.morph.mainview;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.MLayer;
import org.garbero.jh.law.data.m.Para;
import org.garbero.jh.law.data.m.Sentence;
import org.garbero.jh.util.col.Cols;
import org.garbero.jh.util.col.IntInt;

public class WordContext {

    /**
     * Each `IntInt` holds a begin and an end offset (`mFirst`, `mSecond`) into `context`, used
     * directly as substring bounds.
     */
    private final Map<LTs, IntInt> mform2left = new HashMap<>();
    private final Map<LTs, IntInt> mform2right = new HashMap<>();
    private final String context;
    private final int leftWindow;
    private final int rightWindow;

    public WordContext(MLayer mlayer, int leftWindow, int rightWindow) {
        this.leftWindow = leftWindow;
        this.rightWindow = rightWindow;
        StringBuilder sb = new StringBuilder();
        List<Integer> wordStarts = new ArrayList<>();
        List<Integer> wordEnds = new ArrayList<>();
        Map<LTs, Integer> form2idx = new HashMap<>();

        for (Para para : mlayer.getParas()) {
            for (Sentence sent : para.getSentences()) {
                for (LTs ltx : sent.getLtxs()) {
                    // Each form is preceded by one space, so the spans between words contain the
                    // separating spaces.
                    sb.append(' ');

                    // The index is the number of entries added so far, so successive distinct
                    // items get 0, 1, 2, … in text order, matching their positions in `wordStarts`
                    // and `wordEnds`.
                    form2idx.put(ltx, form2idx.size());
                    wordStarts.add(sb.length());
                    sb.append(ltx.getForm());
                    wordEnds.add(sb.length());
                }
            }
            // Every paragraph ends with a " <p> " marker, so a context that crosses a paragraph
            // boundary includes "<p>" in its text.
            sb.append(" <p> ");
        }
        context = sb.toString();

        // Example with one paragraph "a bb": the context is " a bb <p> ", `wordStarts` is [1, 3]
        // and `wordEnds` is [2, 5]. For "bb" (index 1) with `leftWindow` 10, the left span is (1,
        // 2), giving "a". Its right span is empty because it is the last word.
        for (LTs ltx : mlayer.getFlatLts()) {
            int formIdx = form2idx.get(ltx);
            // The very first word has nothing before it, so its left span is (0, 0), an empty
            // string.
            if (formIdx == 0) {
                mform2left.put(ltx, new IntInt(0, 0));
            } else {
                int leftStartWord = formIdx - leftWindow;
                // When fewer than `leftWindow` words precede the item, the span is clamped to
                // start at the first word.
                int leftStart = 0 <= leftStartWord ? wordStarts.get(leftStartWord) : wordStarts.get(0);

                // Ends at the end of the previous word, so the space before the item is not part
                // of its left context.
                int leftEnd = wordEnds.get(formIdx - 1);
                mform2left.put(ltx, new IntInt(leftStart, leftEnd));
            }

            // The very last word gets the empty span (0, 0) on the right.
            if (formIdx + 1 == wordEnds.size()) {
                mform2right.put(ltx, new IntInt(0, 0));
            } else {
                int rightStart = wordStarts.get(formIdx + 1);
                // The right context spans up to rightWindow next words, clamped to the last word.
                // With rightWindow 10 and formIdx 5 that is words 6-15.
                int rightEnd = formIdx + rightWindow < wordEnds.size() ? wordEnds.get(formIdx + rightWindow) : Cols.last(wordEnds);
                mform2right.put(ltx, new IntInt(rightStart, rightEnd));
            }
        }
    }

    public String getBefore(LTs ltx) {
        IntInt left = mform2left.get(ltx);
        // Throws a `NullPointerException` for an item that was not in the layer's flat list when
        // this context was built.
        Preconditions.checkNotNull(left);
        return context.substring(left.mFirst, left.mSecond);
    }

    public String getAfter(LTs ltx) {
        IntInt right = mform2right.get(ltx);
        Preconditions.checkNotNull(right);
        return context.substring(right.mFirst, right.mSecond);
    }

    public String getContext() {
        return context;
    }

    public int getLeftWindow() {
        return leftWindow;
    }

    public int getRightWindow() {
        return rightWindow;
    }

}
