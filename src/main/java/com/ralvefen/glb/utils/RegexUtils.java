/*
 * Null input returns false. isMobileSimple needs 11 digits starting with 1, isIDCard15 needs 15
 * digits not starting with 0, and isIDCard18 needs 18 characters ending in a digit, X or x.
 */
package com.ralvefen.glb.utils;

import java.util.regex.Pattern;

public class RegexUtils {
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && Pattern.matches("^[1]\\d{10}$", input);
    }

    public static boolean isIDCard15(CharSequence input) {
        return input != null && Pattern.matches("^[1-9]\\d{14}$", input);
    }

    public static boolean isIDCard18(CharSequence input) {
        return input != null && Pattern.matches("^[1-9]\\d{16}[\\dXx]$", input);
    }
}
