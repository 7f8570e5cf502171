/*
 * Shows a single goods-detail screen: it reads PRODUCT_CODE from the launching intent and loads
 * FragmentGoodsDetail for it as the root fragment, passing 2 as the second argument.
 */
package com.lb.shopguide.ui.activity;

import android.os.Bundle;

import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseActivity;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.ui.fragment.guide.goods.FragmentGoodsDetail;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class GoodsDetailActivity extends BaseActivity {

    private UserConfigManager mUserConfigManager;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mUserConfigManager = UserConfigManager.getInstance(this);

        // getStringExtra returns null when PRODUCT_CODE is absent, and that null is passed
        // straight to the fragment.
        loadRootFragment(R.id.fl_container, (FragmentGoodsDetail.newInstance(getIntent().getStringExtra("PRODUCT_CODE"), 2)));
    }


    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return super.onCreateFragmentAnimator();
    }


}
