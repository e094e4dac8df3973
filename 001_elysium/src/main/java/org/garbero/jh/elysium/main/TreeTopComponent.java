/*
 * Shows and edits dependency trees for the sentences of one loaded document in a NetBeans window.
 * The navigator list drives it: picking a sentence saves the previous edits when autosave is on,
 * shows the sentence's text, resets the conversion step and redraws the tree through showTree,
 * which can also show a PDT tree derived from the first tree by the Convert operations, either all
 * at once or one step at a time. Toolbar buttons edit the shown tree, write CoNLL-style files next
 * to the document, and change spacing and zoom. Spacing and autosave settings are kept in module
 * preferences shared by all open windows. Node selection in the scene is passed on to the
 * morphological tag editor.
 */
package org.garbero.jh.elysium.main;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.netbeans.api.visual.model.ObjectSceneEvent;
import org.netbeans.api.visual.model.ObjectSceneEventType;
import org.netbeans.api.visual.model.ObjectSceneListener;
import org.netbeans.api.visual.model.ObjectState;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.Mnemonics;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.openide.util.NbPreferences;
import org.openide.util.lookup.Lookups;
import org.openide.windows.CloneableTopComponent;
import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.elysium.data.Node;
import org.garbero.jh.elysium.data.Sentence;
import org.garbero.jh.elysium.data.Tree;
import org.garbero.jh.elysium.main.tagset.TagEditor;
import org.garbero.jh.elysium.main.transform.Convert;
import org.garbero.jh.elysium.main.transform.Transform;
import org.garbero.jh.nbpml.LayerProvider;
import org.garbero.jh.util.Logger;
import org.garbero.jh.util.col.Cols;
import org.garbero.jh.util.col.Mapper;
import org.garbero.jh.util.err.Err;
import org.garbero.jh.util.gui.XListModel;
import org.garbero.jh.util.io.IO;
import org.garbero.jh.util.io.XFile;
import org.garbero.net.jh.nbutil.ZoomControl;
import org.garbero.net.jh.nbutil.ZoomModel;
import org.garbero.net.jh.nbutil.ZoomUtil;
import org.garbero.net.jh.nbutil.visual.SceneSupport;
import org.garbero.net.jh.tagset.Tagset;

@SuppressWarnings("unchecked")
public final class TreeTopComponent extends CloneableTopComponent {

	/**
	 * Shared by all instances; used for progress and error messages, including the export failures
	 * that are logged instead of being shown to the user.
	 */
	private static final Logger log = Logger.getLogger(TreeTopComponent.class);
	/**
	 * Supplies the localized dialog title used by the new-sentence dialog.
	 */
	private static final ResourceBundle bundle = NbBundle
			.getBundle(TreeTopComponent.class);
	/**
	 * Returned by preferredID().
	 */
	private static final String PREFERRED_ID = "TreeTopComponent";
	// === Data(Object)
	private CapekDataObject dobj;
	/**
	 * Layer of the document, taken from the data object's LayerProvider in the second constructor;
	 * sentence lists, layer listeners and new trees all come from it.
	 */
	private ElysiumLayer model;
	/**
	 * Tree currently drawn: either the sentence's first tree or its first PDT tree, depending on
	 * the PDT toggle when showTree last ran.
	 */
	private Tree tree;
	// === GUI
	private TreeView treeView;

	/**
	 * Swing view created from treeView; it stays null until a tree is first shown, and the zoom
	 * code relies on that to return early.
	 */
	private Component treeComponent;
	/**
	 * Source of the syntactic and morphological tagsets and of the tag editors built for them.
	 */
	private AllTagsets tagsets = AllTagsets.getDef();
	/**
	 * Replaced each time a sentence is selected or created; the scene selection listener sends the
	 * selected node to whichever editor is current.
	 */
	private TagEditor tagEditor;

	/**
	 * Read by autoSave(). Starts from the stored preference, as the toggle does; only the autosave
	 * toggle's action writes it and the preference.
	 */
	private boolean autosave = getPrefs().getBoolean("autosave", false);

	/**
	 * Holds the ordered list of conversion operations; the steps list, the step counter and the
	 * step button's bounds all use its size.
	 */
	Convert convert = new Convert();

