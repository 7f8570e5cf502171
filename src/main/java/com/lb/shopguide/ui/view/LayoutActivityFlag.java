/*
 * Shows a row of small badge labels built from a comma-separated string, one text view per entry,
 * replacing any previous badges on each call.
 */
package com.lb.shopguide.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lb.shopguide.GuideApplication;
import com.lb.shopguide.R;

public class LayoutActivityFlag extends LinearLayout {
    public LayoutActivityFlag(Context context) {
        super(context);
    }

    public LayoutActivityFlag(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivityFlag(String flag) {
        removeAllViews();
        // The flag must not be null; an empty string still yields one empty badge, and adjacent
        // commas inside the string yield empty ones too.
        String[] flags = flag.split(",");
        for (int i = 0; i < flags.length; i++) {
            addFlag(flags[i]);
        }
    }

    private void addFlag(String flag) {
        LbFontTextView tv = new LbFontTextView(getContext());
        tv.setText(flag);
        tv.setGravity(Gravity.CENTER);
        tv.setId(R.id.textView);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tv.setTextColor(getResources().getColor(R.color.white));
        // Sizes are dp values turned into pixels by the display density and truncated to int: at
        // density 1.5 the 5dp padding becomes 7px, the 17dp minimum width 25px, the 14dp height
        // 21px and the 10dp right margin 15px.
        int padding = (int) (5 * GuideApplication.getAppContext().getResources().getDisplayMetrics().density);
        tv.setPadding(padding, 0, padding, 0);
        tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_round_corner_activity));
        int minWidth = (int) (17 * GuideApplication.getAppContext().getResources().getDisplayMetrics().density);
        tv.setMinWidth(minWidth);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (14 * GuideApplication.getAppContext().getResources().getDisplayMetrics().density));
        params.setMargins(0, 0, (int) (10 * GuideApplication.getAppContext().getResources().getDisplayMetrics().density), 0);
        addView(tv, params);
    }
}
