/*
 * Measures a string's width, counting code points 0 to 255 as 1 and all others as 2, so "a汉" gives
 * 3.
 */
package com.lb.shopguide.util.lb;

/**
 * 字符串工具
 */
public class LbStringUtils {

    /**
     * 字符数：汉字等非ASCII字符算2个，其余算1个
     */
    public static int getWordCount(String s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            int ascii = Character.codePointAt(s, i);
            // Skips the low half of a surrogate pair, so an emoji counts 2, not 4. A null s
            // throws.
            i += Character.charCount(ascii) - 1;
            if (ascii >= 0 && ascii <= 255) {
                length++;
            } else {
                length += 2;
            }
        }
        return length;
    }
}