	/**
	 * Builds the form and restores the saved settings. Nothing here needs a document, so the data
	 * object and the model stay null until the second constructor sets them.
	 */
	public TreeTopComponent() {
		initComponents();
		// Reads the same preference as the autosave field, so the toggle and the flag agree from
		// the start.
		autoSaveToggle.setSelected(getPrefs().getBoolean("autosave", false));

		// The zoom model must be set up by init() before a listener can be added to it.
		zoomControl1.init();
		zoomControl1.getModel().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				updateZoom();
			}}
		);

		// Setting the spinners fires their change handlers, but treeView is still null then, so
		// nothing is written back to the preferences.
		xSpacingControl.setValue(getPrefs().getInt("xSpacing", 10));
		ySpacingControl.setValue(getPrefs().getInt("ySpacing", 10));

		// Every change of selection in the navigator runs curSentenceChanged, including a
		// selection being cleared.
		navigator.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				curSentenceChanged();
			}
		});
		
		// Sets the starting enabled state of the PDT buttons and the steps tab from the PDT
		// toggle, which starts unselected.
		enablePdtButtons();
	}

	/**
	 * @param aDObj - elysium dataobject
	 */
	public TreeTopComponent(CapekDataObject aDObj) {
		// Must run first, because the GUI fields used below are created by the no-argument
		// constructor.
		this();
		log.fine("Constructor: %s", aDObj);
		dobj = aDObj;
		LayerProvider layerProvider =
				dobj.getNodeDelegate().getLookup().lookup(LayerProvider.class);
		// The cast assumes the data object's layer is an ElysiumLayer.
		model = (ElysiumLayer) layerProvider.getLayer();
		log.fine("Constructor: %s", model.getSentences());

		// Fills the navigator with the model's sentences, labelled by s2str.
		getNavigator().setData(model.getSentences(), s2str);
		// Puts the window's own save cookie in its lookup, so a save started from this window is
		// passed on to the data object.
		associateLookup(Lookups.singleton(saveCookie));

		// The steps list shows the conversion operations in the order in which they are applied.
		stepsList.setModel(new XListModel(convert.ops()));
	}

	/**
	 * Get {@link ValListBox} that was replaced in GUI by {@link JList}.
	 */
	public ValListBox<Sentence, String> getNavigator() {
		// Safe to cast because initComponents creates navigator as a ValListBox.
		return (ValListBox<Sentence, String>) navigator;
	}
	
	//<editor-fold defaultstate="collapsed" desc="Save stuff">
	private static final Mapper<Sentence, String> s2str =
			new Mapper<Sentence, String>() {

		// Label is the sentence's 1-based position in its parent, a colon and its original text; a
		// sentence at index 2 with original "Pavel pojede" gives "3: Pavel pojede".
		@Override
		public String map(Sentence aSentence) {
			return aSentence.getParent().col().indexOf(aSentence) + 1
					+ ": " + aSentence.getOriginal();
		}
	};

	/**
	 * Passes the save on to the SaveCookie found in the data object's lookup at the time of
	 * saving.
	 */
	private final SaveCookie saveCookie = new SaveCookie() {
		@Override
		public void save() throws IOException {
			dobj.getLookup().lookup(SaveCookie.class).save();
		}
	};
	
	/**
	 * Saves the data object only when autosave is on and the object reports changes. A missing
	 * save cookie is only logged, and an IOException is reported and not rethrown, so callers such
	 * as curSentenceChanged and componentClosed always carry on.
	 */
	private void autoSave() {
		log.info("autosave");
		if (autosave && dobj.isModified()) {
			try {
				SaveCookie dobjSaveCookie =
						dobj.getCookie(SaveCookie.class);
				if (dobjSaveCookie == null)
					log.info("No save cookie in dataobject");
				else
					dobjSaveCookie.save();
			} catch (IOException ex) {
				Exceptions.printStackTrace(ex);
			}
		}
	}
	
	/**
	 * Writes one tree as CoNLL-style lines followed by a blank line. Nodes without tokens are
	 * removed first, so IDs and head numbers count only the remaining nodes.
	 */
	private void conllTree(PrintWriter w, Tree t) {
		List<Node> nodes = t.col();
		Iterator<Node> it = nodes.iterator();
		// Removal goes through the iterator so the list can shrink while it is walked.
		while(it.hasNext())
			if (it.next().getTokens().isEmpty()) it.remove();
		for (int i=0; i< nodes.size(); i++) {
			Node node = nodes.get(i);
			Node parent = node.getParentNode();
			// indexOf gives -1 for a parent that is not in the list, such as the missing parent of
			// the root, so its head is written as 0.
			int parentIdx = nodes.indexOf(parent);
			// Ten tab-separated columns: ID, word text, four placeholders, head, a placeholder and
			// two trailing placeholders. A second node whose parent is the first node gives the ID
			// 2 and the head 1.
			w.printf("%d\t%s\t%s\t%s\t%s\t%s\t%d\t%s\t_\t_\n",
					i+1, node.getText(), "_", "_", "_", "_", parentIdx+1, "_");
		}
		w.println();
	}	
