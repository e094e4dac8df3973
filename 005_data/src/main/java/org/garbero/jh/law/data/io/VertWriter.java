/*
 * Writes an MLayer back as windows-1250 vertical text, in the layout VertReader parses. save opens
 * the output and calls write, which walks layer, then paragraphs, then sentences. Paragraphs are
 * wrapped in <p> and </p>, sentences in <s> and </s>, and stored strings such as extra tags are
 * printed verbatim. Each token becomes one line: the form, then tab-separated lemma groups of
 * space-separated tags. Elements of any other type are reported on standard error and skipped.
 */
package org.garbero.jh.law.data.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;

import org.openide.filesystems.FileObject;
import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.Lt;
import org.garbero.jh.law.data.m.MLayer;
import org.garbero.jh.law.data.m.Para;
import org.garbero.jh.law.data.m.Sentence;
import org.garbero.jh.pml.Element;
import org.garbero.jh.pml.StringElement;
import org.garbero.jh.pml.io.XWriter;
import org.garbero.jh.util.Logger;
import org.garbero.jh.util.err.ErrorHandler;
import org.garbero.jh.util.err.XException;
import org.garbero.jh.util.io.IO;

public class VertWriter implements XWriter<MLayer> {

    private static final Logger log = Logger.getLogger(VertWriter.class);

    private PrintWriter w;

    protected FileObject fileObject;
    protected ErrorHandler err;
    protected MLayer data;
    
    @Override
    public void save(MLayer data, FileObject fileObject) {
        this.data = data;
        this.fileObject = fileObject;
        
        // Kept outside the try so the finally block can close it even when creating the writer or
        // writing fails.
        OutputStream out = null;
        try {
            out = fileObject.getOutputStream();
            w = new PrintWriter( new OutputStreamWriter(out,Charset.forName("windows-1250")) );
            write();
        } catch (IOException ex) {
            throw new XException(ex);
        } finally {
            // The PrintWriter is listed before the stream, so its buffered text is flushed before
            // the stream underneath is closed.
            IO.close(new Closeable[]{w,out});
        }
    }

    private void write() {
        for(Element e : data.col()) {
            if (e instanceof Para) writePara((Para)e);
            else if (e instanceof StringElement) {
                w.println(((StringElement)e).getString());
            } else warning("Unknown object to save %s",e.getClass());
        }
    }

    private void writePara(Para para) {
        w.println("<p>");
        for(Element e : para.col()) {
            if (e instanceof Sentence) writeSentence((Sentence)e);
            else if (e instanceof StringElement) {
                w.println(((StringElement)e).getString());
            } else warning("Unknown object to save %s",e.getClass());
        }
        w.println("</p>");
    }

    private void writeSentence(Sentence sentence) {
        w.println("<s>");
        for(Element e : sentence.col()) {
            if (e instanceof LTs) writeForm((LTs)e);
            else if (e instanceof StringElement) {
                w.println(((StringElement)e).getString());
            } else warning("Unknown object to save %s",e.getClass());
        }
        w.println("</s>");
    }

    /**
     * Writes only selected readings, and starts a new tab-separated lemma group whenever the lemma
     * differs from the previous one written. Readings (dog,NNS), (dog,NNP) and (dogs,NN) on form
     * dogs give "dogs\tdog NNS NNP\tdogs NN". A lemma that returns after a different one starts a
     * second group.
     */
    private void writeForm(LTs ltx) {
        w.append(ltx.getForm());
        String curLemma = null;
        for(Lt lt : ltx.col()) {
            if(!lt.isSelected()) continue;
            if(!lt.getLemma().equals(curLemma)) {
                w.append("\t");
                w.append(lt.getLemma());
                curLemma = lt.getLemma();
            }
            w.append(" ");
            w.append(lt.getTag());
        }
        w.println();
    }

    /**
     * Prints straight to standard error rather than through an ErrorHandler, and writing goes on
     * after it.
     */
    private void warning(String format, Object... params) {
        String msg= "[Warning "+String.format(format,params);
        System.err.println(msg);
    }
    
}
