/*
 * Looks up the localized display names of four actions, each method reading the message under its
 * own key from the resource bundle next to this class through NbBundle.
 */
package org.garbero.jh.feat.morph.mainview.actions;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_BackAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_BackAction");
    }

    static String CTL_FocusWordsAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_FocusWordsAction");
    }

    static String CTL_ForwardAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_ForwardAction");
    }

    static String CTL_GotoNextAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_GotoNextAction");
    }

    private Bundle() {
    }
}
