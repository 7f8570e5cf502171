/*
 * Limits typed amounts to digits with one decimal point, at most two decimal places and a value of
 * at most 500000. Returning null accepts the edit, an empty string drops the typed text, and the
 * replaced span of dest keeps the field unchanged.
 */
package com.lb.shopguide.ui.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInputFilter implements InputFilter {

    public static final int PONTINT_LENGTH = 2;
    public static final int MAX_VALUE = 500000;

    Pattern pattern = Pattern.compile("[0-9]*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String dValue = dest.toString();

        System.out.println(dValue);

        // An empty source is a deletion and is always accepted without further checks.
        if ("".equals(source.toString())) {
            return null;
        }
        Matcher matcher = pattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (dValue.contains(".")) {
            if (!matcher.matches()) {
                return "";
            }
        } else {//尚未存在小数点的情况下，可以输入数字和小数点，并且小数点不能作为第一个字符
            if (!matcher.matches()) {
                if (!source.toString().equals(".")) {
                    return "";
                } else {
                    // A point is refused when the text outside the replaced range is empty, so an
                    // empty field cannot start with "." while "12" can become "12.".
                    if (TextUtils.isEmpty(dValue.substring(0, dstart) + dValue.substring(dend))) {
                        return "";
                    }

                }
            }

        }

        if (!source.toString().equals("")) {//不能超过最大值，也不能在最大值后输入小数点
            // The new text is checked as it would read after the edit. "499999" plus "9" gives 4999999
            // and is refused, and "500000" plus "." is refused too.
            double value = Double.parseDouble(dValue.substring(0, dstart) + source.toString() + dValue.substring(dend));
            if (value > MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            } else if ((value == MAX_VALUE) && source.toString().equals(".")) {
                return dest.subSequence(dstart, dend);
            }
        }
        //小数点后只能包含两位
        if (dValue.contains(".")) {
            // Counts characters from the point to the edit end: in "3.14" typing at the end gives
            // 4 - 1 = 3 and is refused, while edits left of the point still pass.
            int length = dend - dValue.indexOf(".");
            if (length > PONTINT_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        }
        return null;
    }
}
