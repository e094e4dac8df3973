package org.garbero.jh.pml.event;

import org.garbero.jh.pml.Layer;

/**
 * A change of a layer made by a layer view.
 */
public class LayerEvent extends DataEvent<Layer<?>> {

    public LayerEvent(Layer<?> aSrcLayer, String aId, LayerListener aSrcView, Object aSrcViewInfo) {
        super(aSrcLayer, aId, aSrcView, aSrcViewInfo);
    }
}
