package org.garbero.jh.util.io;

import java.io.File;

/**
 * File name helpers.
 */
public final class Files {

    private Files() {
    }

    /** The name without its last extension: "a.b.xml" gives "a.b"; a name without one stays. */
    public static String removeExtension(String aName) {
        int dot = aName.lastIndexOf('.');
        return dot <= 0 ? aName : aName.substring(0, dot);
    }

    /** The file with ".aExtension" added to its name. */
    public static File addExtension(File aFile, String aExtension) {
        return new File(aFile.getPath() + "." + aExtension);
    }
}
