/*
 * Checks that the sample file resolves to a CapekDataObject whose open cookie is CapekOpenSupport.
 * The node's lookup must offer a LayerProvider holding the parsed layer with both sentences. A
 * TreeTopComponent built on the data object must have a navigator model.
 */
package org.garbero.jh.elysium.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.garbero.jh.elysium.TestFiles;
import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.nbpml.LayerProvider;

public class CapekDataObjectTest {

    @Test
    public void aTreeFileIsACapekDataObjectThatOpensInTheTreeEditor() throws Exception {
        FileObject fo = TestFiles.sample();
        DataObject dobj = DataObject.find(fo);

        assertTrue(dobj instanceof CapekDataObject);
        assertTrue(dobj.getLookup().lookup(OpenCookie.class) instanceof CapekOpenSupport);
        // Looked up on the node delegate, not on the data object.
        LayerProvider provider = dobj.getNodeDelegate().getLookup().lookup(LayerProvider.class);
        assertEquals(2, ((ElysiumLayer) provider.getLayer()).getSentences().size());
        assertNotNull(new TreeTopComponent((CapekDataObject) dobj).getNavigator().getModel());
    }
}
