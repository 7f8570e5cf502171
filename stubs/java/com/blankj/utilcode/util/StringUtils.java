// Stand-in for utilcode's StringUtils: null-safe length.
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static int length(CharSequence s) {
        return s == null ? 0 : s.length();
    }
}
