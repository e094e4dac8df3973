package org.garbero.jh.util.io;

import java.io.File;

/**
 * A file with the encoding of its text; UTF-8 unless given.
 */
public final class XFile {

    private final File file;
    private final Encoding encoding;

    public XFile(File aFile) {
        this(aFile, Encoding.cUtf8);
    }

    public XFile(File aFile, Encoding aEncoding) {
        file = aFile;
        encoding = aEncoding;
    }

    public File getFile() {
        return file;
    }

    public Encoding getEncoding() {
        return encoding;
    }

    /** The same file name with ".aExtension" added, in the same encoding. */
    public XFile addExtension(String aExtension) {
        return new XFile(Files.addExtension(file, aExtension), encoding);
    }
}
