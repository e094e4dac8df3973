/*
 * Builds a modal "Enter Lemma & Tag" dialog around an XLtInsertPanel that holds all the input. The
 * lemma, tag and comment getters, and the StdDialog hooks createMainPanel, retrieveInput and
 * validateInput, all forward to that panel.
 */
package org.garbero.jh.feat.morph.actions.insert;

import java.awt.Frame;

import org.garbero.jh.law.data.m.Lt;
import org.garbero.jh.util.gui.StdDialog;

public class XInsertDlg extends StdDialog {
	private final XLtInsertPanel panel;
	/**
	 * This history is static, so every dialog instance shares it and its entries carry over
	 * between openings.
	 */
	private static final InsertHistory history = new InsertHistory();
	
	/** Creates new form */
	public XInsertDlg(Frame aFrame, String aForm, Lt aCurLT) {
		super(aFrame, "Enter Lemma & Tag", true);
		panel = new XLtInsertPanel(aForm, aCurLT, history);
		initUi();
		// Pressing Enter triggers OK.
		getRootPane().setDefaultButton(mOkButton);
	}
	
	
	// -- Delegated -----------------------------------------------------------------------------
	
	public String getLemma() {
		return getPanel().getLemma();
	}
	
	public String getTag() {
		return getPanel().getTag();
	}
	
	public String getComment() {
		return getPanel().getComment();
	}
	
	private XLtInsertPanel getPanel() {
		return panel;
	}
	
	
	// -- StdDialog Framework -------------------------------------------------------------------
	
	@Override
	protected XLtInsertPanel createMainPanel() {
		return panel;
	}

	protected void retrieveInput() {
		getPanel().retrieveInput();
	}

	protected boolean validateInput() {
		return getPanel().validateInput();
	}

}
