/*
 * Registers an Edit-menu action that asks the user for a lemma and tag, adds the result to the
 * current data, and then selects only the new entry. createContextAwareInstance makes a copy bound
 * to a given Lookup, and actionPerformed does the work on the Current it is handed.
 */
package org.garbero.jh.feat.morph.actions;

import java.util.List;

import javax.swing.Action;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.util.Lookup;
import org.garbero.jh.feat.morph.actions.insert.XInsertDlg;
import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.Lt;
import org.garbero.jh.law.nbdata.view.Current;

@ActionID(category = "Edit", id = "org.garbero.jh.feat.morph.actions.InsertLt")
@ActionRegistration(displayName = "#CTL_InsertLt", lazy = false)
@ActionReference(path = "Menu/Edit", position = 1520)
public class InsertLt extends CurrentAction {

	/**
	 * Construct without Lookup
	 */
	public InsertLt() {
		// A null Lookup serves the plain menu instance.
		this(null);
	}

	/**
	 * Constructor with Lookup
	 */
	public InsertLt(Lookup context) {
		super(InsertLt.class, "CTL_InsertLt", context);
	}

	@Override
	public Action createContextAwareInstance(Lookup context) {
		return new InsertLt(context);
	}

	@Override
	protected void actionPerformed(Current cur) {
		LTs ltx = cur.one();		
		// The first entry, if there is one, prefills the dialog; an empty set passes null.
		Lt lt = ltx.isEmpty( )? null : ltx.iterator().next();
		XInsertDlg dlg = new XInsertDlg(null, ltx.getForm(), lt);
		dlg.setVisible(true);
		// Cancelling or closing the dialog leaves the data unchanged.
		if (!dlg.getPressedButton().ok()) {
			return;
		}
		
		List<Lt> inserted = cur.ltAdd("inserted", dlg.getLemma(), dlg.getTag(), true);
		System.out.println("inserted");
		// If no entry came back, the selection is left as it was.
		if (!inserted.isEmpty()) {
			System.out.println("selecting only");
			cur.ltSelectOnly(inserted.get(0));
		}
	}
}
