/*
 * Text view whose every constructor applies the typeface supplied by UserConfigManager for the
 * given context; when that typeface is null, the font from the theme and attributes stays.
 */
package com.lb.shopguide.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lb.shopguide.config.UserConfigManager;

public class LbFontTextView extends AppCompatTextView {

    public LbFontTextView(Context context) {
        super(context);
        init(context);
    }

    public LbFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LbFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Read once per instance, so a later change to the configured typeface does not reach
        // views that already exist.
        Typeface typeface = UserConfigManager.getInstance(context).getTypeface();
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
