package org.garbero.jh.pml.io;

import org.jdom.Element;

/**
 * JDOM helpers for layer files.
 */
public final class JDomUtil {

    private JDomUtil() {
    }

    /** The element's id attribute. */
    public static String getId(Element aEl) {
        return aEl.getAttributeValue("id");
    }
}
