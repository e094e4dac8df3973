package org.garbero.jh.pml.event;

import org.garbero.jh.pml.Layer;

/**
 * A layer event that layer listeners get through handleBasicUpdate.
 */
public class BasicLayerEvent extends LayerEvent {

    public BasicLayerEvent(Layer<?> aSrcLayer, String aId, LayerListener aSrcView, Object aSrcViewInfo) {
        super(aSrcLayer, aId, aSrcView, aSrcViewInfo);
    }
}