//</editor-fold>

	Sentence curSentence;
	
	/**
	 * Number of conversion steps chosen, from 0 (nothing applied) up to convert.ops().size(); it
	 * is reset to 0 when the sentence changes or the PDT tree is rebuilt.
	 */
	int step;
	
	//<editor-fold defaultstate="collapsed" desc="Pdt">
	public void setStep(int step) {
		// Keeps the selection in the steps list matched to the counter.
		this.step = step;
		stepsList.setSelectedIndex(step);
	}

	private void enablePdtButtons() {
		// The stepping toggle and the rebuild button work only while the PDT tree is shown.
		pdtStepsButton.setEnabled(pdtShowToggle.isSelected());
		pdtRedoButton.setEnabled(pdtShowToggle.isSelected());
		// The step button is also disabled once the last operation is reached; with five
		// operations it turns off when step becomes 5.
		pdtStepButton.setEnabled(pdtShowToggle.isSelected()
				&& step < convert.ops().size()
				&& pdtStepsButton.isSelected());
		
		log.info("enablePdtButtons: "+navigatorPane.getTabCount());
		log.info("enablePdtButtons: "+navigatorPane.getTabComponentAt(0));
		log.info("enablePdtButtons: "+navigatorPane.getTabComponentAt(1));
		// Tab 1 holds the steps list, added second in initComponents; it can be opened only while
		// the PDT tree is shown.
		navigatorPane.setEnabledAt(1, pdtShowToggle.isSelected());		
	}

	/**
	 * Rebuilds the tree view for curSentence. The old view is removed from the model's listeners
	 * first, so a view that is no longer shown stops getting layer events. With no current
	 * sentence the method stops after that.
	 */
	private void showTree() {
		if (treeView != null)
			model.removeLayerListener(treeView);
		if (curSentence == null) return;
		// A sentence without trees gets one added through the model before anything is drawn,
		// since both branches below read the first tree.
		if (curSentence.getTrees().isEmpty())
			model.treeAdd(curSentence, treeView, null);
		if (pdtShowToggle.isSelected()) {
			// The basic PDT tree is made once from the first tree and cached in the sentence;
			// later calls reuse it until the rebuild button clears the cache.
			if (curSentence.getPdtTrees().isEmpty()) {
				log.info("Creating PDT nodes");
				Tree pdtTree =
						convert.basicPdt(curSentence.getTrees().get(0));
				curSentence.getPdtTrees().add(pdtTree);
			}
			tree = curSentence.getPdtTrees().get(0);
			if (pdtStepsButton.isSelected()) {
				// Only the operation at index step-1 is applied in this call, to the PDT tree
				// cached in the sentence; with step 3 that is ops().get(2).
				if (step > 0) { // step==0 == initial step == do nothing
					log.info("Step #%s\n", step);
					System.err.printf("Step #%s\n", step);
					Transform.apply(tree, convert.ops().get(step-1));
				}
			} else {
				log.info("Full conversion\n");
				// With stepping off, every operation is applied to the cached PDT tree.
				convert.applyAll(tree);
			}
		} else
			tree = curSentence.getTrees().get(0);

		// The new view is added as a layer listener right away, so later model changes reach it.
		treeView = new TreeView(tree);
		model.addLayerListener(treeView);
		// Spacing comes from the preferences and not from the spinners, because the spinner
		// handlers write to the preferences.
		treeView.setXSpace(getPrefs().getInt("xSpacing", 10));
		treeView.setYSpace(getPrefs().getInt("ySpacing", 10));
		treeView.draw();

		// The scene must be drawn before its view is created and placed in the scroll pane; node
		// positioning runs after the view is in place.
		treeComponent = treeView.createView();
		treeScrollPane.setViewportView(treeComponent);
		
		treeView.positionNodes();

		// Only selection changes are passed to objListener, which updates the tag editor.
		treeView.addObjectSceneListener(objListener,
				new ObjectSceneEventType[] {ObjectSceneEventType.OBJECT_SELECTION_CHANGED});
	}
