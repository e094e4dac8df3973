/*
 * Writes a one-word vertical file in windows-1250 into an in-memory file system and loads it with
 * DataObject.find as a PdtMLayerDataObject. It checks that the MLayerView from the default lookup
 * opens it in this package's TopComponent, whose lookup holds the data object and its layer. The
 * Swing work runs on the event thread through invokeAndWait.
 */
package org.garbero.jh.feat.morph.mainview;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.nio.charset.Charset;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.garbero.jh.law.data.m.MLayer;
import org.garbero.jh.law.nbdata.PdtMLayerDataObject;
import org.garbero.jh.law.nbdata.view.MLayerView;

public class MLayerViewTest {

    @Test
    public void aVerticalFileOpensInTheWordListThroughTheRegisteredView() throws Exception {
        FileObject root = FileUtil.createMemoryFileSystem().getRoot();
        FileObject vert = root.createData("a.vert");
        try (OutputStream out = vert.getOutputStream()) {
            out.write("<p>\n<s>\nAno\tano TT-------------\n</s>\n</p>\n".getBytes(Charset.forName("windows-1250")));
        }
        PdtMLayerDataObject dobj = (PdtMLayerDataObject) DataObject.find(vert);
        MLayerView view = Lookup.getDefault().lookup(MLayerView.class);

        SwingUtilities.invokeAndWait(() -> {
            org.openide.windows.CloneableTopComponent tc = view.getTopComponent(dobj);
            // TopComponent is not imported, so this is the class of this package, not the NetBeans
            // one named in full above.
            assertTrue(tc instanceof TopComponent);
            assertSame(dobj.getLayer(), tc.getLookup().lookup(MLayer.class));
            assertSame(dobj, tc.getLookup().lookup(DataObject.class));
            // A null data object yields no component.
            assertNull(view.getTopComponent(null));
        });
    }
}
