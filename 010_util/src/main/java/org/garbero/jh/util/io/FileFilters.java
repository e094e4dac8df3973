/*
 * Shared Swing file-chooser filters as constants; the private constructor means the class is never
 * instantiated.
 */
package org.garbero.jh.util.io;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * File filters for file choosers.
 */
public final class FileFilters {

    /** Text files (*.txt) and directories. */
    public static final FileFilter txt = new FileFilter() {
        @Override
        public boolean accept(File aFile) {
            // Directories pass so the chooser can still browse into them; the check ignores case,
            // so "A.TXT" matches too.
            return aFile.isDirectory() || aFile.getName().toLowerCase(Locale.ROOT).endsWith(".txt");
        }

        @Override
        public String getDescription() {
            return "Text files (*.txt)";
        }
    };

    private FileFilters() {
    }
}
