/*
 * Search-style title bar inflated from bar_normal_edittext, with a left image button and a
 * clickable search area. Callers set the icon, the background colour and the click handlers. Only
 * the two-argument constructor inflates the layout, so the setters need an instance created with
 * attributes, as from XML.
 */
package com.lb.shopguide.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lb.shopguide.R;

/**
 * 通用带搜索框titleBar实现
 */
public class NormalEdittextTitleBar extends RelativeLayout{

    private Context context;
    private ImageButton ivLeft;
    private RelativeLayout layoutSearch;
    private RelativeLayout layoutRoot;
    private TextView tvSearch;

    public NormalEdittextTitleBar(Context context) {
        super(context, null);
        this.context = context;
    }

    public NormalEdittextTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View custom_title_view = LayoutInflater.from(context).inflate(R.layout.bar_normal_edittext, this);
        ivLeft = (ImageButton) custom_title_view
                .findViewById(R.id.image_left);
        layoutSearch = (RelativeLayout) custom_title_view
                .findViewById(R.id.layout_search);
        layoutRoot = (RelativeLayout) custom_title_view.
                findViewById(R.id.common_title);

    }

    public void setLeftImageSrc(int id) {
        // Also makes the button visible; nothing in this class hides it again.
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(id);
    }

    /**
     * The value goes to setBackgroundColor, so res must be a colour value such as 0xFFFFFFFF, not
     * a colour resource id. This overload takes an int and does not replace
     * View.setBackground(Drawable).
     */
    public void setBackground(int res) {
        layoutRoot.setBackgroundColor(res);
    }

    public void setOnLeftImageListener(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    /**
     * Despite the name, the listener is attached to the search area.
     */
    public void setOnTitleClickListener(OnClickListener listener) {
        layoutSearch.setOnClickListener(listener);
    }

}
