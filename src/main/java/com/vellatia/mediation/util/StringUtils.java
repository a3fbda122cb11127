/*
 * True for any string that is neither null nor empty, including one made only of spaces.
 */
package com.vellatia.mediation.util;

public class StringUtils {
    public static boolean isValidString(String s) {
        return s != null && !s.isEmpty();
    }
}