//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="Zoom">
	private void updateZoom() {
		// Computes the factor first, then repaints only a tree component that exists and is
		// visible.
		setZoomFactor();
		if (treeComponent != null && treeComponent.isVisible()) {
			treeComponent.repaint();
		}
	}
	
	private void setZoomFactor() {
		System.out.println("getZoomFactor.");
		// Before the first tree is shown there is no view to size, so the zoom change is ignored.
		if (treeComponent == null) {
			return;
		}

		ZoomModel zoomModel = zoomControl1.getModel();
		System.out.println("updateZoom: model = " + zoomModel);

		Rectangle r = treeView.getBounds();
		Err.iAssert(r != null, "graph bounds are null");
 
		// The factor is computed from the scene's width and height, the zoom model's type and
		// value, and the current viewport size, so the same setting can give different factors
		// when the window is resized.
		double zoomFactor = ZoomUtil.zoomFactor(
				r.width, r.height, 
				zoomModel.getType(), zoomModel.getVal(),
				treeScrollPane.getViewport().getSize());

		treeView.setZoomFactor(zoomFactor);
		log.fine("zoom-stateChanged: zoomFactor: %f", zoomFactor);
	}

	//</editor-fold>
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jToolBar1 = new JToolBar();
        autoSaveToggle = new JToggleButton();
        conllExportButton = new JButton();
        jSeparator6 = new javax.swing.JToolBar.Separator();
        newButton = new JButton();
        exampleButton = new JButton();
        jSeparator5 = new javax.swing.JToolBar.Separator();
        pdtShowToggle = new JToggleButton();
        pdtStepsButton = new JToggleButton();
        pdtRedoButton = new JButton();
        pdtStepButton = new JButton();
        pdtConllExportButton = new JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        nullNode = new JButton();
        mergeButton = new JButton();
        splitButton = new JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        exportImgButton = new JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        jLabel1 = new JLabel();
        xSpacingControl = new JSpinner();
        jLabel2 = new JLabel();
        ySpacingControl = new JSpinner();
        jSeparator4 = new javax.swing.JToolBar.Separator();
        zoomControl1 = new ZoomControl();
        jSplitPane1 = new JSplitPane();
        navigatorPane = new JTabbedPane();
        jScrollPane2 = new JScrollPane();
        // Created as a ValListBox although the field is declared as a JList; getNavigator depends
        // on this.
        navigator = new ValListBox();
        jScrollPane1 = new JScrollPane();
        stepsList = new JList();
        jPanel2 = new JPanel();
        sentenceLabel = new JTextField();
        morphPanel = new JPanel();
        jPanel4 = new JPanel();
        treeScrollPane = new JScrollPane();

        setPreferredSize(new java.awt.Dimension(2182, 1740));

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setPreferredSize(new java.awt.Dimension(100, 36));

        Mnemonics.setLocalizedText(autoSaveToggle, NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.autoSaveToggle.text")); // NOI18N
        autoSaveToggle.setToolTipText(NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.autoSaveToggle.toolTipText")); // NOI18N
        autoSaveToggle.setFocusable(false);
        autoSaveToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        autoSaveToggle.setVerticalTextPosition(SwingConstants.BOTTOM);
        autoSaveToggle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                autoSaveToggleActionPerformed(evt);
            }
        });
        jToolBar1.add(autoSaveToggle);

        Mnemonics.setLocalizedText(conllExportButton, NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.conllExportButton.text")); // NOI18N
        conllExportButton.setToolTipText(NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.conllExportButton.toolTipText")); // NOI18N
        // The export buttons and the new and example buttons start disabled.
        conllExportButton.setEnabled(false);
        conllExportButton.setFocusable(false);
        conllExportButton.setHorizontalTextPosition(SwingConstants.CENTER);
        conllExportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        conllExportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                conllExportButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(conllExportButton);
        jToolBar1.add(jSeparator6);

        Mnemonics.setLocalizedText(newButton, NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.newButton.text")); // NOI18N
        newButton.setEnabled(false);
        newButton.setFocusable(false);
        newButton.setHorizontalTextPosition(SwingConstants.CENTER);
        newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        newButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(newButton);

        Mnemonics.setLocalizedText(exampleButton, NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.exampleButton.text")); // NOI18N
        exampleButton.setEnabled(false);
        exampleButton.setFocusable(false);
        exampleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        exampleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        exampleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exampleButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(exampleButton);
        jToolBar1.add(jSeparator5);

        Mnemonics.setLocalizedText(pdtShowToggle, NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.pdtShowToggle.text")); // NOI18N
        pdtShowToggle.setToolTipText(NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.pdtShowToggle.toolTipText")); // NOI18N
        pdtShowToggle.setFocusable(false);
        pdtShowToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        pdtShowToggle.setVerticalTextPosition(SwingConstants.BOTTOM);
        pdtShowToggle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pdtShowToggleActionPerformed(evt);
            }
        });
        jToolBar1.add(pdtShowToggle);

        Mnemonics.setLocalizedText(pdtStepsButton, NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.pdtStepsButton.text")); // NOI18N
        pdtStepsButton.setToolTipText(NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.pdtStepsButton.toolTipText")); // NOI18N
        pdtStepsButton.setFocusable(false);
        pdtStepsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        pdtStepsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        pdtStepsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Shares the PDT toggle's handler, so turning stepping on or off refreshes the
                // button states and redraws the tree just as the PDT toggle does.
                pdtShowToggleActionPerformed(evt);
            }
        });
        jToolBar1.add(pdtStepsButton);

        Mnemonics.setLocalizedText(pdtRedoButton, NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.pdtRedoButton.text_1")); // NOI18N
        pdtRedoButton.setToolTipText(NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.pdtRedoButton.toolTipText")); // NOI18N
        pdtRedoButton.setFocusable(false);
        pdtRedoButton.setHorizontalTextPosition(SwingConstants.CENTER);
        pdtRedoButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        pdtRedoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pdtRedoButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(pdtRedoButton);

        Mnemonics.setLocalizedText(pdtStepButton, NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.pdtStepButton.text")); // NOI18N
        pdtStepButton.setToolTipText(NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.pdtStepButton.toolTipText")); // NOI18N
        pdtStepButton.setFocusable(false);
        pdtStepButton.setHorizontalTextPosition(SwingConstants.CENTER);
        pdtStepButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        pdtStepButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pdtStepButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(pdtStepButton);

        Mnemonics.setLocalizedText(pdtConllExportButton, NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.pdtConllExportButton.text")); // NOI18N
        pdtConllExportButton.setToolTipText(NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.pdtConllExportButton.toolTipText")); // NOI18N
        pdtConllExportButton.setEnabled(false);
        pdtConllExportButton.setFocusable(false);
        pdtConllExportButton.setHorizontalTextPosition(SwingConstants.CENTER);
        pdtConllExportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        pdtConllExportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pdtConllExportButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(pdtConllExportButton);
        jToolBar1.add(jSeparator1);

        Mnemonics.setLocalizedText(nullNode, NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.nullNode.text")); // NOI18N
        nullNode.setFocusable(false);
        nullNode.setHorizontalTextPosition(SwingConstants.CENTER);
        nullNode.setVerticalTextPosition(SwingConstants.BOTTOM);
        nullNode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nullNodeActionPerformed(evt);
            }
        });
        jToolBar1.add(nullNode);

        Mnemonics.setLocalizedText(mergeButton, NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.mergeButton.text")); // NOI18N
        mergeButton.setFocusable(false);
        mergeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        mergeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mergeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mergeButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(mergeButton);

        Mnemonics.setLocalizedText(splitButton, NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.splitButton.text")); // NOI18N
        splitButton.setFocusable(false);
        splitButton.setHorizontalTextPosition(SwingConstants.CENTER);
        splitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        splitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                splitButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(splitButton);
        jToolBar1.add(jSeparator2);

        Mnemonics.setLocalizedText(exportImgButton, NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.exportImgButton.text")); // NOI18N
        exportImgButton.setFocusable(false);
        exportImgButton.setHorizontalTextPosition(SwingConstants.CENTER);
        exportImgButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        exportImgButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exportImgButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(exportImgButton);
        jToolBar1.add(jSeparator3);

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.jLabel1.text")); // NOI18N
        jToolBar1.add(jLabel1);

        xSpacingControl.setMaximumSize(new java.awt.Dimension(60, 22));
        xSpacingControl.setMinimumSize(new java.awt.Dimension(60, 22));
        xSpacingControl.setNextFocusableComponent(ySpacingControl);
        xSpacingControl.setPreferredSize(new java.awt.Dimension(60, 22));
        xSpacingControl.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                xSpacingControlStateChanged(evt);
            }
        });
        jToolBar1.add(xSpacingControl);

        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.jLabel2.text")); // NOI18N
        jToolBar1.add(jLabel2);

        ySpacingControl.setMaximumSize(new java.awt.Dimension(60, 22));
        ySpacingControl.setMinimumSize(new java.awt.Dimension(60, 22));
        ySpacingControl.setPreferredSize(new java.awt.Dimension(60, 22));
        ySpacingControl.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                ySpacingControlStateChanged(evt);
            }
        });
        jToolBar1.add(ySpacingControl);
        jToolBar1.add(jSeparator4);

        zoomControl1.setFloatable(false);
        zoomControl1.setRollover(true);
        jToolBar1.add(zoomControl1);

        jSplitPane1.setDividerLocation(300);
        jSplitPane1.setDividerSize(10);

        navigator.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(navigator);

        // Tab 0 is the sentence list; the steps tab added next is tab 1, the index used by
        // enablePdtButtons.
        navigatorPane.addTab(NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.jScrollPane2.TabConstraints.tabTitle"), jScrollPane2); // NOI18N

        stepsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(stepsList);

        navigatorPane.addTab(NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.jScrollPane1.TabConstraints.tabTitle"), jScrollPane1); // NOI18N

        jSplitPane1.setLeftComponent(navigatorPane);

        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        sentenceLabel.setEditable(false);
        sentenceLabel.setText(NbBundle.getMessage(TreeTopComponent.class, "TreeTopComponent.sentenceLabel.text")); // NOI18N

        morphPanel.setLayout(new BorderLayout());

        treeScrollPane.setBorder(null);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 1821, Short.MAX_VALUE)
            .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(treeScrollPane, GroupLayout.DEFAULT_SIZE, 1821, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 1528, Short.MAX_VALUE)
            .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(treeScrollPane, GroupLayout.DEFAULT_SIZE, 1528, Short.MAX_VALUE))
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(sentenceLabel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 1821, Short.MAX_VALUE))
                        .addContainerGap())
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(morphPanel, GroupLayout.DEFAULT_SIZE, 1772, Short.MAX_VALUE)
                        .addGap(61, 61, 61))))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(sentenceLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(morphPanel, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                .addGap(13, 13, 13)
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        jSplitPane1.setRightComponent(jPanel2);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 2170, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 2158, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 1678, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

private void exampleButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exampleButtonActionPerformed
	// Builds a fixed sample sentence with the first syntactic and the first morphological tagset.
	newSentence("Pavel pojede do Prahy", tagsets.synTagsets().get(0), tagsets.morphTagsets().get(0));
}//GEN-LAST:event_exampleButtonActionPerformed

private void mergeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mergeButtonActionPerformed
	// Works on whatever is selected in the current tree view.
	treeView.mergeSelection();
}//GEN-LAST:event_mergeButtonActionPerformed

