package org.garbero.jh.util.err;

/**
 * Internal checks: a failed one is a programming error and throws an AssertionError.
 */
public final class Err {

    private Err() {
    }

    /** Throws an AssertionError with the formatted message unless aCondition holds. */
    public static void iAssert(boolean aCondition, String aFormat, Object... aParams) {
        if (!aCondition) {
            iErr(aFormat, aParams);
        }
    }

    /** Throws an AssertionError with the formatted message. */
    public static void iErr(String aFormat, Object... aParams) {
        throw new AssertionError(String.format(aFormat, aParams));
    }
}
