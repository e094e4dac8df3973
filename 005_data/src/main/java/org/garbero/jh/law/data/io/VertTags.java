/*
 * Names the tag cores of the vertical format and groups them by how VertReader treats them. The
 * page tag's core is "str", not its constant name.
 */
package org.garbero.jh.law.data.io;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

public final class VertTags {

    /** Paragraph. */
    public static final String para = "p";
    /** Declaration of known tags. */
    public static final String k = "k";
    /** Sentence. */
    public static final String sent = "s";
    /** Verbatim. */
    public static final String v = "v";
    /** Name. */
    public static final String n = "n";
    /** Footnote. */
    public static final String f = "f";
    /** Reference/quote. */
    public static final String x = "x";
    
    /** Header */
    public static final String h = "h";
    /** Page number */
    public static final String page = "str";
    /** English */
    public static final String e = "e";
    /** Other */
    public static final String o = "o";
    
    /**
     * Cores whose content VertReader keeps as raw strings rather than parsing as tokens.
     */
    public static final Set<String> IGNORING = ImmutableSet.of(
            h,page,e,o
    );
    
    /**
     * Cores that may not be opened while already open; h is absent, so headers may nest without a
     * warning.
     */
    public static final Set<String> cannotBeNested = ImmutableSet.of(
            para,k,sent,v,n,f,x,
            page,e,o
    );
    
    /**
     * Checks the same four cores as IGNORING; a null core gives false because each constant is the
     * receiver of equals.
     */
    public static boolean ignore(String core) {
        return h.equals(core) || page.equals(core) || e.equals(core) || o.equals(core);
    }
    
}
