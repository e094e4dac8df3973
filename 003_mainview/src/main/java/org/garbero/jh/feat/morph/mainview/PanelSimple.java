/*
 * A Swing panel that lists every item of an MLayer in a table of left context, word form and right
 * context, with a quick filter, two sort toggles, a refresh button and a "select similar" action.
 * `init` must run once after construction. It publishes the layer into the lookup and listens for
 * layer changes. It then builds the `WordContext` and the `ItemList` wrapper later on the event
 * thread. Every toolbar control and every layer change funnels into `updateNavigatorModel`, which
 * re-filters `itemListx` from the current state of all controls and refreshes the statistics line.
 * Row selection, keyboard-style moves and history navigation all end in `selected`, which swaps
 * the published `Current` in the lookup, records it in the history and recounts.
 */
package org.garbero.jh.feat.morph.mainview;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.openide.awt.Mnemonics;
import org.openide.util.Lookup;
import org.openide.util.NbPreferences;
import org.openide.util.lookup.InstanceContent;
import org.garbero.jh.feat.morph.mainview.quickfilter.QuickFilterBox;
import org.garbero.jh.feat.morph.mainview.quickfilter.QuickFilterModel;
import org.garbero.jh.feat.morph.util.MNbUtil;
import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.Lt;
import org.garbero.jh.law.data.m.MLayer;
import org.garbero.jh.law.nbdata.view.Current;
import org.garbero.jh.pml.event.DataEvent;
import org.garbero.jh.pml.event.DataListener;
import org.garbero.jh.util.Logger;
import org.garbero.net.jh.nbutil.NbUtil;

/**
 * Registered on the layer in `init`, so `handleChange` fires on any layer data event for as long
 * as the panel lives.
 */
public class PanelSimple extends javax.swing.JPanel implements DataListener {

    private static final Logger log = Logger.getLogger(PanelSimple.class);

    /**
     * Assigned only inside the runnable queued by `init`, so it is null until that runnable has
     * run; filtering, statistics and navigation all dereference it.
     */
    private ItemList itemListx;
    protected Lookup lookup;
    protected InstanceContent lookupContent;
    protected MLayer layer;
    /**
     * Starts as `Current.EMPTY` rather than null, so the first `selected` call can detach it from
     * the layer and replace it in the lookup with no null check.
     */
    protected Current current = Current.EMPTY;
    protected WordContext context;