private void splitButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_splitButtonActionPerformed
	treeView.splitSelection();
}//GEN-LAST:event_splitButtonActionPerformed

private void newButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_newButtonActionPerformed
	log.finer("xtagsets: %s", tagsets.synTagsets());
	// The panel offers every syntactic and morphological tagset; a sentence is created only if the
	// dialog is closed with OK.
	NewSentencePanel panel =
			new NewSentencePanel(tagsets.synTagsets(), tagsets.morphTagsets());
	NotifyDescriptor nd = new NotifyDescriptor(
			panel,
			bundle.getString("TreeTopComponent.neww.enterSentence"), 
			NotifyDescriptor.OK_CANCEL_OPTION, 
			NotifyDescriptor.PLAIN_MESSAGE, 
			null, 
			NotifyDescriptor.OK_OPTION);
	if (DialogDisplayer.getDefault().notify(nd) == NotifyDescriptor.OK_OPTION) {
		newSentence(panel.getSentence(), panel.getSynTagset(),
				panel.getMorphTagset());
	}
}//GEN-LAST:event_newButtonActionPerformed

private void exportImgButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exportImgButtonActionPerformed
	// Exports the scene of the current tree view as an image.
	SceneSupport.exportImg(treeView);
}//GEN-LAST:event_exportImgButtonActionPerformed

