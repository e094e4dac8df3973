/*
 * Wraps a Charset; the private constructor leaves the UTF-8 constant as the only instance.
 */
package org.garbero.jh.util.io;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The text encoding of a file.
 */
public final class Encoding {

    /**
     * XFile takes this encoding when none is given.
     */
    public static final Encoding cUtf8 = new Encoding(StandardCharsets.UTF_8);

    private final Charset charset;

    private Encoding(Charset aCharset) {
        charset = aCharset;
    }

    public Charset getCharset() {
        return charset;
    }
}
