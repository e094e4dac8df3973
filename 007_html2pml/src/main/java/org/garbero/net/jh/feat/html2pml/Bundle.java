/*
 * Returns localized action labels from this package's NetBeans resource bundle, each looked up
 * under a key matching its method name.
 */
package org.garbero.net.jh.feat.html2pml;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_Any2Pml() {
        return NbBundle.getMessage(Bundle.class, "CTL_Any2Pml");
    }
    static String CTL_Pml2Html() {
        return NbBundle.getMessage(Bundle.class, "CTL_Pml2Html");
    }
    static String CTL_SimplifyEdges() {
        return NbBundle.getMessage(Bundle.class, "CTL_SimplifyEdges");
    }
    /**
     * Private, so the class is only used through its static lookups.
     */
    private Bundle() {
    }
}
