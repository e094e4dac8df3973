package org.garbero.jh.nbpml;

import java.io.IOException;

import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataNode;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.garbero.jh.pml.Layer;
import org.garbero.jh.pml.event.DataEvent;
import org.garbero.jh.pml.event.DataListener;
import org.garbero.jh.pml.io.NbLoader;
import org.garbero.jh.pml.io.XReader;
import org.garbero.jh.pml.io.XWriter;
import org.garbero.jh.util.err.ErrorHandler;

/**
 * A file holding a layer. The layer is read with the subclass's reader when first asked for; any
 * change of it marks the data object modified, and its save cookie writes it back with the
 * subclass's writer. The save cookie and the LayerProvider are always in the lookup.
 */
public abstract class LayerDataObject<L extends Layer<?>> extends MultiDataObject
        implements LayerProvider, DataListener {

    private L layer;

    private final SaveCookie saveCookie = new SaveCookie() {
        @Override
        public void save() throws IOException {
            getLayerWriter().save(getLayer(), getPrimaryFile());
            setModified(false);
        }
    };

    protected LayerDataObject(FileObject aFile, MultiFileLoader aLoader)
            throws DataObjectExistsException, IOException {
        super(aFile, aLoader);
        getCookieSet().assign(LayerProvider.class, this);
        getCookieSet().assign(SaveCookie.class, saveCookie);
    }

    protected abstract XReader<L> getLayerReader();

    protected abstract XWriter<L> getLayerWriter();

    @Override
    public synchronized L getLayer() {
        if (layer == null) {
            layer = getLayerReader().read(getPrimaryFile(), Lookup.getDefault().lookup(NbLoader.class),
                    new ErrorHandler());
            layer.addChangeListener(this);
        }
        return layer;
    }

    /** The layer, as views take it. */
    public L getData() {
        return getLayer();
    }

    @Override
    public void handleChange(DataEvent<?> aEvent) {
        setModified(true);
    }

    @Override
    protected Node createNodeDelegate() {
        return new DataNode(this, Children.LEAF, getLookup());
    }

    @Override
    public Lookup getLookup() {
        return getCookieSet().getLookup();
    }
}
