/*
 * Hosts the three boss tabs under a bottom bar and turns app events into tab changes or new pages.
 * onCreateView binds the views, then initView creates or restores the tab fragments and wires the
 * bar, then initData registers for events; onDestroyView undoes these steps. Switching tabs hides
 * the old tab fragment and shows the new one.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseMainFragment;
import com.lb.shopguide.event.guide.BackToHomeEvent;
import com.lb.shopguide.event.guide.StartBrotherEvent;
import com.lb.shopguide.event.jump.JumpSecretaryEvent;
import com.lb.shopguide.ui.view.LbBottomBarBoss;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentBossHome extends SupportFragment {
    @BindView(R.id.bottom_bar)
    LbBottomBarBoss lbBottomBar;
    protected Unbinder unbinder;

    public static final int FIRST = 0;
    public final static int SECOND = 1;
    public final static int THIRD = 2;
    /**
     * The order is merchant, secretary, mine. The bar's tab indices are used directly as array
     * indexes, so they must stay within 0 to 2.
     */
    private BaseMainFragment[] mFragments = new BaseMainFragment[3];
    //用于标记是跳转到秘书的首页
    private boolean jumpSecFlag = false;

    private View view;

    public static FragmentBossHome newInstance() {
        return new FragmentBossHome();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_boss_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initData() {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists. A pending sticky JumpSecretaryEvent is delivered during this call, after initView
        // has set up the tabs and their listener.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        // Finding a merchant child means the fragment is being recreated with its children already
        // in place, so they are looked up instead of being loaded a second time.
        SupportFragment fragment = findChildFragment(FragmentMerchant.class);

        if (fragment == null) {
            mFragments[FIRST] = FragmentMerchant.newInstance();
            mFragments[SECOND] = FragmentSecretary.newInstance();
            mFragments[THIRD] = FragmentBossMine.newInstance();

            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD]);
        } else {
            //恢复
            mFragments[FIRST] = findChildFragment(FragmentMerchant.class);
            mFragments[SECOND] = findChildFragment(FragmentSecretary.class);
            mFragments[THIRD] = findChildFragment(FragmentBossMine.class);
        }

        lbBottomBar.setOnTabSelectedListener(new LbBottomBarBoss.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int oldIndex, int newIndex) {
                showHideFragment(mFragments[oldIndex], mFragments[newIndex]);
            }
        });
        // Applies a jump to the secretary tab that arrived while the bar was not bound, then
        // clears the flag so the jump happens once.
        if (jumpSecFlag) {
            lbBottomBar.performClick(1);
            jumpSecFlag = false;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startBrother(StartBrotherEvent event) {
        // Starts the event's fragment from this home page, so it opens on this fragment's stack
        // rather than inside one tab.
        start(event.targetFragment);
    }

    /**
     * 切换回首页
     */
    @Subscribe
    public void backToHome(BackToHomeEvent event) {
        // With no thread mode set, this runs on the thread that posted the event, unlike
        // startBrother, which is delivered on the main thread.
        lbBottomBar.performClick(0);
    }

    @Subscribe(sticky = true)
    public void jumpToSecretary(JumpSecretaryEvent event) {
        // Acts only while this home page is the top fragment; nothing happens while another page
        // is above it.
        if (getTopFragment() instanceof FragmentBossHome) {
            if (lbBottomBar != null) {
                lbBottomBar.performClick(1);
            } else {
                jumpSecFlag = true;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbind keeps every handler from running after the bar field has
        // been nulled.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

}
