/*
 * Swing panel that lists sentences by their original text and reports selection changes.
 * setSentences fills a ValListBox through a mapper and hooks a selection listener. Each selection
 * event stores the selected sentence as current. It then fires a CurrentItemChangedEvent carrying
 * the old and new sentence to every registered NavigatorListener. Listeners live in the panel's
 * inherited EventListenerList, so registration and removal go through addNavigatorListener and
 * removeNavigatorListener.
 */
package org.garbero.jh.elysium.main;

import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.garbero.jh.elysium.data.Sentence;
import org.garbero.jh.pml.event.BasicLayerEvent;
import org.garbero.jh.pml.event.LayerEvent;
import org.garbero.jh.pml.event.LayerListener;
import org.garbero.jh.util.Logger;
import org.garbero.jh.util.col.Mapper;

public class Navigator extends javax.swing.JPanel implements LayerListener{
    /* Use the module utils logger for each class */
    private static final Logger log = Logger.getLogger(Navigator.class);
    
    /**
     * Last list passed to setSentences; null until then.
     */
    private List<Sentence> sentences;
    /**
     * Stays null until the first selection event, and becomes null again whenever the list reports
     * no selection.
     */
    private Sentence curSentence = null;

    /**
     * Creates new form Navigator
     */
    public Navigator() {
        // Builds the list as a ValListBox, which getItemsList relies on for its cast.
        initComponentsX();
    }
    
    /**
     * The selection listener is registered once, however often this is called.
     */
    public void setSentences(List<Sentence> aSentences) {
        this.sentences = aSentences;
        log.info("setSentences: " + aSentences);
        // The list shows s2str's text for each sentence but holds the Sentence objects themselves.
        // s2str is a field initializer, so it is already set by the time any caller reaches this
        // line.
        getItemsList().setData(aSentences, s2str);
        itemsList.removeListSelectionListener(selectionListener);
        itemsList.addListSelectionListener(selectionListener);
        
    }
    private final Mapper<Sentence, String> s2str = new Mapper<Sentence, String>() {
        public String map(Sentence aOrigItem) {
            return aOrigItem.getOriginal();
        }
    };

    public Sentence getCurSentence() {
        return curSentence;
    }

    public ValListBox<Sentence, String> getItemsList() {
        // The unchecked cast only holds because initComponentsX stores a ValListBox in itemsList.
        return  (ValListBox<Sentence, String>) itemsList;
    }
    
    public void addNavigatorListener(NavigatorListener aListener) {
        listenerList.add(NavigatorListener.class, aListener);
    }
    public void removeNavigatorListener(NavigatorListener aListener) {
        listenerList.remove(NavigatorListener.class, aListener);
    }
    
    /**
     * Returns the registered NavigatorListeners, not Swing item listeners.
     */
    public NavigatorListener[] getItemListeners() {
        return listenerList.getListeners(NavigatorListener.class);
    }
    
    private final ListSelectionListener selectionListener = new ListSelectionListener() {
        public void valueChanged(ListSelectionEvent e) {
            sentenceChanged();
        }
    };
    
    /**
     * No isAdjusting filter is applied, so a drag plus its final release can fire several events,
     * and the old and new sentence may be equal.
     */
    private void sentenceChanged() {
        Sentence oldSentence = curSentence;
        curSentence = (Sentence) itemsList.getSelectedValue();
        fireItemStateChanged(new CurrentItemChangedEvent(this, oldSentence, curSentence));
    }
    
    protected void fireItemStateChanged(CurrentItemChangedEvent e) {
        Object[] listeners = listenerList.getListenerList();
        // The listener array stores class/listener pairs, so the loop steps by two from the end.
        // Later-added listeners are therefore notified first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // Skips entries registered under other listener classes in the shared list.
            if (listeners[i] == NavigatorListener.class) {
                ((NavigatorListener) listeners[i + 1]).currentFormChanged(e);
            }
        }
    }
    
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponentsX() {
        // The scroll pane is added under the JPanel's default layout, with no explicit size
        // constraints.
        jScrollPane1 = new javax.swing.JScrollPane();
        itemsList = new ValListBox<Sentence, String>();

        jScrollPane1.setViewportView(itemsList);

        add(jScrollPane1);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new javax.swing.JScrollPane();
        itemsList = new javax.swing.JList<Sentence>();

        jScrollPane1.setViewportView(itemsList);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 400, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JList itemsList;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables


    public void handleBasicUpdate(BasicLayerEvent aE) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void handleChange(LayerEvent aE) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
