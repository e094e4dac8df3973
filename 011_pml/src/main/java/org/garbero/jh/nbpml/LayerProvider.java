package org.garbero.jh.nbpml;

import org.garbero.jh.pml.Layer;

/**
 * Gives the layer of a data object; found in its node's lookup.
 */
public interface LayerProvider {

    Layer<?> getLayer();
}
