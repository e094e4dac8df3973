package org.garbero.jh.pml.event;

import java.util.EventListener;

/**
 * Told of every change of a layer's data.
 */
public interface DataListener extends EventListener {

    void handleChange(DataEvent<?> aEvent);
}
