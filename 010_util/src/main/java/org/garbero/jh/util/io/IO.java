package org.garbero.jh.util.io;

import java.io.Closeable;
import java.io.IOException;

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
}
