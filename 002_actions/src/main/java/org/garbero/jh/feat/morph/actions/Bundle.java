/*
 * Supplies localized display names for the morph actions: each static method looks up one fixed
 * key with NbBundle.getMessage, resolved against this class's package bundle, and the private
 * constructor keeps the class from being instantiated.
 */
package org.garbero.jh.feat.morph.actions;

class Bundle {

    static String CTL_DeselectAll() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CTL_DeselectAll");
    }
    static String CTL_EditCur() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CTL_EditCur");
    }
    static String CTL_InsertLt() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CTL_InsertLt");
    }
    static String CTL_SelectAll() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CTL_SelectAll");
    }
    static String CTL_SelectOnlyCur() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "CTL_SelectOnlyCur");
    }

    private Bundle() {
    }
}
