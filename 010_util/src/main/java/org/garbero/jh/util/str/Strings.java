package org.garbero.jh.util.str;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers.
 */
public final class Strings {

    private Strings() {
    }

    /** aCount times the character. */
    public static String repeatChar(char aChar, int aCount) {
        StringBuilder sb = new StringBuilder(aCount);
        for (int i = 0; i < aCount; i++) {
            sb.append(aChar);
        }
        return sb.toString();
    }

    /** The characters of the string. */
    public static List<Character> toList(String aStr) {
        List<Character> chars = new ArrayList<>(aStr.length());
        for (char c : aStr.toCharArray()) {
            chars.add(c);
        }
        return chars;
    }

    /** The string cut to at most aMaxLength characters. */
    public static String trim(String aStr, int aMaxLength) {
        return aStr.length() <= aMaxLength ? aStr : aStr.substring(0, aMaxLength);
    }
}
