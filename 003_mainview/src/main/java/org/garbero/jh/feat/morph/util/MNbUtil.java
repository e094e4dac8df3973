package org.garbero.jh.feat.morph.util;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.netbeans.spi.navigator.NavigatorLookupHint;
import org.openide.util.lookup.InstanceContent;

/**
 * NetBeans helpers of the morphological views.
 */
public final class MNbUtil {

    private MNbUtil() {
    }

    /** A hint telling the navigator the content type of a view. */
    public static NavigatorLookupHint createNavigatorHint(final String aMime) {
        return new NavigatorLookupHint() {
            @Override
            public String getContentType() {
                return aMime;
            }
        };
    }

    /** Puts the new object in the place of the old one; null on either side only adds or only removes. */
    public static <T> void replaceInLookup(InstanceContent aContent, T aOld, T aNew) {
        if (aOld == aNew) {
            return;
        }
        if (aOld != null) {
            aContent.remove(aOld);
        }
        if (aNew != null) {
            aContent.add(aNew);
        }
    }

    /** Whether the text is a valid regular expression. */
    public static boolean checkRegex(String aRegex) {
        try {
            Pattern.compile(aRegex);
            return true;
        } catch (PatternSyntaxException e) {
            return false;
        }
    }
}
