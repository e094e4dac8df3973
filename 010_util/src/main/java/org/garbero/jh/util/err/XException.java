package org.garbero.jh.util.err;

/**
 * Unchecked exception of this project; wraps checked exceptions or carries a printf-style message.
 */
public class XException extends RuntimeException {

    public XException(Throwable aCause) {
        super(aCause);
    }

    public XException(String aFormat, Object... aParams) {
        super(String.format(aFormat, aParams));
    }
}