    /**
     * Builds the components, scales the table font by 1.15 and disables the ignore-diacritics
     * button of the filter box; any action of the filter box re-runs the filter.
     */
    public PanelSimple() {
        initComponents();
        NbUtil.adjustToFont(this.itemList, 1.15f);

        this.filterBox.getIgnoreDiaButton().setEnabled(false);
        this.filterBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateNavigatorModelRun();
            }
        });
    }
    
    /**
     * Column widths are restored before anything else is wired. The layer and a navigator hint are
     * then published, and the panel subscribes to layer changes. The table wrapper itself is
     * created later on the event thread.
     */
    public void init(final MLayer layer, Lookup lookup, InstanceContent lookupContent) {
        Preconditions.checkNotNull(layer);
        
        loadProperties();

        this.lookupContent = lookupContent;
        this.lookup = lookup;
        this.layer = layer;

        lookupContent.add(layer);
        lookupContent.add(MNbUtil.createNavigatorHint("text/pdt-m+xml"));

        layer.addChangeListener(this);

        // Queued rather than run inline; the context built here keeps up to 10 words on each side
        // of every item.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                context = new WordContext(layer, 10, 10);
                itemListx = new ItemList(itemList, layer.getFlatLts(), context);

                itemListx.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                    @Override
                    public void valueChanged(ListSelectionEvent e) {
                        // Ignores selection events with no selected row (-1) or with a row index
                        // at or past the current row count, so `getCurrent` is only read for a row
                        // that exists.
                        if (itemList.getSelectedRow() == -1 || itemList.getRowCount() <= itemList.getSelectedRow()) {
                            return;
                        }
                        selected(itemListx.getCurrent(), false);
                    }
                });

                // Sorting also calls `updateNavigatorModel`, so the first display is already
                // filtered and its counts are filled in.
                refreshSort();
            }

        });

        // Only `move` is wired, to `selectNext`; `gotoIdx` and `gotoLast` do nothing.
        lookupContent.add(new Navigable() {
            @Override
            public void gotoIdx(int idx) { }
            @Override
            public void gotoLast() { }
            @Override
            public void move(int step) {
                selectNext(step);
            }
        });
    }

    @Override
    public boolean requestFocusInWindow() {
        return this.itemList.requestFocusInWindow();
    }
    
    /**
     * The refresh button is disabled while the re-sort and the re-filter run and re-enabled
     * afterwards.
     */
    protected synchronized void refreshSort() {
        sortRefresh.setEnabled(false);
        itemListx.refreshSort();
        updateNavigatorModel();
        sortRefresh.setEnabled(true);
    }


    protected void updateNavigatorModelRun() {
        updateNavigatorModel();
    }
    /**
     * Passes the full state of every control on each call: sort toggle, filter text, mode,
     * ignore-diacritics, regex and `ambiToggle`. Any single change therefore reapplies the whole
     * filter.
     */
    protected synchronized void updateNavigatorModel() {
        final QuickFilterModel boxModel = filterBox.getModel();

        itemListx.filter(azLtSortButton.isSelected(), boxModel.getText(), boxModel.getMode(), boxModel.isIgnoreDia(), boxModel.isRegex(), ambiToggle.isSelected());

        updateStatistics();
    }


    /**
     * Acts only when exactly one row is selected. From row 3, an offset of -1 picks row 2 and +1
     * picks row 4. An index below 0 or at or past the shown size is ignored, so moving past either
     * end does nothing. The new `Current` holds just that one item.
     */
    public void selectNext(int offset) {
        if (itemList.getSelectedRowCount() == 1) {
            int idx = itemList.getSelectedRow() + offset;
            
            if (0 <= idx && idx < itemListx.getShown().size()) {
                final LTs newLtx = itemListx.getShown().get(idx);
                Current cur = new Current(ImmutableList.of(newLtx), newLtx);
                itemListx.setCurrent(cur);
                selected(cur, false);
            }
        }
    }
    
    /**
     * Target of history navigation: the list shows the given `Current`, then `selected` publishes
     * it.
     */
    private void goTo(Current cur) {
        itemListx.setCurrent(cur);
        selected(cur, false);
    }

    /**
     * Both providers are created once from this history; `onHistoryChanged` only adds them to or
     * removes them from the lookup.
     */
    private final History<Current> history = new XHistory();
    private final HistoryBackProvider<Current> backHistoryProvider = history.createBackProvider();
    private final HistoryForwardProvider<Current> forwardHistoryProvider = history.createForwardProvider();

    private class XHistory extends History<Current> {
        @Override
        protected void goTo(Current item) {
            PanelSimple.this.goTo(item);
        }

        @Override
        protected void onHistoryChanged() {
            // A provider stays in the lookup only while its side of the history has items, so its
            // presence there signals whether a back or forward step is possible.
            if (backItems.isEmpty()) lookupContent.remove(backHistoryProvider);
            else lookupContent.add(backHistoryProvider);

            if (forwardItems.isEmpty()) lookupContent.remove(forwardHistoryProvider);
            else lookupContent.add(forwardHistoryProvider);
        }
    }
    
    /**
     * The layer change listener moves from the old `Current` to the new one before the lookup
     * swap, so only the published `Current` hears layer changes. Each call is recorded in the
     * history and refreshes the counts.
     */
    protected void selected(Current cur, boolean focus) {
        Current oldCurrent = current;
        layer.removeChangeListener(oldCurrent);
        current = cur;
        layer.addChangeListener(cur);
        MNbUtil.replaceInLookup(lookupContent, oldCurrent, cur);
        history.record(cur);
        updateStatistics();
    }

    /**
     * Shows the model size, the shown (filtered) size and the size of the current selection, e.g.
     * "All: 120 Filtered 15 Selected: 1".
     */
    private void updateStatistics() {
        this.statisticsText.setText(String.format("All: %d Filtered %d Selected: %d",
                this.itemListx.getModel().size(),
                this.itemListx.getShown().size(),
                this.current.size()));
    }

    /**
     * Any layer data event re-filters, which rebuilds the shown rows and the counts.
     */
    @Override
    public void handleChange(DataEvent<?> evt) {
        updateNavigatorModelRun();
    }


    /**
     * Preferences are scoped to the module that contains this class, so the column keys below are
     * shared by every instance of the panel.
     */
    private Preferences getPrefs() {
        return NbPreferences.forModule(getClass());
    }

    /**
     * Reads the width for column i under "col_size_i"; a column with no stored value keeps its
     * current preferred width.
     */
    void loadProperties() {
        TableColumnModel colModel = itemList.getColumnModel();
        for (int colIdx = 0; colIdx < colModel.getColumnCount(); colIdx++) {
            TableColumn col = colModel.getColumn(colIdx);
            int width = getPrefs().getInt("col_size_" + colIdx, col.getPreferredWidth());
            col.setPreferredWidth(width);
        }
    }

    /**
     * Writes the column count and each preferred width under the same "col_size_i" keys that
     * `loadProperties` reads.
     */
    void saveProperties() {
        TableColumnModel colModel = itemList.getColumnModel();
        getPrefs().putInt("colCount", colModel.getColumnCount());
        for (int colIdx = 0; colIdx < colModel.getColumnCount(); colIdx++) {
            TableColumn col = colModel.getColumn(colIdx);
            getPrefs().putInt("col_size_" + colIdx, col.getPreferredWidth());
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jScrollPane1 = new javax.swing.JScrollPane();
        itemList = new javax.swing.JTable();
        jToolBar1 = new javax.swing.JToolBar();
        filterBox = new QuickFilterBox();
        ambiToggle = new javax.swing.JToggleButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        sortOrigButton = new javax.swing.JToggleButton();
        azLtSortButton = new javax.swing.JToggleButton();
        sortRefresh = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        selectSimilarBtn = new javax.swing.JButton();
        statisticsText = new javax.swing.JTextField();

        itemList.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "Left context", "Word", "Right context"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane1.setViewportView(itemList);
        // The localized headers from the bundle replace the literal column names given to the
        // model above.
        if (itemList.getColumnModel().getColumnCount() > 0) {
            itemList.getColumnModel().getColumn(0).setHeaderValue(org.openide.util.NbBundle.getMessage(PanelSimple.class, "PanelSimple.itemList.columnModel.title0")); // NOI18N
            itemList.getColumnModel().getColumn(1).setHeaderValue(org.openide.util.NbBundle.getMessage(PanelSimple.class, "PanelSimple.itemList.columnModel.title1")); // NOI18N
            itemList.getColumnModel().getColumn(2).setHeaderValue(org.openide.util.NbBundle.getMessage(PanelSimple.class, "PanelSimple.itemList.columnModel.title2")); // NOI18N
        }

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        filterBox.setFloatable(false);
        jToolBar1.add(filterBox);

        Mnemonics.setLocalizedText(ambiToggle, org.openide.util.NbBundle.getMessage(PanelSimple.class, "PanelSimple.ambiToggle.text")); // NOI18N
        ambiToggle.setToolTipText(org.openide.util.NbBundle.getMessage(PanelSimple.class, "PanelSimple.ambiToggle.toolTipText")); // NOI18N
        ambiToggle.setFocusable(false);
        ambiToggle.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        ambiToggle.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        ambiToggle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ambiToggleActionPerformed(evt);
            }
        });
        jToolBar1.add(ambiToggle);
        jToolBar1.add(jSeparator1);

        // Both sort toggles share one button group, so exactly one is selected, with original
        // order as the default; the filter reads only `azLtSortButton`, so its deselection means
        // original order.
        buttonGroup1.add(sortOrigButton);
        sortOrigButton.setSelected(true);
        Mnemonics.setLocalizedText(sortOrigButton, org.openide.util.NbBundle.getMessage(PanelSimple.class, "PanelSimple.sortOrigButton.text")); // NOI18N
        sortOrigButton.setToolTipText(org.openide.util.NbBundle.getMessage(PanelSimple.class, "PanelSimple.sortOrigButton.toolTipText")); // NOI18N
        sortOrigButton.setFocusable(false);
        sortOrigButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sortOrigButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sortOrigButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortOrigButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(sortOrigButton);

        buttonGroup1.add(azLtSortButton);
        Mnemonics.setLocalizedText(azLtSortButton, org.openide.util.NbBundle.getMessage(PanelSimple.class, "PanelSimple.azLtSortButton.text")); // NOI18N
        azLtSortButton.setToolTipText(org.openide.util.NbBundle.getMessage(PanelSimple.class, "PanelSimple.azLtSortButton.toolTipText")); // NOI18N
        azLtSortButton.setFocusable(false);
        azLtSortButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        azLtSortButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        azLtSortButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                azLtSortButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(azLtSortButton);

        Mnemonics.setLocalizedText(sortRefresh, org.openide.util.NbBundle.getMessage(PanelSimple.class, "PanelSimple.sortRefresh.text")); // NOI18N
        sortRefresh.setToolTipText(org.openide.util.NbBundle.getMessage(PanelSimple.class, "PanelSimple.sortRefresh.toolTipText")); // NOI18N
        sortRefresh.setFocusable(false);
        sortRefresh.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        sortRefresh.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        sortRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(sortRefresh);
        jToolBar1.add(jSeparator2);

        Mnemonics.setLocalizedText(selectSimilarBtn, org.openide.util.NbBundle.getMessage(PanelSimple.class, "PanelSimple.selectSimilarBtn.text")); // NOI18N
        selectSimilarBtn.setFocusable(false);
        selectSimilarBtn.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        selectSimilarBtn.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        selectSimilarBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectSimilarBtnActionPerformed(evt);
            }
        });
        jToolBar1.add(selectSimilarBtn);

        statisticsText.setEditable(false);
        statisticsText.setText(org.openide.util.NbBundle.getMessage(PanelSimple.class, "PanelSimple.statisticsText.text")); // NOI18N

        // Toolbar on top and statistics at the bottom at preferred height; only the table's scroll
        // pane takes extra vertical space.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 521, Short.MAX_VALUE)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING)
            .addComponent(statisticsText)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statisticsText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The sort toggles and `ambiToggle` change nothing themselves; they only re-run the filter
     * with the new control state.
     */
    private void azLtSortButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_azLtSortButtonActionPerformed
        updateNavigatorModelRun();
    }//GEN-LAST:event_azLtSortButtonActionPerformed

    /**
     * Unlike the toggles, this re-sorts the list before filtering.
     */
    private void sortRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sortRefreshActionPerformed
        refreshSort();
    }//GEN-LAST:event_sortRefreshActionPerformed

    private void sortOrigButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sortOrigButtonActionPerformed
        updateNavigatorModelRun();
    }//GEN-LAST:event_sortOrigButtonActionPerformed

    private void ambiToggleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ambiToggleActionPerformed
        updateNavigatorModelRun();
    }//GEN-LAST:event_ambiToggleActionPerformed

    /**
     * Works only with exactly one selected row, taken as the sample. Every shown row, the sample's
     * own row included, is tested with `compatible`. The matching indices and the sample index go
     * to the selection model together.
     */
    private void selectSimilarBtnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_selectSimilarBtnActionPerformed
        if (itemList.getSelectedRowCount() != 1) return;
        
        int sampleIdx = itemList.getSelectedRow();
        LTs sample = itemListx.getShown().get(sampleIdx);
        
        List<Integer> similar = new ArrayList<>();
        for (int i = 0; i < itemListx.getShown().size(); i++) {
            LTs ltx = itemListx.getShown().get(i);
            if (compatible(sample, ltx)) similar.add(i);
        }
        itemListx.getSelectionModel().setSelection(similar, sampleIdx);
    }//GEN-LAST:event_selectSimilarBtnActionPerformed

    /**
     * Two items match when they have the same form, the same size and `equalsOnItem` holds for
     * each pair at the same position. With sizes 2 and 3 the result is false before any items are
     * compared; the first unequal pair also ends the check.
     */
    private static boolean compatible(LTs one, LTs two) {
        if (!one.getForm().equals(two.getForm())) return false;
        if (one.size() != two.size()) return false;
        for (int i = 0; i < one.size(); i++) {
            Lt firstItem = one.get(i);
            Lt secondItem = two.get(i);
            if (!firstItem.equalsOnItem(secondItem)) return false;
        }
        return true;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JToggleButton ambiToggle;
    /**
     * Its selected state is the sort flag passed as the first argument of every filter call.
     */
    private javax.swing.JToggleButton azLtSortButton;
    private javax.swing.ButtonGroup buttonGroup1;
    private org.garbero.jh.feat.morph.mainview.quickfilter.QuickFilterBox filterBox;
    private javax.swing.JTable itemList;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton selectSimilarBtn;
    private javax.swing.JToggleButton sortOrigButton;
    private javax.swing.JButton sortRefresh;
    /**
     * Read-only; rewritten by `updateStatistics` after each filter or selection change.
     */
    private javax.swing.JTextField statisticsText;
    // End of variables declaration//GEN-END:variables


}