private void nullNodeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nullNodeActionPerformed
	treeView.addNullNode();
}//GEN-LAST:event_nullNodeActionPerformed

private void xSpacingControlStateChanged(ChangeEvent evt) {//GEN-FIRST:event_xSpacingControlStateChanged
	// The value is stored and applied only once a tree view exists; before that, changes are
	// neither saved nor used.
	Integer val = (Integer) xSpacingControl.getValue();
	if (treeView != null && val != null) {
		getPrefs().putInt("xSpacing", val);
		treeView.setXSpace(val);
	}
}//GEN-LAST:event_xSpacingControlStateChanged

private void ySpacingControlStateChanged(ChangeEvent evt) {//GEN-FIRST:event_ySpacingControlStateChanged
	// Same rule as the horizontal spacing: nothing is stored or applied until a tree view exists.
	Integer val = (Integer) ySpacingControl.getValue();
	if (treeView != null && val != null) {
		getPrefs().putInt("ySpacing", val);
		treeView.setYSpace(val);
	}
}//GEN-LAST:event_ySpacingControlStateChanged

private void pdtShowToggleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pdtShowToggleActionPerformed
	// The buttons are updated before the redraw, so their state matches the toggles that showTree
	// reads.
	enablePdtButtons();
	showTree();
}//GEN-LAST:event_pdtShowToggleActionPerformed

