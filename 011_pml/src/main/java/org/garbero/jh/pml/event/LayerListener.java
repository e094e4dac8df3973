package org.garbero.jh.pml.event;

import java.util.EventListener;

/**
 * Told of the layer events of a layer; basic updates come apart from other changes.
 */
public interface LayerListener extends EventListener {

    void handleBasicUpdate(BasicLayerEvent aEvent);

    void handleChange(LayerEvent aEvent);
}
