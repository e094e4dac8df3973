package org.garbero.jh.pml;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.openide.filesystems.FileObject;
import org.garbero.jh.pml.event.BasicLayerEvent;
import org.garbero.jh.pml.event.DataEvent;
import org.garbero.jh.pml.event.DataListener;
import org.garbero.jh.pml.event.LayerEvent;
import org.garbero.jh.pml.event.LayerListener;
import org.garbero.net.jh.tagset.Tagset;

/**
 * The root of an annotation layer read from a file. It keeps its elements by id, its tagsets by
 * use, and tells its listeners of each change: data listeners of every event, layer listeners of
 * layer events.
 */
public class Layer<E extends Element> extends AbstractListElement<E> {

    private final FileObject file;
    private final Id id;
    /** Tagsets by their use in this layer, e.g. "morph" or "syntax". */
    protected final Map<String, Tagset<?>> use2Tagset = new LinkedHashMap<>();
    private final Map<String, IdedElement> id2element = new HashMap<>();
    private final List<DataListener> dataListeners = new CopyOnWriteArrayList<>();
    private final List<LayerListener> layerListeners = new CopyOnWriteArrayList<>();

    public Layer(FileObject aFile, String aId) {
        file = aFile;
        id = new Id(aId);
    }

    @Override
    public Layer<E> getLayer() {
        return this;
    }

    public boolean isReadOnly() {
        return file != null && !file.canWrite();
    }

    /** The live map of tagsets by use. */
    public Map<String, Tagset<?>> getTagsets() {
        return use2Tagset;
    }

    // *************** Ids

    /** Registers the element under its id, so getElement finds it. */
    public void addIdedElement(IdedElement aEl) {
        id2element.put(aEl.getId().getIdStr(), aEl);
    }

    /** The element registered under the id, or null. */
    public IdedElement getElement(String aId) {
        return id2element.get(aId);
    }

    public String getUniqueId(String aPrefix) {
        return getUniqueId(null, aPrefix, 1);
    }

    public String getUniqueId(String aPrefix, int aStart) {
        return getUniqueId(null, aPrefix, aStart);
    }

    /**
     * The first id not registered yet of the form prefix + number, counting from aStart; within a
     * scope element the id starts with the scope's id and a dash, e.g. "s1-t1".
     */
    public String getUniqueId(IdedElement aScope, String aPrefix, int aStart) {
        String base = (aScope == null ? "" : aScope.getId().getIdStr() + "-") + aPrefix;
        int nr = aStart;
        while (id2element.containsKey(base + nr)) {
            nr++;
        }
        return base + nr;
    }

    // *************** Events

    public void addChangeListener(DataListener aListener) {
        dataListeners.add(aListener);
    }

    public void removeChangeListener(DataListener aListener) {
        dataListeners.remove(aListener);
    }

    public void addLayerListener(LayerListener aListener) {
        layerListeners.add(aListener);
    }

    public void removeLayerListener(LayerListener aListener) {
        layerListeners.remove(aListener);
    }

    public void fireEvents(DataEvent<?> aEvent) {
        for (DataListener listener : dataListeners) {
            listener.handleChange(aEvent);
        }
        if (!(aEvent instanceof LayerEvent)) {
            return;
        }
        for (LayerListener listener : layerListeners) {
            if (aEvent instanceof BasicLayerEvent) {
                listener.handleBasicUpdate((BasicLayerEvent) aEvent);
            } else {
                listener.handleChange((LayerEvent) aEvent);
            }
        }
    }
}
