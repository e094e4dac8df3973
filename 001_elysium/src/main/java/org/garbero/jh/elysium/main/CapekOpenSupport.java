package org.garbero.jh.elysium.main;

import org.openide.cookies.CloseCookie;
import org.openide.cookies.OpenCookie;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.OpenSupport;
import org.openide.windows.CloneableTopComponent;

/**
 * Opens a tree file in a TreeTopComponent; opening it again brings that window to front.
 */
public class CapekOpenSupport extends OpenSupport implements OpenCookie, CloseCookie {

    public CapekOpenSupport(MultiDataObject.Entry aEntry) {
        super(aEntry);
    }

    @Override
    protected CloneableTopComponent createCloneableTopComponent() {
        CapekDataObject dobj = (CapekDataObject) entry.getDataObject();
        TreeTopComponent tc = new TreeTopComponent(dobj);
        tc.setDisplayName(dobj.getName());
        return tc;
    }
}
