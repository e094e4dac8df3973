package org.garbero.jh.law.data.event;

import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.Lt;
import org.garbero.jh.law.data.m.MLayer;
import org.garbero.jh.pml.IdedElement;
import org.garbero.jh.pml.event.DataEvent;
import org.garbero.jh.pml.event.DataListener;
import org.garbero.jh.pml.location.Location;

/**
 * A change of an MLayer. Which fields are filled depends on the id: lts and lt for changes of one
 * form, ltxs for changes of several, ambiChanged when the form's ambiguity flipped, element and
 * location for comments.
 */
public class MLayerEvent extends DataEvent<MLayer> {

    public LTs lts;
    public Lt lt;
    public Iterable<LTs> ltxs;
    public boolean ambiChanged;
    public IdedElement element;
    public Location location;

    public MLayerEvent(MLayer aLayer, String aId, DataListener aSrcView, Object aSrcInfo) {
        super(aLayer, aId, aSrcView, aSrcInfo);
    }
}
