// Stand-in for utilcode's RegexUtils: mainland mobile number check.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {

    private static final Pattern MOBILE_EXACT = Pattern.compile("^1\\d{10}$");

    private RegexUtils() {
    }

    /**
     * True for 11 digits starting with 1.
     */
    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }
}
