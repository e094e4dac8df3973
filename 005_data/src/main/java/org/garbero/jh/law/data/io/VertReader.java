/*
 * Parses a windows-1250 vertical text file into an MLayer of paragraphs, sentences and tokens. The
 * format has one token per line and tags on their own lines. read resets the per-file state, then
 * processLines sends each trimmed line either to the open, close or single tag handlers or to
 * word. curPara and curSent hold the open containers, curOpen counts open tag cores, and
 * curIgnoring counts open h, page, e and o tags, whose content is kept as raw strings. Missing
 * paragraph or sentence tags are repaired by synthesising the tag, and each irregularity goes to
 * the ErrorHandler with the line number and raw line.
 */
package org.garbero.jh.law.data.io;

import com.google.common.base.Preconditions;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.openide.filesystems.FileObject;
import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.Lt;
import org.garbero.jh.law.data.m.MLayer;
import org.garbero.jh.law.data.m.Para;
import org.garbero.jh.law.data.m.Sentence;
import org.garbero.jh.pml.Element;
import org.garbero.jh.pml.ListElement;
import org.garbero.jh.pml.StringElement;
import org.garbero.jh.pml.io.NbLoader;
import org.garbero.jh.pml.io.XReader;
import org.garbero.jh.util.Logger;
import org.garbero.jh.util.col.Cols;
import org.garbero.jh.util.err.ErrorHandler;
import org.garbero.jh.util.err.XException;
import org.garbero.jh.util.io.LineReader;

public class VertReader implements XReader<MLayer> {
    private static final Logger log = Logger.getLogger(VertReader.class);
    
    protected FileObject fileObject;
    protected ErrorHandler err;
    /**
     * Counts each tag length seen in word; read warns when more than one distinct length occurs.
     */
    private final Multiset<Integer> tagLens = HashMultiset.create();
    
    protected MLayer data;
    private Para curPara = null;
    private Sentence curSent = null;
    
    @Override
    public MLayer read(FileObject fileObject, NbLoader aLayerLoader, ErrorHandler err) {
        log.info("readLayer %s", fileObject);
        
        this.err = err;

        this.fileObject = fileObject;
        
        // Subclasses may override createLayer; every parsed element is added under the layer it
        // returns.
        data = createLayer();
        // Nothing of an earlier read carries over to this file.
        lineNr = 0;
        tagLens.clear();
        curOpen.clear();
        curIgnoring.clear();
        curPara = null;
        curSent = null;

        processLines(fileObject);
        
        // Tags of lengths 15 and 15 give one distinct length and no warning; lengths 15 and 2 give
        // two and a warning. A file without tags passes.
        warning(tagLens.elementSet().size()<=1, "Tags vary in length.");
        return data;
    }

    protected MLayer createLayer() { return new MLayer(fileObject, "M"); }    

    /**
     * A multiset, so a core opened twice needs two closes before contains turns false.
     */
    private final Multiset<String> curOpen = HashMultiset.create();
    /**
     * While this is non-empty, other() stores plain lines as raw strings instead of parsing them
     * as words.
     */
    private final Multiset<String> curIgnoring = HashMultiset.create();
    
    private int lineNr = 0;
    /**
     * Untrimmed current line, appended to every warning so the message shows the input as read.
     */
    private String lineStr = null;
    
    private void processLines(FileObject fileObject) {
        for (String line : readLines(fileObject,Charset.forName("windows-1250"))) {
            lineStr=line;
            lineNr++;
            // Trimming lets indented tags be recognised; lineStr still holds the raw form.
            line=line.trim();
            if (SgmlTag.isTag(line)) {
                SgmlTag tag = SgmlTag.create(line);
                switch(tag.getType()) {
                    case OPEN: openTag(tag);
                        break;
                    case CLOSE: closeTag(tag);
                        break;
                    case SINGLE: singleTag(tag);
                        break;
                }
            } else {
                other(line);
            }
        }
        warning(curOpen.isEmpty(),"Unclosed tags when document ended (%s).", curOpen.elementSet());
    }
    
    private void openTag(SgmlTag tag) {
        // For a core already open, checkOpen removes one occurrence and the add at the end
        // restores it, so the count stays at one rather than growing.
        checkOpen(tag);
        
        switch(tag.getCore()) {
            case VertTags.para: handleOpenPara(tag); break;
            case VertTags.sent: handleOpenSentence(tag); break;
            case VertTags.h:
            case VertTags.page:
            case VertTags.e:
            case VertTags.o:
                handleOpenIgnoreTag(tag); break;
            default: handleOpenWExtraTag(tag);
        }
        
        curOpen.add(tag.getCore());
    }

    private void checkOpen(SgmlTag tag) {
        if (VertTags.cannotBeNested.contains(tag.getCore()) && curOpen.contains(tag.getCore())) {
            warning("Tag <%s> cannot be nested, close it first.", tag.getCore());
            curOpen.remove(tag.getCore());
            return;
        }
        switch(tag.getCore()) {
            // <str> and <e> exclude each other: opening either inside the other only warns, and
            // parsing continues.
            case VertTags.page: warning(!curOpen.contains(VertTags.e), "Tag %s cannot be within <%s>.", tag.getStr(), VertTags.e); break;
            case VertTags.e: warning(!curOpen.contains(VertTags.page), "Tag %s cannot be within <%s>.", tag.getStr(), VertTags.page); break;
        }
    }

