/*
 * Hosts a two-tab marketing screen: a ViewPager fed by AdapterMarketing, with the template list at
 * index 0 and my activities at index 1, linked to a SlidingTabLayout. The starting tab comes from
 * a boolean argument that initData reads and initView applies, so initData must run first. While
 * registered on the default EventBus, the fragment switches to the activities tab on
 * JumpMyActivityFromMarketEvent and toggles an icon on the templates tab on ShowTipEvent. It
 * registers in initData and unregisters in onDestroyView.
 */
package com.lb.shopguide.ui.fragment.boss.market;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.viewpager.AdapterMarketing;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.event.boss.ShowTipEvent;
import com.lb.shopguide.event.jump.JumpMyActivityFromMarketEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMarketing extends BaseCommonFragment {

    @BindView(R.id.stb_market)
    SlidingTabLayout stbMarket;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private AdapterMarketing mAdapterMarket;
    /**
     * The order fixes the tab indices: 0 is the template list and 1 is my activities, which is why
     * every jump to the activities tab below uses index 1.
     */
    private String[] mTitles = {"营销模版", "我的活动"};

    /**
     * Stays false unless the argument sets it; newInstance() with no arguments leaves
     * getArguments() null, and initData then keeps false.
     */
    private boolean gotoActivityFlag = false;

    public static FragmentMarketing newInstance() {
        return new FragmentMarketing();
    }

    public static FragmentMarketing newInstance(boolean gotoMyActivityFlag) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("GOTO_MYACTIVITY_FLAG",gotoMyActivityFlag);
        FragmentMarketing fragmentMarketing = new FragmentMarketing();
        fragmentMarketing.setArguments(bundle);
        return fragmentMarketing;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("GOTO_MYACTIVITY_FLAG")) {
            gotoActivityFlag = bundle.getBoolean("GOTO_MYACTIVITY_FLAG");
        }

        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mAdapterMarket = new AdapterMarketing(getChildFragmentManager(),mTitles);
        mViewPager.setAdapter(mAdapterMarket);
        stbMarket.setViewPager(mViewPager,mTitles);

        // A true flag selects tab 1 with a smooth scroll. Otherwise only the strip's highlight is
        // set to index 0, which matches the pager's default first page.
        if (gotoActivityFlag) {
            stbMarket.setCurrentTab(1,true);
        } else {
            stbMarket.updateTabSelection(0);
        }

        stbMarket.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_marketing;
    }

    @Override
    public String getPageTag() {
        return FragmentMarketing.class.getName();
    }

    @Override
    public void requestError(String errorMsg) {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @OnClick(R.id.tv_left)
    void leftClick() {
        pop();
    }

    // 跳转我的活动
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpActivity(JumpMyActivityFromMarketEvent event) {
        // FragmentUseTemplate posts this after popping back to this fragment. It runs on the main
        // thread because it changes the tab views.
        stbMarket.setCurrentTab(1,true);
    }

    // 是否显示tip
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTip(ShowTipEvent event) {
        if (event.isFlag()) {
            // 显示
            stbMarket.showIcon(0, true);
        } else {
            // 隐藏
            stbMarket.showIcon(0, false);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here ties event delivery to the view's lifetime, so later events no longer
        // reach stbMarket once the view is gone.
        EventBus.getDefault().unregister(this);
    }
}
