package org.garbero.jh.nbpml;

import org.openide.loaders.DataObject;
import org.openide.windows.CloneableTopComponent;

/**
 * A kind of view of layers; gives the window showing a data object's layer, or null when it cannot
 * show that data object.
 */
public interface ViewSupport {

    CloneableTopComponent getTopComponent(DataObject aDObj);
}
