package org.garbero.jh.pml.event;

import java.util.EventObject;

import org.garbero.jh.pml.Layer;

/**
 * A change of a layer. The id names the change; the source view and its info say which view made
 * it, so that view can tell its own changes from others'.
 */
public class DataEvent<L extends Layer<?>> extends EventObject {

    public final String id;
    private final Object srcView;
    private final Object srcViewInfo;

    public DataEvent(L aLayer, String aId, Object aSrcView, Object aSrcViewInfo) {
        super(aLayer);
        id = aId;
        srcView = aSrcView;
        srcViewInfo = aSrcViewInfo;
    }

    @SuppressWarnings("unchecked")
    public L getLayer() {
        return (L) getSource();
    }

    public Object getSrcView() {
        return srcView;
    }

    public Object getSrcViewInfo() {
        return srcViewInfo;
    }
}
