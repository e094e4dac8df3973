/*
 * Loads files with the vert extension as m-layer data objects: the MIME registration maps the
 * extension to a type, the DataObject registration maps that type to this class, and the reader
 * and writer it supplies turn the file into an MLayer and back. Opening goes through
 * ViewOpenSupport, which gets its window from the MLayerView found in the default lookup.
 */
package org.garbero.jh.law.nbdata;

import java.io.IOException;

import org.openide.cookies.CloseCookie;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.MIMEResolver;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.loaders.OpenSupport;
import org.openide.util.Lookup;
import org.openide.windows.CloneableTopComponent;
import org.garbero.jh.law.data.io.VertReader;
import org.garbero.jh.law.data.io.VertWriter;
import org.garbero.jh.law.data.m.MLayer;
import org.garbero.jh.law.nbdata.view.MLayerView;
import org.garbero.jh.nbpml.LayerDataObject;
import org.garbero.jh.pml.io.XReader;
import org.garbero.jh.pml.io.XWriter;

/**
 * A vertical file holding an m-layer, read with VertReader and written with VertWriter. It opens in
 * the view registered as MLayerView.
 */
@MIMEResolver.ExtensionRegistration(displayName = "#PdtMLayerDataObject.resolver", mimeType = PdtMLayerDataObject.MIME,
        extension = "vert", position = 310)
@DataObject.Registration(displayName = "#PdtMLayerDataObject.resolver", mimeType = PdtMLayerDataObject.MIME)
public class PdtMLayerDataObject extends LayerDataObject<MLayer> {

    /**
     * Both registrations share this type, and that shared type is what links vert files to this
     * class.
     */
    static final String MIME = "text/x-pdt-vert";

    public PdtMLayerDataObject(FileObject aFile, MultiFileLoader aLoader) throws DataObjectExistsException, IOException {
        super(aFile, aLoader);
        // Putting the open support in the cookie set makes OpenCookie available from the data
        // object's lookup.
        getCookieSet().add(new ViewOpenSupport(getPrimaryEntry()));
    }

    @Override
    protected XReader<MLayer> getLayerReader() {
        return new VertReader();
    }

    @Override
    protected XWriter<MLayer> getLayerWriter() {
        return new VertWriter();
    }

    /** Opens the data object in the window the MLayerView gives. */
    private static final class ViewOpenSupport extends OpenSupport implements OpenCookie, CloseCookie {

        ViewOpenSupport(MultiDataObject.Entry aEntry) {
            super(aEntry);
        }

        @Override
        protected CloneableTopComponent createCloneableTopComponent() {
            DataObject dobj = entry.getDataObject();
            // The window comes from the MLayerView in the default lookup, which is asked for the
            // one that shows this data object.
            CloneableTopComponent tc = Lookup.getDefault().lookup(MLayerView.class).getTopComponent(dobj);
            // The window's title is the data object's name.
            tc.setDisplayName(dobj.getName());
            return tc;
        }
    }
}
