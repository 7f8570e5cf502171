/*
 * Hosts three member-related pages in a ViewPager driven by a SlidingTabLayout, and switches to
 * the member list page when a sticky jump event arrives. initData creates the empty title and page
 * lists and registers with EventBus. initView fills both lists in matching order and wires the
 * adapter and tabs. onDestroyView unregisters.
 */
package com.lb.shopguide.ui.fragment.guide.member;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.viewpager.AdapterMemberType;
import com.lb.shopguide.base.BaseMainFragment;
import com.lb.shopguide.event.jump.JumpMemberListEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentMember extends BaseMainFragment {

    @BindView(R.id.tabs)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private List<String> titles;
    private AdapterMemberType mAdapterMember;
    private List<Fragment> mFragmentList;


    public static FragmentMember newInstance() {
        return new FragmentMember();
    }

    @Override
    public void initData() {
        // bindType only appends to these lists, so they must be created before it runs.
        mFragmentList = new ArrayList<>();
        titles = new ArrayList<>();
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {

        bindType();
    }

    @Override
    public String getPageTag() {
        return FragmentMember.class.getName();
    }

    @Override
    public void requestError(String msg) {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_member;
    }

    private void bindType() {
        initTitles();
        // Titles and fragments are added in the same order, so index 0 is the chat list, 1 the
        // member list and 2 the fans list.
        initFragment();
        mAdapterMember = new AdapterMemberType(getChildFragmentManager(), mFragmentList, titles);
        mViewPager.setAdapter(mAdapterMember);
        // With three pages, a limit of 4 keeps every page alive once created instead of destroying
        // off-screen ones.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setViewPager(mViewPager);
    }

    private void initTitles() {
        titles.add("消息");
        titles.add("会员");
        titles.add("粉丝");
    }

    private void initFragment() {
        mFragmentList.add(FragmentChatList.newInstance());
        mFragmentList.add(FragmentMemberList.newInstance());
        mFragmentList.add(FragmentFansList.newInstance());
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Because the subscription is sticky, the last posted JumpMemberListEvent is also delivered
     * when register is called. The new Handler binds to the calling thread's Looper and waits 500
     * ms before selecting tab 1, the member list, with a smooth scroll.
     */
    @Subscribe(sticky = true)
    public void jumpToMessageList(JumpMemberListEvent event) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mTabLayout.setCurrentTab(1, true);
            }
        }, 500);
    }
}
