/*
 * A title bar layout whose left icon, left text and title are filled in and shown by setter calls,
 * with click listeners attached straight to the left icon and left text.
 */
package com.lb.shopguide.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lb.shopguide.R;

/**
 * 透明标题栏
 */

public class ClearTitleBar extends RelativeLayout {

    private Context context;
    private ImageView ivLeft;
    private TextView tvLeft;
    private TextView tvTitle;

    /**
     * Inflates nothing, so every child view field stays null and the setters below only work on
     * bars built through the attrs constructor, as happens when inflated from XML.
     */
    public ClearTitleBar(Context context) {
        super(context);
        this.context = context;
    }

    public ClearTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.bar_clean, this);
        ivLeft = (ImageView) view.findViewById(R.id.image_left);
        tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
    }

    /**
     * Each setter also switches its view to visible; nothing in this class hides a view again.
     */
    public void setLeftText(String text) {
        tvLeft.setText(text);
        tvLeft.setVisibility(VISIBLE);
    }

    public void setLeftImageSrc(int resId) {
        ivLeft.setVisibility(VISIBLE);
        ivLeft.setImageResource(resId);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(VISIBLE);
    }

    public void setOnLeftImageListener(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public void setOnLeftTextListener(OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
    }
}
