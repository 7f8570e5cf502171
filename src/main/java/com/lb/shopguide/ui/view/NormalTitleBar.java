/*
 * General title bar inflated from bar_normal, with a centre title, left and right image buttons, a
 * right-hand text, and a root whose colour can be set. The image and right-text setters make their
 * view visible before setting its content. The click setters attach listeners to those same views.
 * Only the two-argument constructor inflates the layout, so the setters need an instance built
 * with attributes.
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
 * 通用titleBar实现
 */
public class NormalTitleBar extends RelativeLayout {

	private Context context;
	private TextView tvTitle;
	private ImageButton ivLeft;
	private ImageButton ivRight;
	private TextView tvRight;
	private RelativeLayout layoutRoot;

	public NormalTitleBar(Context context) {
		super(context, null);
		this.context = context;
	}

	public NormalTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		View custom_title_view = LayoutInflater.from(context).inflate(R.layout.bar_normal, this);
		ivLeft = (ImageButton) custom_title_view.findViewById(R.id.image_left);
		tvTitle = (TextView) custom_title_view.findViewById(R.id.tv_title);
		ivRight = (ImageButton) custom_title_view.findViewById(R.id.image_right);
		tvRight = (TextView) custom_title_view.findViewById(R.id.tv_right);
		layoutRoot = (RelativeLayout) custom_title_view
				.findViewById(R.id.common_title);
	}

	public void setTitleText(String text) {
		tvTitle.setText(text);
	}

	/**
	 * Here id is a string resource id, which TextView.setText(int) resolves.
	 */
	public void setTitleText(int id) {
		tvTitle.setText(id);
	}

	/**
	 * Takes a colour value, not a colour resource id.
	 */
	public void setTitleColor(int res) {
		tvTitle.setTextColor(res);
	}

	/**
	 * Visibility is only switched on here, never back off, in this class.
	 */
	public void setLeftImageSrc(int id) {
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setImageResource(id);
	}

	public void setRightImageSrc(int id) {
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setImageResource(id);
	}

	public void setRightText(String text) {
		tvRight.setVisibility(VISIBLE);
		tvRight.setText(text);
	}

	/**
	 * The value goes to setBackgroundColor on the inner root, so pass a colour such as 0xFFFFFFFF,
	 * not a resource id.
	 */
	public void setBackground(int res) {
		layoutRoot.setBackgroundColor(res);
	}

	public void setOnLeftImageListener(OnClickListener listener) {
		ivLeft.setOnClickListener(listener);
	}

	public void setOnRightImageListener(OnClickListener listener) {
		ivRight.setOnClickListener(listener);
	}

	public void setOnRightTextListener(OnClickListener listener) {
		tvRight.setOnClickListener(listener);
	}
}
