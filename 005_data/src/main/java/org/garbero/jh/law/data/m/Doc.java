/*
 * Identified list element typed over MLayer and Para, built from a layer and an id.
 */
package org.garbero.jh.law.data.m;

import org.garbero.jh.pml.IdedListElement;

public class Doc extends IdedListElement<MLayer, Para> {

	public Doc(MLayer aLayer, String aId) {
		super(aLayer, aId);
	}

}
