/*
 * Base for top-level fragments that keep their own child-fragment stack. Data and views are set up
 * lazily, and visibility drives TCAgent page tracking and the status bar colour. Back presses
 * first pop the child stack, then either hand back to the hosting activity or post
 * BackToHomeEvent.
 */
package com.lb.shopguide.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jaeger.library.StatusBarUtil;
import com.lb.shopguide.event.guide.BackToHomeEvent;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.fragment.boss.FragmentDataOverview;
import com.lb.shopguide.ui.fragment.boss.FragmentMerchant;
import com.lb.shopguide.ui.fragment.boss.FragmentShopData;
import com.lb.shopguide.ui.fragment.guide.FragmentGuideMine;
import com.lb.shopguide.ui.fragment.guide.FragmentHome;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMainFragment extends BaseFragment {

    /**
     * Data is initialised before views in the lazy-init callback, rather than after an enter
     * animation as in BaseCommonFragment.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        initData();
        initView();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        TCAgent.onPageStart(_mActivity, getPageTag());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The five listed fragments get a red bar with dark mode and all others a white bar
            // with light mode; below Lollipop the bar is not touched.
            if (this instanceof FragmentDataOverview || this instanceof FragmentShopData || this instanceof FragmentMerchant ||this instanceof FragmentHome || this instanceof FragmentGuideMine) {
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
        TCAgent.onPageEnd(_mActivity, getPageTag());
    }

    @Override
    public boolean onBackPressedSupport() {
        // A count above one means a child page sits over the root child, so it is popped; with
        // exactly one entry the root child stays and the checks below run.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
        } else {
            // At the root, FragmentHome defers to GuideMainActivity and the two data fragments
            // defer to BossMainActivity, so the host must be that activity type or the cast
            // throws. Every other subclass asks for a return to home through the event bus.
            if (this instanceof FragmentHome) {
                ((GuideMainActivity) _mActivity).onBackPressedSupport();
            } else if (this instanceof FragmentDataOverview || this instanceof FragmentShopData) {
                ((BossMainActivity) _mActivity).onBackPressedSupport();
            } else {
                EventBus.getDefault().post(new BackToHomeEvent());
            }
        }
        // The press is reported as consumed in every branch, so the default back handling never
        // runs for these fragments.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
