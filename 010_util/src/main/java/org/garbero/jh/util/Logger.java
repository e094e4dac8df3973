package org.garbero.jh.util;

import java.util.logging.Level;

/**
 * A java.util.logging logger with printf-style methods. A message is formatted only when its level
 * is loggable, and a message given without parameters is logged as it is.
 */
public final class Logger {

    private final java.util.logging.Logger lg;

    private Logger(java.util.logging.Logger aLg) {
        lg = aLg;
    }

    public static Logger getLogger(Class<?> aClass) {
        return getLogger(aClass.getName());
    }

    public static Logger getLogger(String aName) {
        return new Logger(java.util.logging.Logger.getLogger(aName));
    }

    /** The underlying logger, e.g. to set its level. */
    public java.util.logging.Logger getLg() {
        return lg;
    }

    public boolean isLoggable(Level aLevel) {
        return lg.isLoggable(aLevel);
    }

    public void severe(Throwable aThrowable, String aFormat, Object... aParams) {
        log(Level.SEVERE, aThrowable, aFormat, aParams);
    }

    public void warning(String aFormat, Object... aParams) {
        log(Level.WARNING, null, aFormat, aParams);
    }

    public void info(String aFormat, Object... aParams) {
        log(Level.INFO, null, aFormat, aParams);
    }

    public void fine(String aFormat, Object... aParams) {
        log(Level.FINE, null, aFormat, aParams);
    }

    public void finer(String aFormat, Object... aParams) {
        log(Level.FINER, null, aFormat, aParams);
    }

    private void log(Level aLevel, Throwable aThrowable, String aFormat, Object... aParams) {
        if (!lg.isLoggable(aLevel)) {
            return;
        }
        String msg = aParams.length == 0 ? aFormat : String.format(aFormat, aParams);
        lg.logp(aLevel, lg.getName(), null, msg, aThrowable);
    }
}
