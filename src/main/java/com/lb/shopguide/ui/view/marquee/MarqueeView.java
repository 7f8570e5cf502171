/*
 * MarqueeView builds one horizontal row per message, with an optional round head picture and a
 * single-line white text. It adds the rows to a ViewFlipper. Call startWithList to replace the
 * rows. Flipping is switched on only when there is more than one row. The in and out animations
 * set in init slide the next row up from below while the current row slides out at the top.
 */
package com.lb.shopguide.ui.view.marquee;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.blankj.utilcode.util.SizeUtils;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * Shows one line at a time, each a round head picture and a message, and scrolls up to the next
 * line every three seconds. A single line stays still.
 */
public class MarqueeView extends ViewFlipper {
    /**
     * Milliseconds each row stays on screen before the next flip.
     */
    private static final int INTERVAL = 3000;
    /**
     * Milliseconds each slide animation lasts, well within INTERVAL.
     */
    private static final int ANIM_DURATION = 500;

    public MarqueeView(Context context) {
        super(context);
        init();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(INTERVAL);
        // Y runs from 1 to 0 parent heights: the new row starts one full height below and slides
        // into place.
        TranslateAnimation in = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        in.setDuration(ANIM_DURATION);
        // Y runs from 0 to -1 parent heights: the old row slides up out of view while the new one
        // comes in.
        TranslateAnimation out = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * headPicUrlList.get(i) is the picture shown beside msgList.get(i); a missing or empty url
     * leaves the picture out.
     */
    public void startWithList(ArrayList<String> msgList, ArrayList<String> headPicUrlList) {
        // Flipping stops and old rows are dropped first, so each call replaces the rows rather
        // than adding to them.
        stopFlipping();
        removeAllViews();
        // A null or empty list leaves the view blank and not flipping.
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        for (int i = 0; i < msgList.size(); i++) {
            // A shorter or null url list gives the later rows no picture.
            String headPicUrl = headPicUrlList != null && i < headPicUrlList.size() ? headPicUrlList.get(i) : null;
            addView(createItemView(msgList.get(i), headPicUrl));
        }
        // Flipping only starts with two or more rows, so a single row does not slide against
        // itself.
        if (msgList.size() > 1) {
            startFlipping();
        }
    }

    private View createItemView(String msg, String headPicUrl) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Each row fills the flipper, so the RELATIVE_TO_PARENT slides move it by one whole row.
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The picture is 20 dp square with 6 dp of space before the text.
        if (!TextUtils.isEmpty(headPicUrl)) {
            ImageView ivHead = new ImageView(getContext());
            int size = SizeUtils.dp2px(20);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = SizeUtils.dp2px(6);
            layout.addView(ivHead, lp);
            ImageLoaderUtils.displayCircle(getContext(), ivHead, headPicUrl);
        }

        TextView tvMsg = new TextView(getContext());
        // Long messages are cut to one line ending in an ellipsis, so the row height stays fixed.
        tvMsg.setSingleLine(true);
        tvMsg.setEllipsize(TextUtils.TruncateAt.END);
        tvMsg.setTextColor(Color.WHITE);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvMsg.setText(msg);
        layout.addView(tvMsg, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
