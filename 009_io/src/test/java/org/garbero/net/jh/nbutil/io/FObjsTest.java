/*
 * Checks that FObjs.readLines splits a UTF-8 file from an in-memory NetBeans file system into its
 * lines.
 */
package org.garbero.net.jh.nbutil.io;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class FObjsTest {

    @Test
    public void readLinesReadsEveryLineInTheCharset() throws IOException {
        FileObject fo = FileUtil.createMemoryFileSystem().getRoot().createData("a.txt");
        try (OutputStream out = fo.getOutputStream()) {
            // The text mixes CRLF and LF endings, has an empty line, non-ASCII letters and no
            // final line break.
            out.write("první\r\ndruhá\n\ntřetí".getBytes(StandardCharsets.UTF_8));
        }
        // Each ending is dropped, the empty line is kept, and the last line counts even without a
        // trailing newline.
        assertEquals(Arrays.asList("první", "druhá", "", "třetí"), FObjs.readLines(fo, StandardCharsets.UTF_8));
    }
}
