/*
 * Checks that a vert file is recognised as a PdtMLayerDataObject, that changing its layer marks it
 * modified, and that saving writes the change back in the vertical format.
 */
package org.garbero.jh.law.nbdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;

import org.junit.Test;
import org.openide.cookies.OpenCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.garbero.jh.law.data.io.VertReader;
import org.garbero.jh.law.data.m.LTs;
import org.garbero.jh.law.data.m.MLayer;

public class PdtMLayerDataObjectTest {

    static final Charset cp1250 = Charset.forName("windows-1250");

    /** A vertical file of one paragraph: "Ženy volaly ." with Ženy ambiguous. */
    static FileObject vertFile() throws Exception {
        FileObject fo = FileUtil.createMemoryFileSystem().getRoot().createData("zeny.vert");
        try (OutputStream out = fo.getOutputStream()) {
            // Seven lines: the <p> and <s> tags, the three forms, and the two closing tags.
            out.write(("<p>\n<s>\nŽeny\tžena NNFP1-----A---- NNFP4-----A----\nvolaly\tvolat VpTP---XR-AA---\n"
                    + ".\t. Z:-------------\n</s>\n</p>\n").getBytes(cp1250));
        }
        return fo;
    }

    @Test
    public void aVerticalFileLoadsChangesAndSavesWithTheVertWriter() throws Exception {
        FileObject file = vertFile();
        // DataObject.find picks this class through the vert extension registration.
        DataObject dobj = DataObject.find(file);
        assertTrue(dobj instanceof PdtMLayerDataObject);
        assertTrue(dobj.getLookup().lookup(OpenCookie.class) != null);

        MLayer layer = ((PdtMLayerDataObject) dobj).getLayer();
        LTs zeny = layer.getFlatLts().get(0);
        assertFalse(dobj.isModified());
        // Selecting only the NNFP4 reading deselects NNFP1, and that change alone marks the object
        // modified.
        layer.ltSelectOnly(zeny.get(1), null, null);
        assertTrue(dobj.isModified());

        dobj.getLookup().lookup(SaveCookie.class).save();
        assertFalse(dobj.isModified());
        List<String> lines = (List<String>) VertReader.readLines(file, cp1250);
        // The third line follows <p> and <s>; the written Ženy keeps only the selected NNFP4
        // reading, and the file stays at seven lines.
        assertEquals("Ženy\tžena NNFP4-----A----", lines.get(2));
        assertEquals(7, lines.size());
    }
}
