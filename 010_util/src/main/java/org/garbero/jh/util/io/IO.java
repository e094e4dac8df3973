package org.garbero.jh.util.io;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Input and output helpers.
 */
public final class IO {

    private IO() {
    }

    /**
     * Closes each of the objects in order, skipping nulls; a failure to close one is ignored so the
     * rest are still closed.
     */
    public static void close(Closeable[] aCloseables) {
        for (Closeable c : aCloseables) {
            if (c == null) {
                continue;
            }
            try {
                c.close();
            } catch (IOException e) {
                // nothing more can be done here
            }
        }
    }

    /** A writer to the file in its encoding; the caller closes it. */
    public static PrintWriter openPrintWriter(XFile aFile) throws IOException {
        return new PrintWriter(new OutputStreamWriter(new FileOutputStream(aFile.getFile()),
                aFile.getEncoding().getCharset()));
    }

    /** All lines of the file, read in its encoding. */
    public static List<String> readInLines(XFile aFile) throws IOException {
        List<String> lines = new ArrayList<>();
        try (LineReader r = new LineReader(new InputStreamReader(new FileInputStream(aFile.getFile()),
                aFile.getEncoding().getCharset()))) {
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                lines.add(line);
            }
        }
        return lines;
    }
}