    private void closeTag(SgmlTag tag) {
        // An unmatched close only warns; the handler still runs, and removing an absent core
        // leaves curOpen unchanged.
        warning(curOpen.contains(tag.getCore()), "Closing tag %s was never opened.", tag.getStr());
        switch(tag.getCore()) {
            case VertTags.para: handleClosePara(); break;
            case VertTags.sent: handleCloseSentence(); break;
            case VertTags.h:
            case VertTags.page:
            case VertTags.e:
            case VertTags.o:
                handleCloseIgnoreTag(tag); break;
            default: handleCloseWExtraTag(tag);
        }
        curOpen.remove(tag.getCore());
    }
    
    private void singleTag(SgmlTag tag) {
        // Single tags always go to the layer's top level, even inside an open paragraph or
        // sentence.
        data.add(new StringElement(tag.getStr()));
    }
    
    private void other(String str) {
        if (curIgnoring.isEmpty()) word(str); else getCurElement().add(new StringElement(str));
    }

    /**
     * Builds one LTs from a token line, first opening a paragraph and sentence if they are
     * missing. For "dogs\tdog NNS NNP\tdogs NN", the form is dogs and three Lt readings are built:
     * (dog,NNS), (dog,NNP) and (dogs,NN).
     */
    private void word(String str) {
        robustEnsureInPara();
        robustEnsureInSentence();
        
        String[] parts = str.split("\t");
        String form = parts[0];
        LTs ltx = new LTs();
        ltx.setForm(form);
        List<String> lemmaTags = Cols.subList(parts,1);
        for(String lemmaTag : lemmaTags) {
            // A lemma with no tags after it yields no Lt.
            String[] lemmaAndTags = lemmaTag.split("\\s+");
            String lemma = lemmaAndTags[0];
            List<String> tags = Cols.subList(lemmaAndTags,1);
            for (String tag : tags) {
                Lt lt = new Lt();
                lt.setLemma(lemma);
                lt.setTag(tag);
                tagLens.add(tag.length());
                // Marked selected because VertWriter writes only selected readings, so each parsed
                // reading is written back.
                lt.setSelected(true);
                ltx.add(lt);
            }
        }
        // robustEnsureInSentence above guarantees curSent; this checks that it was attached to a
        // paragraph.
        Preconditions.checkNotNull(curSent.getParent());
        curSent.add(ltx);
        // The token sits both in its sentence and in the layer's flat list of all tokens.
        data.getFlatLts().add(ltx);
    }
    
    private void handleOpenPara(SgmlTag tag) { // <p>
        // A <p> inside an open paragraph first closes that paragraph and its sentence, with
        // warnings.
        robustEnsureParaClosed();
        curPara = new Para();
        data.add(curPara);
    }
    private void handleClosePara() {
        robustEnsureSentenceClosed();
        // Reached with curPara null when </p> follows no <p>; the warning is the only effect.
        if(curPara==null) warning("Closing paragraph, but none was opened");
        curPara = null;
    }
    private void handleOpenSentence(SgmlTag tag) { // <s>
        robustEnsureInPara();
        curSent = new Sentence();
        curPara.add(curSent);
    }
    private void handleCloseSentence() { // </s>
        // Unlike </p>, a stray </s> is not reported here; closeTag's curOpen check is the only
        // warning.
        curSent = null;
    }
    private void handleOpenIgnoreTag(SgmlTag tag) {
        handleOpenWExtraTag(tag);
        // The tag text goes into the current element before the core is counted as ignoring, and
        // on close it is uncounted after.
        curIgnoring.add(tag.getCore());
    }
    private void handleCloseIgnoreTag(SgmlTag tag) {
        handleCloseWExtraTag(tag);
        curIgnoring.remove(tag.getCore());
    }

    private void handleOpenWExtraTag(SgmlTag tag) {
        getCurElement().add(new StringElement(tag.getStr()));
    }
    private void handleCloseWExtraTag(SgmlTag tag) {
        getCurElement().add(new StringElement(tag.getStr()));
    }

    /**
     * Returns the innermost open container: sentence, then paragraph, then the layer itself.
     */
    private ListElement<Element> getCurElement() {
        if(curSent!=null) return curSent; else if(curPara!=null) return curPara; else return data;
    }

    private void robustEnsureInPara() {
        if (curPara==null) {
            warning("Opening paragraph tag is missing");
            // Synthesised through openTag so checkOpen and curOpen treat it like a real <p>.
            openTag(SgmlTag.createFromCore(VertTags.para));
        }
    }

    private void robustEnsureParaClosed() {
        if (curPara!=null) {
            warning("Closing paragraph tag is missing");
            closeTag(SgmlTag.createFromCore(VertTags.para));
        }
    }

    private void robustEnsureInSentence() {
        if (curSent==null) {
            warning("Opening sentence tag is missing");
            openTag(SgmlTag.createFromCore(VertTags.sent));
        }
    }

    private void robustEnsureSentenceClosed() {
        if (curSent!=null) {
            warning("Closing sentence tag is missing");
            closeTag(SgmlTag.createFromCore(VertTags.sent));
        }
    }

    private void warning(boolean test, String format, Object... params) {
        if (!test) warning( format, params);
    }

    private void warning(String format, Object... params) {
        String msg = String.format("[%s] ", lineNr) + String.format(format,params)+"\n"+ lineStr;
        err.warning(msg);
    }

    /**
     * Reads the whole file into memory before parsing, and rethrows an IOException as an unchecked
     * XException.
     */
    public static Iterable<String> readLines(FileObject fileObject, Charset charset) {
        List<String> lines = new ArrayList<>();
        try (LineReader r = new LineReader(new InputStreamReader(fileObject.getInputStream(),charset))){
            while(true) {
                String line = r.readLine();
                if (line!=null) lines.add(line); else break;
            }
        } catch (IOException e) { throw new XException(e); }
        return lines;
    }

}
