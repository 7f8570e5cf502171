/*
 * Shows a series of guide images one per tap, letting the user skip at the start. The image ids
 * sit in a stack that each tap or back press pops into the ImageView. Once the stack is empty, the
 * next tap or back press closes the screen.
 */
package com.lb.shopguide.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseActivity;

import java.util.Stack;

public class ActivityRecommendGuide extends BaseActivity {
    private ImageView ivGuide;
    private TextView tvSkip;
    private Stack<Integer> stackImag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_guide);
        initData();
        initView();
        initListener();
    }

    private void initData() {
        // Ids are pushed in reverse, so they pop in the order 2, 3, 4, 5, 1.
        stackImag = new Stack<>();
        stackImag.push(R.drawable.image_guide_view_1);
        stackImag.push(R.drawable.image_guide_view_5);
        stackImag.push(R.drawable.image_guide_view_4);
        stackImag.push(R.drawable.image_guide_view_3);
        stackImag.push(R.drawable.image_guide_view_2);
    }

    private void initView() {
        ivGuide = (ImageView) findViewById(R.id.iv_guide);
        tvSkip = (TextView) findViewById(R.id.tv_jump);
        // This first pop shows image 2 and hides the skip button, and the next line shows it
        // again, so skip is only visible on the first image.
        changeImage();
        tvSkip.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        ivGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeImage();
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void changeImage() {
        // After the five pushed images are shown, the stack is empty and the sixth tap closes the
        // screen.
        if (stackImag.size() != 0) {
            ivGuide.setImageResource(stackImag.pop());
            tvSkip.setVisibility(View.GONE);
        } else
            finish();
    }

    @Override
    public void onBackPressedSupport() {
        // Back acts like a tap on the image, moving to the next image rather than leaving at once.
        if (stackImag.size() != 0) {
            changeImage();
        } else
            finish();
    }
}
