package org.garbero.jh.util.io;

import java.io.BufferedReader;
import java.io.Reader;

/**
 * Reads text line by line; readLine returns null at the end.
 */
public class LineReader extends BufferedReader {

    public LineReader(Reader aReader) {
        super(aReader);
    }
}
