/*
 * On every visibility change this fragment base starts or ends TCAgent page tracking under
 * getPageTag(). On Lollipop and later it also recolours the status bar: red with dark mode for
 * FragmentGuide and FragmentMyMoney, and white with light mode for every other subclass.
 */
package com.lb.shopguide.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import com.jaeger.library.StatusBarUtil;
import com.lb.shopguide.ui.fragment.FragmentGuide;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentMyMoney;
import com.tendcloud.tenddata.TCAgent;

public abstract class BaseCommonFragment extends BaseFragment {

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        TCAgent.onPageStart(_mActivity, getPageTag());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (this instanceof FragmentGuide || this instanceof FragmentMyMoney) {
                StatusBarUtil.setColor(_mActivity, Color.rgb(253, 91, 89), 0);
                StatusBarUtil.setDarkMode(_mActivity);
            } else {
                StatusBarUtil.setColor(_mActivity, Color.rgb(255, 255, 255), 0);
                StatusBarUtil.setLightMode(_mActivity);
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Pairs with the onPageStart call in onSupportVisible, so each visible span is tracked
        // under the same tag.
        TCAgent.onPageEnd(_mActivity, getPageTag());
    }


    /**
     * Setup waits until the enter animation has finished, and data is initialised before views.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        initData();
        initView();
    }
}
