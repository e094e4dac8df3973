package org.garbero.jh.law.nbdata.view;

import org.garbero.jh.nbpml.ViewSupport;

/**	Marker interface for views of a w-layer. */
public interface WLayerView extends ViewSupport {

}
