/*
 * Joins the forms of every sentence in an MLayer into one text, with a space before each form and
 * a blank line after each paragraph, and records where each form starts and ends. getBefore and
 * getAfter then cut windows of up to leftWindow or rightWindow characters around a given form.
 */
package org.garbero.jh.feat.morph.mainview;

import ca.odell.glazedlists.impl.Preconditions;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.MLayer;
import org.garbero.jh.law.data.m.Para;
import org.garbero.jh.law.data.m.Sentence;

public class Context {
	private final Map<LTs,Integer> mform2start = new HashMap<>();
	private final Map<LTs,Integer> mform2end = new HashMap<>();
	
	@Getter()
	private final String context;
	
	@Setter()
	@Getter()
	private int leftWindow = 30;
	
	@Setter()
	@Getter()
	private int rightWindow = 30;

	public Context(MLayer mlayer) {
		StringBuilder sb = new StringBuilder();
		Map<LTs,Integer> wform2start = new HashMap<>();
		Map<LTs,Integer> wform2end = new HashMap<>();
		
		for (Para para : mlayer.getParas()) {
			for (Sentence sent : para.getSentences()) {

				for (LTs ltx : sent.getLtxs()) {
					sb.append(' ');
					// The start is taken after the space, so a first form "dom" gets start 1 and
					// end 4, and getBefore then returns just " ".
					wform2start.put(ltx,sb.length());
					sb.append(ltx.getForm());
					wform2end.put(ltx,sb.length());
				}
			}
			sb.append("\n\n");
		}

		context = sb.toString();

		for (LTs ltx : mlayer.getFlatLts()) {
			mform2start.put(ltx,wform2start.get(ltx));
			mform2end.put(ltx,wform2end.get(ltx));
		}
	}

	public String getBefore(LTs ltx) {
		Integer pos = mform2start.get(ltx);
		Preconditions.checkNotNull(pos);
		return context.substring(Math.max(0,pos-leftWindow),pos);
	}

	public String getAfter(LTs ltx) {
		Integer pos = mform2end.get(ltx);
		return context.substring(pos,Math.min(context.length(),pos+rightWindow));
	}
}
