/*
 * Checks saving from a TreeTopComponent against the "autosave" preference. With it off, closing
 * leaves the file as it was, and the SaveCookie in the component's lookup writes the edit. With it
 * on, closing writes the edit itself. The stored preference is put back in finally.
 */
package org.garbero.jh.elysium.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.prefs.Preferences;

import org.junit.Test;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.util.NbPreferences;
import org.garbero.jh.elysium.TestFiles;
import org.garbero.jh.elysium.data.ElysiumLayer;
import org.garbero.jh.elysium.data.Node;

public class TreeTopComponentTest {

    /**
     * Reads the file anew from disk, so it shows what was saved, not the edited layer in memory.
     */
    private static String savedFunctor(FileObject aFile) {
        return TestFiles.read(aFile).getSentences().get(0).getTrees().get(0).get(0).getFunctor().getId();
    }

    @Test
    public void saveWritesTheEditsAndClosingSavesOnlyWithAutosaveOn() throws Throwable {
        FileObject file = TestFiles.sample();
        CapekDataObject dobj = (CapekDataObject) DataObject.find(file);
        ElysiumLayer layer = dobj.getLayer();
        Node pavel = layer.getSentences().get(0).getTrees().get(0).get(0);
        Preferences prefs = NbPreferences.forModule(TreeTopComponent.class);
        boolean stored = prefs.getBoolean("autosave", false);
        try {
            // Runs on the event dispatch thread because the components are Swing ones.
            TestFiles.onEdt(() -> {
                prefs.putBoolean("autosave", false);
                TreeTopComponent tc = new TreeTopComponent(dobj);
                layer.fncChange(pavel, layer.getSynFncs().getTag("Pt"), null, null);
                assertTrue(dobj.isModified());
                tc.componentClosed();
                // The file still holds the sample's own functor for Pavel.
                assertEquals("Po", savedFunctor(file));

                tc.getLookup().lookup(SaveCookie.class).save();
                assertFalse(dobj.isModified());
                assertEquals("Pt", savedFunctor(file));

                // Set before the second component is made.
                prefs.putBoolean("autosave", true);
                TreeTopComponent autosaving = new TreeTopComponent(dobj);
                layer.fncChange(pavel, layer.getSynFncs().getTag("Do"), null, null);
                autosaving.componentClosed();
                assertEquals("Do", savedFunctor(file));
            });
        } finally {
            prefs.putBoolean("autosave", stored);
        }
    }
}
