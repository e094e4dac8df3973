/*
 * Supplies the localized display names and tooltips for the text-view windows and actions. Each
 * static method looks up one fixed key through NbBundle, relative to this class's package, so each
 * key must exist in that package's bundle.
 */
package org.garbero.jh.feat.morph.textview;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_SimpleTextViewAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_SimpleTextViewAction");
    }

    static String CTL_SimpleTextViewTC() {
        return NbBundle.getMessage(Bundle.class, "CTL_SimpleTextViewTC");
    }

    static String CTL_TextViewAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_TextViewAction");
    }

    static String CTL_TextViewTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_TextViewTopComponent");
    }

    static String HINT_SimpleTextViewTC() {
        return NbBundle.getMessage(Bundle.class, "HINT_SimpleTextViewTC");
    }

    static String HINT_TextViewTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_TextViewTopComponent");
    }

    /**
     * Private constructor, since the class offers only static lookups.
     */
    private Bundle() {
    }
}
