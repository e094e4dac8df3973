/*
 * Shows the paragraph that holds the current main token as plain text, and highlights that token.
 * A ViewConnector supplies the current locations, and both its locChanged callback and
 * handleChange pass the main token to setText. setText rebuilds the paragraph string from the
 * token forms, records each token's span, fills the pane and calls highlightInText.
 * highlightInText paints that span and scrolls to it once per rebuilt text. The span map, the text
 * and the scroll flag are shared state that each rebuild replaces.
 */
package org.garbero.jh.feat.morph.textview;

import com.google.common.base.Preconditions;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.util.Exceptions;
import org.openide.windows.TopComponent;
import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.MLayer;
import org.garbero.jh.law.data.m.Para;
import org.garbero.jh.law.data.m.Sentence;
import org.garbero.jh.law.nbdata.view.ViewConnector;
import org.garbero.jh.pml.event.DataEvent;
import org.garbero.jh.pml.event.DataListener;
import org.garbero.jh.util.col.IntInt;

@TopComponent.Description(
        preferredID = "SimpleTextViewTC",
        iconBase = "org/garbero/jh/feat/morph/textview/icons/text_area.png",
        persistenceType = TopComponent.PERSISTENCE_NEVER
)
@TopComponent.Registration(mode = "output", openAtStartup = false, position = 200)
@ActionID(category = "Window", id = "org.garbero.jh.feat.morph.textview.SimpleTextViewTC")
@ActionReference(path = "Menu/Window", position = 250)
@TopComponent.OpenActionRegistration(displayName = "#CTL_SimpleTextViewAction", preferredID = "SimpleTextViewTC")
public final class SimpleTextViewTC extends TopComponent implements DataListener
{

    private final int maxSelectedItems = 10;
    private String docText;
    /**
     * Ties this view to MLayer data of the given content type. Only location changes redraw the
     * view; layer changes are ignored.
     */
    private final ViewConnector<MLayer> connector =
            new ViewConnector<MLayer>(MLayer.class, "text/pdt-m+xml") {

                @Override
                public void layerChanged()
                {
                }

                @Override
                public void locChanged()
                {
                    // A null main token makes setText return without changing the pane.
                    setText(getCurLocs().getMain());
                }

    };
    // token -> (offset, length) within docText
    private Map<LTs, IntInt> form2pos;
    /**
     * False until highlightInText has scrolled after the latest setText.
     */
    private boolean scrolled;

    public SimpleTextViewTC()
    {
        // Runs first because setText and highlightInText dereference docPane.
        initComponents();
        // Highlights reuse the look-and-feel's editor selection background color.
        highlightColor = UIManager.getDefaults().getColor("EditorPane.selectionBackground");
        myHighlightPainter = new MyHighlightPainter(highlightColor);
        setName(Bundle.CTL_SimpleTextViewTC());
        setToolTipText(Bundle.HINT_SimpleTextViewTC());

        // The connector is initialized before its lookup becomes this window's lookup.
        connector.init();
        associateLookup(connector.getLookup());
    }

    @Override
    public void handleChange(DataEvent aChangeEvent)
    {
        // Ignores the event's contents and rereads the connector's current main location.
        setText(connector.getCurLocs().getMain());
    }

    /**
     * matches() requires the whole token to be one listed character. For example, "," gets no
     * leading space, but ",," does.
     */
    private final Pattern noSpaceBefore = Pattern.compile("[\\.,;)\\]:?\u201c]");
    /**
     * A lone opening bracket or opening quote suppresses the space before the following token.
     */
    private final Pattern noSpaceAfter = Pattern.compile("[\\(\\[\u201e]");
    private final Color highlightColor;
    private final Highlighter.HighlightPainter myHighlightPainter;
    private JTextPane docPane;
    private JScrollPane jScrollPane1;

    /**
     * Shows the whole paragraph, not just the sentence. It goes token to sentence through
     * getParent, then sentence to paragraph, and casts the result to Para. A null paragraph fails
     * the precondition with the sentence in the message.
     */
    private void setText(LTs ltx)
    {
        if (ltx == null) return;
        Para para = (Para) ltx.getParent().getParent();
        Preconditions.checkNotNull(para, "Sent: %s", ltx.getParent());
        StringBuilder sb = new StringBuilder();
        // A fresh map on each call, so spans from an earlier paragraph are never found.
        form2pos = new HashMap<>();
        boolean start = true;
        for (Sentence sent : para.getSentences()) {
            // Reset for each sentence, so an opening bracket that ends one sentence does not glue
            // on the next sentence's first token.
            boolean spaceAfter = true;
            for (LTs item : sent.getLtxs()) {
                String token = item.getForm();
                // Only the paragraph's first token has no space before it; a sentence's first
                // token is spaced from the previous sentence.
                if (start)
                    start = false;
                else if (spaceAfter && !noSpaceBefore.matcher(token).matches())
                    sb.append(' ');
                // Example: tokens "(", "a", ")" get spans (0,1), (1,1) and (2,1), and the text
                // becomes "(a)".
                form2pos.put(item, new IntInt(sb.length(), token.length()));
                sb.append(token);
                spaceAfter = !noSpaceAfter.matcher(token).matches();
            }
        }
        docText = sb.toString();
        docPane.setText(docText);
        // Cleared before highlighting, so the newly shown token is scrolled into view.
        scrolled = false;
        highlightInText(ltx);
    }

    /**
     * Exists so removeOldHighlight can pick out this view's highlights by painter type.
     */
    static class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter
    {
        public MyHighlightPainter(Color color)
        {
            super(color);
        }
    }

    private void highlightInText(LTs ltx)
    {
        Highlighter hiliter = docPane.getHighlighter();
        IntInt posLen = form2pos.get(ltx);
        // A token missing from the current paragraph's map gets no highlight.
        if (posLen == null) return;
        // Exclusive end, for example offset 10 with length 4 gives 14.
        int end = posLen.mFirst + posLen.mSecond;
        try {
            hiliter.addHighlight(posLen.mFirst, end, myHighlightPainter);
            // The flag is reset with each new text, so each new highlight scrolls the view once.
            if (!scrolled) {
                scrolled = true;
                Rectangle rect = docPane.modelToView(end);
                if (rect != null) {
                    // Adds two line heights above and below. For example, y=20 with height 16
                    // becomes y=-12 with height 80, so y is clamped to 0 next.
                    rect.grow(0, 2 * rect.height);
                    if (rect.y < 0) rect.y = 0;
                    docPane.scrollRectToVisible(rect);
                }
            }
        } catch (BadLocationException ex) {
            // A span outside the document is reported, not rethrown.
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Removes only highlights painted with MyHighlightPainter and leaves highlights from other
     * painters in place.
     */
    public void removeOldHighlight()
    {
        Highlighter hiliter = docPane.getHighlighter();
        for (Highlighter.Highlight hilite : hiliter.getHighlights()) {
            if (hilite.getPainter() instanceof MyHighlightPainter) {
                hiliter.removeHighlight(hilite);
            }
        }
    }

    /**
     * Puts docPane in a scroll pane that fills this component, with a preferred size of 400 by
     * 309.
     */
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        docPane = new JTextPane();

        jScrollPane1.setViewportView(docPane);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
        );
    }

    @Override
    public void componentOpened()
    {
    }

    @Override
    public void componentClosed()
    {
    }

    /**
     * Stores only a version marker.
     */
    void writeProperties(Properties p)
    {
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p)
    {
        String version = p.getProperty("version");
    }

}
