package org.garbero.net.jh.nbutil.io;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.openide.filesystems.FileObject;
import org.garbero.jh.util.err.XException;
import org.garbero.jh.util.io.LineReader;

public final class FObjs
{
    /**
     * Reads all the lines in the given FileObject as strings.
     * 
     * @param fobj the file object to read
     * @param charset the text encoding of the file
     * @return all lines
     */
    public static List<String> readLines(final FileObject fobj, final Charset charset)
    {
        final List<String> lines = new ArrayList<>();
        // The reader is closed whether the loop returns or fails.
        try (var rdr = new LineReader(new InputStreamReader(fobj.getInputStream(), charset));) {
            var line = rdr.readLine();
            // A null line ends the loop, so an empty file yields an empty list.
            while (line != null) {
                lines.add(line);
                line = rdr.readLine();
            }
            return lines;
        }
        catch (final IOException ex) {
            // I/O failures, including opening the stream, are rethrown wrapped in XException.
            throw new XException(ex);
        }
    }
}
