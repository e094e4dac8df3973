/*
 * Registers every morphological and syntactic tagset from AllTagsets with the default
 * TagsetRegistry when the module is restored. It then copies any localized file-chooser strings
 * from the module bundle into Swing's UIManager and looks up an NbLoader from the default Lookup.
 * Finally, it tries to open a document at a fixed path. The path is opened only if it maps to a
 * FileObject and its DataObject offers an OpenCookie; otherwise nothing is opened.
 */
package org.garbero.jh.elysium.main;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.UIManager;

import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.modules.ModuleInstall;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.garbero.jh.pml.io.NbLoader;
import org.garbero.jh.util.Logger;
import org.garbero.net.jh.tagset.Tagset;
import org.garbero.net.jh.tagset.TagsetRegistry;

public class Installer extends ModuleInstall {
    /* Use the module utils logger for each class */
    private static final Logger log = Logger.getLogger(Installer.class);
    /**
     * NbBundle.getBundle(Class) loads the Bundle properties of this class's package. Its keys are
     * expected to match Swing UIManager key names exactly.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(Installer.class);
    
    
    /**
     * Runs when the module system restores the module at startup. The steps run in order: tagset
     * registration, then localization, then the loader lookup, then opening the document.
     */
    @Override
    public void restored() {
        final TagsetRegistry tss = TagsetRegistry.getDefault();
        // Both tagset lists go into the same registry, one addTagset call per tagset, with a log
        // line for each.
        for (Tagset ts : AllTagsets.getDef().morphTagsets()) {
            log.info("Registering tagset %s ", ts);
            tss.addTagset(ts);
        }
        for (Tagset ts : AllTagsets.getDef().synTagsets()) {
            log.info("Registering tagset %s ", ts);
            tss.addTagset(ts);
        }
        
        localizeJdk();// trick to localize jdk file chooser
        
        Lookup.getDefault().lookup(NbLoader.class);

        try {
            File refFile = new File("c:\\data\\projects\\elysium\\transform\\shelf\\test.xml");
            FileObject refFileObject = FileUtil.toFileObject(refFile);
            // toFileObject yields null when the path is absent, so opening is silently skipped in
            // that case.
            if (refFileObject != null) {
                DataObject dobj = DataObject.find(refFileObject);
                OpenCookie open = dobj.getLookup().lookup(OpenCookie.class);
                if (open != null) {
                    open.open();
                }
            }
        } catch (DataObjectNotFoundException ex) {
            // A missing DataObject is only printed, so startup continues.
            Exceptions.printStackTrace(ex);
        }
        
    }
    
    private void localizeJdk() {
        localizeJdk("FileChooser.Title");
        localizeJdk("FileChooser.lookInLabelText");
        localizeJdk("FileChooser.filesOfTypeLabelText");
        localizeJdk("FileChooser.upFolderToolTipText");
        localizeJdk("FileChooser.fileNameLabelText");
        localizeJdk("FileChooser.homeFolderToolTipText");
        
        localizeJdk("FileChooser.newFolderToolTipText");
        localizeJdk("FileChooser.listViewButtonToolTipText");
        localizeJdk("FileChooser.detailsViewButtonToolTipText");
        localizeJdk("FileChooser.saveButtonText");
        localizeJdk("FileChooser.openButtonText");
        localizeJdk("FileChooser.cancelButtonText");
        localizeJdk("FileChooser.updateButtonText");
        localizeJdk("FileChooser.helpButtonText");
        localizeJdk("FileChooser.saveButtonToolTipText");
        localizeJdk("FileChooser.openButtonToolTipText");
        localizeJdk("FileChooser.cancelButtonToolTipText");
        localizeJdk("FileChooser.updateButtonToolTipText");
        localizeJdk("FileChooser.helpButtonToolTipText");
    }
    
    /**
     * Keys absent from the bundle are skipped, so Swing keeps its own default text for them.
     */
    private void localizeJdk(String aJdkKey) {
        if (!bundle.containsKey(aJdkKey)) {
            return;
        }
        UIManager.put(aJdkKey, bundle.getString(aJdkKey));
    }
    
    
    
}
