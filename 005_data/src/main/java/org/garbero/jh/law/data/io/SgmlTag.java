package org.garbero.jh.law.data.io;

/**
 * A tag line of a vertical file: an opening tag such as {@code <p>} or {@code <doc id="1">}, a
 * closing tag such as {@code </p>}, or a single tag such as {@code <g/>}. The core is the tag's
 * name.
 */
public final class SgmlTag {

    public enum Type { OPEN, CLOSE, SINGLE }

    private final String str;
    private final String core;
    private final Type type;

    private SgmlTag(String aStr, String aCore, Type aType) {
        str = aStr;
        core = aCore;
        type = aType;
    }

    /** Whether the (trimmed) line is a tag: it starts with '<' and ends with '>'. */
    public static boolean isTag(String aLine) {
        return aLine.length() > 2 && aLine.startsWith("<") && aLine.endsWith(">");
    }

    /** The tag of a line for which isTag holds. */
    public static SgmlTag create(String aLine) {
        Type type;
        String body;
        if (aLine.startsWith("</")) {
            type = Type.CLOSE;
            body = aLine.substring(2, aLine.length() - 1);
        } else if (aLine.endsWith("/>")) {
            type = Type.SINGLE;
            body = aLine.substring(1, aLine.length() - 2);
        } else {
            type = Type.OPEN;
            body = aLine.substring(1, aLine.length() - 1);
        }
        String core = body.trim().split("\\s+", 2)[0];
        return new SgmlTag(aLine, core, type);
    }

    /** An opening tag with the given name and no attributes. */
    public static SgmlTag createFromCore(String aCore) {
        return new SgmlTag("<" + aCore + ">", aCore, Type.OPEN);
    }

    public Type getType() {
        return type;
    }

    public String getCore() {
        return core;
    }

    public String getStr() {
        return str;
    }
}