private void pdtConllExportButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pdtConllExportButtonActionPerformed
	try {
		// The output file sits next to the document's primary file, with "pdt.conll" added as an
		// extension.
		File file = FileUtil.toFile(dobj.getPrimaryFile());
		XFile outFile = new XFile(file).addExtension("pdt.conll");
		// The writer is closed by try-with-resources even when a sentence fails; any exception is
		// only logged and ends the export.
		try (PrintWriter w = IO.openPrintWriter(outFile)) {
		for (Sentence s: model.col()) {
			// A sentence without a cached PDT tree gets one from a fresh full conversion of its
			// first tree, which is then kept in the sentence.
			if (s.getPdtTrees().isEmpty())
				s.getPdtTrees().add(new Convert().convert(s.getTrees().get(0)));
			conllTree(w, s.getPdtTrees().get(0));
		}
		}
	} catch (Exception e) {
		log.severe(e, "Error in export!");
	}
}//GEN-LAST:event_pdtConllExportButtonActionPerformed

private void autoSaveToggleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_autoSaveToggleActionPerformed
	// Changes the flag read by autoSave and stores it, so new windows start with the same setting.
	autosave = autoSaveToggle.isSelected();
	getPrefs().putBoolean("autosave", autosave);
}//GEN-LAST:event_autoSaveToggleActionPerformed

private void pdtRedoButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pdtRedoButtonActionPerformed
	// Resets to step 0 and drops the cached PDT tree, so showTree rebuilds it from the first tree.
	// With no sentence selected there is nothing to drop.
	setStep(0);
	if (curSentence != null)
		curSentence.getPdtTrees().clear();
	showTree();
	enablePdtButtons();
}//GEN-LAST:event_pdtRedoButtonActionPerformed

private void pdtStepButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pdtStepButtonActionPerformed
	// Does nothing once the last operation is reached; otherwise step goes up by one, for example
	// from 2 to 3, and the tree is redrawn for that step.
	if (step >= convert.ops().size()) return;
	setStep(++step);
	showTree();
	enablePdtButtons();
}//GEN-LAST:event_pdtStepButtonActionPerformed

