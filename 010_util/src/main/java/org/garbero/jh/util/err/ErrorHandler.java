package org.garbero.jh.util.err;

import org.garbero.jh.util.Logger;

/**
 * Receives the problems a reader meets without failing, such as malformed input; this one logs
 * them.
 */
public class ErrorHandler {

    private static final Logger log = Logger.getLogger(ErrorHandler.class);

    public void warning(String aMsg) {
        log.warning("%s", aMsg);
    }
}
