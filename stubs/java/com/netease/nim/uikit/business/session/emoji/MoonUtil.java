// Stand-in for the NetEase IM UIKit: puts a message digest into a recent-list text view (emoji tags stay as text).
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class MoonUtil {

    public static void identifyRecentVHFaceExpressionAndTags(Context context, View textView, String value,
                                                             int align, float scale) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value == null ? "" : value);
        }
    }
}