private void conllExportButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_conllExportButtonActionPerformed
	try {
		// Writes the first tree of every sentence to a file next to the primary file, with "conll"
		// added as an extension.
		File file = FileUtil.toFile(dobj.getPrimaryFile());
		XFile outFile = new XFile(file).addExtension("conll");
		try (PrintWriter w = IO.openPrintWriter(outFile)) {
		for (Sentence s: model.col()) {
			// A sentence that has no tree yet gets one added through the model, so every sentence
			// produces a block of lines.
			if (s.getTrees().isEmpty())
				model.treeAdd(s, treeView, null);
			conllTree(w, s.getTrees().get(0));
		}
		}
	} catch (Exception e) {
		log.severe(e, "Error in export!");
	}
}//GEN-LAST:event_conllExportButtonActionPerformed

	//<editor-fold defaultstate="collapsed" desc="newSentence">
	private void curSentenceChanged() {
		// The previous sentence's edits are saved, when autosave is on, before the current
		// sentence is replaced.
		autoSave();
		curSentence = getNavigator().getCurItem();
		// A cleared selection only stops the old view from listening (see showTree).
		if (curSentence == null) {
			showTree();
			return;
		}

		// A new sentence starts at step 0, so stepping begins again from the unconverted PDT tree.
		sentenceLabel.setText(curSentence.getOriginal());
		setStep(0);
		showTree();

		// The old tag editor is removed and a new one is built for the morphological tags of the
		// sentence's layer; it starts with no node, so it shows only the morphological tags until
		// a node is selected.
		morphPanel.removeAll();
		tagEditor =
				tagsets.getTagEditor(((ElysiumLayer) curSentence.getLayer()).
				getMorphTags());
		tagEditor.setModel(model);
		tagEditor.setNode(null);
		morphPanel.add(tagEditor.getComponent(), BorderLayout.BEFORE_LINE_BEGINS);
		morphPanel.validate();
	}

	/**
	 * Shows the given text and builds a view and a tag editor for the first sentence of the model,
	 * using the chosen morphological tagset for the editor.
	 */
	private void newSentence(String aStr, Tagset aSynTagset, Tagset aMorphTagset) {
		sentenceLabel.setText(aStr);
		segment(aStr);

		// The view is built for the model's first sentence and its first tree, which must already
		// exist.
		Sentence s = model.getSentences().get(0);
		tree = s.getTrees().get(0);
		treeView = new TreeView(tree);
		treeView.draw();

		treeComponent = treeView.createView();
		treeScrollPane.setViewportView(treeComponent);

		// The view gets the same selection listener as in showTree, so node selection reaches the
		// new tag editor.
		treeView.addObjectSceneListener(objListener,
				new ObjectSceneEventType[] {ObjectSceneEventType.OBJECT_SELECTION_CHANGED});

		morphPanel.removeAll();
		tagEditor = tagsets.getTagEditor(aMorphTagset);
		tagEditor.setModel(model);
		tagEditor.setNode(null);
		morphPanel.add(tagEditor.getComponent(), BorderLayout.BEFORE_LINE_BEGINS);
		morphPanel.validate();
	}

	/**
	 * Only selection changes matter; all other scene events are ignored.
	 */
	final ObjectSceneListener objListener = new ObjectSceneListener() {
		@Override
		public void focusChanged(ObjectSceneEvent event, Object previousFocusedObject, Object newFocusedObject) {}
		@Override
		public void highlightingChanged(ObjectSceneEvent event, Set<Object> previousHighlighting, Set<Object> newHighlighting) {}
		@Override
		public void hoverChanged(ObjectSceneEvent event, Object previousHoveredObject, Object newHoveredObject) {}
		@Override
		public void objectAdded(ObjectSceneEvent event, Object addedObject) {}
		@Override
		public void objectRemoved(ObjectSceneEvent event, Object removedObject) {}
		@Override
		public void objectStateChanged(ObjectSceneEvent event, Object changedObject, ObjectState previousState, ObjectState newState) {}
		@Override
		public void selectionChanged(ObjectSceneEvent event, Set<Object> previousSelection, Set<Object> newSelection) {
			// Exactly one selected Node is handed to the tag editor; a single object that is not a
			// Node leaves it unchanged, and an empty or multiple selection clears it.
			if (newSelection.size() == 1) {
				Object obj = Cols.getFirstElement(newSelection);
				if (obj instanceof Node)
					tagEditor.setNode((Node)obj);
			}
			else
				tagEditor.setNode(null); // just morphtags
		}
	};
		
	/**
	 * Segment words in a sentence.
	 * @param aStr - sentence to be split
	 * @return list of words
	 */
	private List<String> segment(String aStr) {
		// Splits on runs of whitespace, so "Pavel pojede do Prahy" gives four words, while a
		// leading space gives an empty first word. The list returned by Arrays.asList has a fixed
		// size.
		return Arrays.asList(aStr.split("\\s+"));
	}		
	//</editor-fold>

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JToggleButton autoSaveToggle;
    private JButton conllExportButton;
    private JButton exampleButton;
    private JButton exportImgButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JToolBar.Separator jSeparator4;
    private javax.swing.JToolBar.Separator jSeparator5;
    private javax.swing.JToolBar.Separator jSeparator6;
    private JSplitPane jSplitPane1;
    private JToolBar jToolBar1;
    private JButton mergeButton;
    private JPanel morphPanel;
    private JList navigator;
    private JTabbedPane navigatorPane;
    private JButton newButton;
    private JButton nullNode;
    private JButton pdtConllExportButton;
    private JButton pdtRedoButton;
    private JToggleButton pdtShowToggle;
    private JButton pdtStepButton;
    private JToggleButton pdtStepsButton;
    private JTextField sentenceLabel;
    private JButton splitButton;
    private JList stepsList;
    private JScrollPane treeScrollPane;
    private JSpinner xSpacingControl;
    private JSpinner ySpacingControl;
    private ZoomControl zoomControl1;
    // End of variables declaration//GEN-END:variables

	@Override
	public int getPersistenceType() {
		// The window is not restored in a new session, so it never has to be rebuilt without its
		// data object.
		return PERSISTENCE_NEVER;
	}

	@Override
	public void componentOpened() {
	}

	@Override
	public void componentClosed() {
		// Closing the window saves pending edits in the same way as changing the sentence, when
		// autosave is on.
		autoSave();
	}

	@Override
	protected String preferredID() {
		return PREFERRED_ID;
	}
	
	private Preferences getPrefs() {
		// Preferences are per module, so the "autosave", "xSpacing" and "ySpacing" keys are shared
		// by every window of this class.
		return NbPreferences.forModule(getClass());
	}
}
