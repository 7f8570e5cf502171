/*
 * Hosts the guide's four tab pages under a bottom bar and routes navigation requests that arrive
 * through EventBus or as a launch argument. onCreateView registers for events, then creates or
 * recovers the tab fragments, and bottom bar selections swap which tab is shown. Sticky jump and
 * quick-pay events that cannot be handled yet are held in flags and carried out in
 * onSupportVisible. An ad passed to newInstance is acted on once in onResume; when none is
 * pending, onResume may instead show one of two prompt dialogs that lead to the third tab.
 */
package com.lb.shopguide.ui.fragment.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseFragment;
import com.lb.shopguide.base.BaseMainFragment;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.GuideAdBean;
import com.lb.shopguide.event.guide.BackToHomeEvent;
import com.lb.shopguide.event.guide.QuickPayEvent;
import com.lb.shopguide.event.guide.StartBrotherEvent;
import com.lb.shopguide.event.jump.JumpMemberEvent;
import com.lb.shopguide.event.jump.JumpMemberListEvent;
import com.lb.shopguide.event.jump.JumpRecEvent;
import com.lb.shopguide.ui.activity.ActivityActivityDetail;
import com.lb.shopguide.ui.dialog.DialogGotoRecModule;
import com.lb.shopguide.ui.fragment.guide.member.FragmentMember;
import com.lb.shopguide.ui.fragment.guide.order.FragmentSureOrder;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendHome;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentVirtualActivity;
import com.lb.shopguide.ui.view.LbBottomBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.AdJumpUtil;
import com.lb.shopguide.util.lb.BizUtil;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMain extends SupportFragment {
    /**
     * These index mFragments and also equal the bottom bar positions, so onTabSelected's position
     * and the performClick(0..2) calls map straight onto these slots.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FORTH = 3;

    /**
     * Set from the arguments in initData, then used and cleared by onResume, so the jump runs only
     * once.
     */
    private GuideAdBean guideAdBean;

    /**
     * Holds the ad parsed from the latest JumpRecEvent so onSupportVisible can still run it when
     * jumpFlag is set.
     */
    private GuideAdBean jumpBean;

    private View view;
    /**
     * Stays null until a prompt is shown; onResume treats a non-null value as "already shown" for
     * this fragment instance.
     */
    private DialogGotoRecModule dialogGotoRecModule;
    private LbBottomBar lbBottomBar;


    private BaseMainFragment[] mFragments = new BaseMainFragment[4];

    /**
     * Each flag marks work that must wait for onSupportVisible and is reset there once the work is
     * done.
     */
    private boolean quickPayFlag = false;
    private boolean jumpFlag = false;

    public static FragmentMain newInstance() {
        return new FragmentMain();
    }

    /**
     * The ad is stored as a Serializable argument under GUIDEAD_BEAN, which initData reads back.
     */
    public static FragmentMain newInstance(GuideAdBean mGuideAdBean) {
        FragmentMain mFragmentMain = new FragmentMain();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("GUIDEAD_BEAN", mGuideAdBean);
        mFragmentMain.setArguments(mBundle);
        return mFragmentMain;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_guide_main, container, false);
        // Registration happens here before initView, so a sticky event delivered during
        // registration can arrive before the tab fragments exist; excuteRec checks for this case.
        initData();
        initView();
        return view;
    }

    private void initData() {
        //注册
        EventBus.getDefault().register(this);
        Bundle mBundle = getArguments();
        if (mBundle != null && mBundle.containsKey("GUIDEAD_BEAN")) {
            guideAdBean = (GuideAdBean) mBundle.getSerializable("GUIDEAD_BEAN");
        }
    }

    private void initView() {
        // A FragmentHome child means this fragment already holds its tabs from an earlier
        // creation, so they are looked up instead of being added again as duplicates.
        SupportFragment firstFragment = findChildFragment(FragmentHome.class);
        if (firstFragment == null) {
            mFragments[FIRST] = FragmentHome.newInstance();
            mFragments[SECOND] = FragmentMember.newInstance();
            mFragments[THIRD] = FragmentRecommendHome.newInstance();
            mFragments[FORTH] = FragmentGuideMine.newInstance();

            // All four tabs go into fl_container, with only the FIRST one shown and the others
            // hidden until selected.
            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FORTH]);
        } else {
            // 子Fragment已存在时,取回它们的引用
            mFragments[FIRST] = findChildFragment(FragmentHome.class);
            mFragments[SECOND] = findChildFragment(FragmentMember.class);
            mFragments[THIRD] = findChildFragment(FragmentRecommendHome.class);
            mFragments[FORTH] = findChildFragment(FragmentGuideMine.class);
        }

        lbBottomBar = (LbBottomBar) view.findViewById(R.id.bottom_bar);

        lbBottomBar.setOnTabSelectedListener(new LbBottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                showHideFragment(mFragments[position], mFragments[prePosition]);
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startBrother(StartBrotherEvent event) {
        // Pushes the requested page through this fragment's start, above the whole tab host.
        start(event.targetFragment);
    }

    @Subscribe
    public void backToHome(final BackToHomeEvent event) {
        lbBottomBar.performClick(0);
    }

    //监听引导广告页跳会员列表
    @Subscribe(sticky = true)
    public void jumpToMessage(JumpMemberEvent event) {
        // Handled only while this page is on top of the stack.
        if (!(getTopFragment() instanceof FragmentMain)) {
            return;
        }
        // After 500 ms the member tab (position 1) is selected and a sticky JumpMemberListEvent is
        // posted, so the member page can still receive it if it registers later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lbBottomBar.performClick(1);
                EventBus.getDefault().postSticky(new JumpMemberListEvent());
            }
        }, 500);
    }

    //监听引导广告页跳聚享线
    @Subscribe(sticky = true)
    public void excuteRec(JumpRecEvent event) {
        if (!(getTopFragment() instanceof FragmentMain)) {
            return;
        }
        // The event carries the ad as JSON text, parsed with the shared Gson instance. For jump
        // mode 2, the URL is first passed through fixActivityUrl with XD0010.
        jumpBean = JsonUtil.getGson().fromJson(event.getContent(), GuideAdBean.class);
        if (jumpBean.getJumpMode() == 2) {
            jumpBean.setJumpUrl(BizUtil.fixActivityUrl(jumpBean.getJumpUrl(), "XD0010"));
        }
        SupportFragment firstFragment = findChildFragment(FragmentHome.class);
        // Without a FragmentHome child, initView has not built the tabs yet, so the jump is
        // deferred to onSupportVisible.
        if (firstFragment == null) {
            jumpFlag = true;
        } else {
            jumpLogic(jumpBean);
        }
    }

    //是否要跳转至确认订单页面
    @Subscribe(sticky = true)
    public void quickPay(QuickPayEvent event) {
        // Removing the sticky event means it is handled once and not replayed on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        quickPayFlag = true;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //跳至确认订单页面
        if (quickPayFlag) {
            start(FragmentSureOrder.newInstance());
            quickPayFlag = false;
        }
        //跳至广告指定位置
        if (jumpFlag) {
            jumpLogic(jumpBean);
            jumpFlag = false;
        }

    }

    /**
     * 跳转业务逻辑
     *
     * @param bean
     */
    private void jumpLogic(GuideAdBean bean) {
        // AdJumpUtil maps the ad's mode, codes, name and URL to a fragment. This method then
        // chooses how to reach that page rather than always pushing it.
        BaseFragment jumpToDestination = AdJumpUtil.jumpToDestination(bean.getJumpMode(),
                bean.getPageSdCode(),
                bean.getRelCode(),
                bean.getRelName(),
                bean.getJumpUrl());
        // The recommend home is already a tab, so the third tab is selected instead of pushing a
        // second copy.
        if (jumpToDestination instanceof FragmentRecommendHome) {
            lbBottomBar.performClick(2);
        } else {
            if (jumpToDestination instanceof FragmentVirtualActivity) {
                // A virtual activity page opens as ActivityActivityDetail, with WEB_URL and
                // WEB_TITLE copied from the returned fragment's arguments.
                Intent mIntent = new Intent(getContext(), ActivityActivityDetail.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("WEB_URL", jumpToDestination.getArguments().getString("WEB_URL"));
                mBundle.putString("WEB_TITLE", jumpToDestination.getArguments().getString("WEB_TITLE"));
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            } else {
                start(jumpToDestination);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending launch ad takes priority over the prompts. It is used, then cleared so later
        // resumes skip it, and the method returns.
        if (guideAdBean != null) {
            LogUtils.dTag("FragmentMain", "jumpLogic");
            jumpLogic(guideAdBean);
            guideAdBean = null;
            return;
        }

        final UserConfigManager config = UserConfigManager.getInstance(getContext());
        //开通聚享线
        if (config.isRecOpen()) return;
        //已经展示过弹框
        if (dialogGotoRecModule != null) return;
        //展示弹框
        if (!config.isFirstPooDialogGuide()) {
            // Prompt type 1 shows until its dismissal records the first flag. Later resumes then
            // offer type 2 instead, and once both flags are set, no prompt appears.
            dialogGotoRecModule = DialogGotoRecModule.getDialogGotoRecModule(1);
            dialogGotoRecModule.show(getFragmentManager(), FragmentMain.class.getCanonicalName());
            dialogGotoRecModule.setOnDialogClickListener(new DialogGotoRecModule.OnDialogClickListener() {
                @Override
                public void gotoRec() {
                    //关闭弹框
                    dialogGotoRecModule.dismissAllowingStateLoss();
                    //跳转至聚享线
                    lbBottomBar.performClick(2);
                }

                @Override
                public void dialogDismiss() {
                    //更新UserConfig标识
                    config.setFirstPooDialogGuide(true);
                    config.save2Sp(true);
                }
            });
        } else if (!config.isSecondPooDialogGuide()) {
            dialogGotoRecModule = DialogGotoRecModule.getDialogGotoRecModule(2);
            dialogGotoRecModule.show(getFragmentManager(), FragmentMain.class.getCanonicalName());
            dialogGotoRecModule.setOnDialogClickListener(new DialogGotoRecModule.OnDialogClickListener() {
                @Override
                public void gotoRec() {
                    //关闭弹框
                    dialogGotoRecModule.dismissAllowingStateLoss();
                    //跳转至聚享线
                    lbBottomBar.performClick(2);
                }

                @Override
                public void dialogDismiss() {
                    //更新UserConfig标识
                    config.setSecondPooDialogGuide(true);
                    config.save2Sp(true);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        //销毁
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
