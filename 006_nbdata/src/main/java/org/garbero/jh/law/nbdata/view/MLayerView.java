package org.garbero.jh.law.nbdata.view;

import org.garbero.jh.nbpml.ViewSupport;

/**	Marker interface for views of an m-layer. */
public interface MLayerView extends ViewSupport {
}
