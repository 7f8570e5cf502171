/*
 * Adds, subtracts and multiplies decimal strings exactly with BigDecimal, converting only the
 * result to double, and formats a double to two rounded decimals.
 */
package com.lb.shopguide.util.lb;

import java.math.BigDecimal;

/**
 * 金额计算：用BigDecimal避免double运算的精度问题
 */
public class MathDecimalUtil {

    public static double add(String v1, String v2) {
        // Each operand must be decimal text. Null throws NullPointerException and non-numeric text
        // throws NumberFormatException.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).doubleValue();
    }

    public static double sub(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).doubleValue();
    }

    public static double mul(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 保留两位小数，四舍五入
     */
    public static String formatDouble(double d) {
        // Double.toString gives the shortest decimal form, so 2.675 rounds half up to "2.68" and
        // 3.0 prints "3.00". NaN or infinity throws NumberFormatException.
        return new BigDecimal(Double.toString(d)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
