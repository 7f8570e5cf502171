/*
 * Shows the staff member's profile header, a grid of order counts and a performance line chart,
 * and refreshes them on pull-down and on profile-change events. initData takes the user bean from
 * the host GuideMainActivity and creates the empty grid list, which the adapter built in initView
 * needs; initView then calls bindData. With a bean, bindData fills the header and requests
 * performance; without one, it requests staff info, and a successful reply stores the bean and
 * calls bindData again, so the performance request follows. The EventBus registration made in
 * initData is removed in onDestroyView.
 */
package com.lb.shopguide.ui.fragment.guide;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterSettingsItem;
import com.lb.shopguide.base.BaseMainFragment;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.GuidePerformanceBean;
import com.lb.shopguide.entity.SettingsItem;
import com.lb.shopguide.entity.UserBean;
import com.lb.shopguide.event.guide.StartBrotherEvent;
import com.lb.shopguide.event.guide.UserBeanEvent;
import com.lb.shopguide.event.guide.UserInfoChangeEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentMyMoney;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.ui.view.SpaceItemDecoration;
import com.lb.shopguide.ui.view.chart.LbTwoLineView;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.ChartUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的信息
 */
public class FragmentGuideMine extends BaseMainFragment {

    @BindView(R.id.lineChart)
    LbTwoLineView mLineChart;//曲线折线图
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_guider_name)
    TextView tvGuideName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.layout_money)
    RelativeLayout layoutMoney;

    /**
     * Starts empty in initData so the adapter built in initView has a list; getPerformance later
     * replaces it with a new list instead of filling this one.
     */
    private List<SettingsItem> mSettingsItemList;
    private AdapterSettingsItem mAdapterSettings;
    private MaterialHeader mMaterialHeader;//刷新组件Header


    /**
     * Set only when a performance response succeeds, and passed straight to the grid and chart
     * builders.
     */
    private GuidePerformanceBean performanceBean;//销售数据
    /**
     * Null until the host activity supplies a bean, or a staff-info reply or change event sets
     * one; bindData and moneyClick branch on it, and sendRequestGetPerformance reads its staff
     * code without a check.
     */
    private UserBean userBean;

    /**
     * Takes no arguments; all data comes from the host activity and the network once the view is
     * built.
     */
    public static FragmentGuideMine newInstance() {
        FragmentGuideMine fragment = new FragmentGuideMine();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide_mine;
    }

    @Override
    public void initData() {
        // The user id sent by the staff-info request comes from this manager.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        // Casts the host to GuideMainActivity, so attaching this fragment to any other activity
        // throws ClassCastException here; the bean returned may be null, which bindData handles.
        userBean = ((GuideMainActivity)getActivity()).getUserBean();
        mSettingsItemList = new ArrayList<>();
        // Paired with the unregister in onDestroyView, so the two subscriber methods stop
        // receiving events once the view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // The cast assumes the layout's refresh header is a MaterialHeader; any other header type
        // throws ClassCastException.
        mMaterialHeader = (MaterialHeader) refreshLayout.getRefreshHeader();
        ntb.setTitleText("我的");
        ntb.setTitleColor(getResources().getColor(R.color.white));
        ntb.setRightImageSrc(R.drawable.iv_settings);
        ntb.setBackground(getResources().getColor(R.color.sg_common_red));

        // Three cells per row for the order-count items built in getPerformance.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapterSettings = new AdapterSettingsItem(mContext, mSettingsItemList);
        mRecyclerView.setAdapter(mAdapterSettings);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1));
        // Runs once with whatever bean initData found, starting either the performance request or
        // the staff-info request.
        bindData();
        initListener();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * Delegates to the host activity, again assuming it is a GuideMainActivity.
     */
    @Override
    public void sessionOutOfDate() {
        ((GuideMainActivity)getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
        // An error also stops the refresh spinner, which otherwise would only stop once a
        // response arrives.
        finishRefresh();
    }

    @Override
    public String getPageTag() {
        return FragmentGuideMine.class.getName();
    }

    /**
     * Header fields are set directly from the bean, while the grid and chart wait for the
     * performance response; with no bean the staff lookup runs first and re-enters this method on
     * success.
     */
    private void bindData() {
        if (userBean != null) {
            ImageLoaderUtils.displayCircle(mContext, ivAvatar, userBean.getStaffHeadPicUrl());
            tvGuideName.setText(userBean.getStaffNickName());
            tvShopName.setText(userBean.getStoreName());
            tvMoney.setText(userBean.getAccountBalance());
            sendRequestGetPerformance();
        } else {
            sendRequestGetStaffInfo();
        }
    }

    /**
     * Only onRefresh does any work; every other callback of the multi-purpose listener is left
     * empty.
     */
    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnMultiPurposeListener() {

            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterPulling(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull refetches staff info rather than only performance, so the header,
                // balance, grid and chart are all rebuilt; the spinner stops when the chained
                // performance reply or an error arrives.
                sendRequestGetStaffInfo();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }
        });
    }

    /**
     * 店员销售业绩
     */
    private void sendRequestGetPerformance() {
        // Requires userBean to be non-null; bindData calls this only in its non-null branch.
        SimpleObserverOnNextListener onNextListener
                = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Any other code leaves the grid and the chart as they were, and stops the spinner.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // The parsed bean feeds the grid first, then the chart, and the spinner is
                    // stopped only after both are drawn.
                    performanceBean = JsonUtil.getObject(
                            baseResponse.getReturnContent()
                            , GuidePerformanceBean.class);
                    getPerformance(performanceBean);
                    drawLineChart(performanceBean);
                    refreshLayout.finishRefresh(true);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        };
        // The fragment and FragmentEvent.DESTROY_VIEW are passed so the request is tied to this
        // view's lifecycle.
        ApiMethodGuide.getPerformance(new SimpleLbObserver(onNextListener, otherListener), userBean.getStaffCode(), this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 获取当前账户具体信息
     */
    private void sendRequestGetStaffInfo() {
        SimpleObserverOnNextListener onNextListener
                = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // On success the spinner keeps spinning: bindData chains into the performance
                // request, whose reply stops it.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // Replaces the whole bean, so from here on the header shows this reply's
                    // values and no longer the host activity's copy.
                    userBean = JsonUtil.getObject(
                            baseResponse.getReturnContent()
                            , UserBean.class);
                    bindData();
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        };

        ApiMethodGuide.getStaffInfo(new SimpleLbObserver(onNextListener, otherListener)
                , mUserConfigManager.getUserId(), this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 绘制折线图
     */
    private void drawLineChart(GuidePerformanceBean performanceBean) {
        // Rendering is left to ChartUtil; this method only hands over the chart view and the data.
        ChartUtil.bindLineChartGuide(mLineChart, performanceBean);
    }

    /**
     * 绑定item数据
     */
    private void getPerformance(GuidePerformanceBean performanceBean) {

        // A fresh list on each call, so repeated refreshes never append to the old rows; the
        // adapter gets it through setNewData below.
        mSettingsItemList = new ArrayList<>();
        // Indexes 0 to 3 map in order to today's, this week's, this month's and cumulative order
        // counts.
        for (int i = 0; i < 4; i++) {
            SettingsItem si = new SettingsItem();
            switch (i) {
                case 0:
                    si.setItemName("今日订单");
                    si.setItemNum(performanceBean.getTodayOrderCount());
                    break;
                case 1:
                    si.setItemName("本周订单");
                    si.setItemNum(performanceBean.getWeekOrderCount());
                    break;
                case 2:
                    si.setItemName("本月订单");
                    si.setItemNum(performanceBean.getMonthOrderCount());
                    break;
                case 3:
                    si.setItemName("累计订单");
                    si.setItemNum(performanceBean.getTotalOrderCount());
                    break;
            }
            mSettingsItemList.add(si);
        }

        // 底部分隔行
        SettingsItem si = new SettingsItem();
        // Only its type is set, with no name or number, so how type 1 is drawn is up to the
        // adapter.
        si.setType(1);
        mSettingsItemList.add(si);

        mAdapterSettings.setNewData(mSettingsItemList);
    }

    /**
     * Navigation goes through a posted StartBrotherEvent rather than a fragment transaction made
     * here.
     */
    @OnClick(R.id.image_right)
    void rightClick() {
        EventBus.getDefault().post(
                new StartBrotherEvent(FragmentSettings.newInstance()));
    }

    @OnClick(R.id.layout_money)
    void moneyClick() {
        // userBean can still be null before the staff lookup returns, so a tap then only shows a
        // wait message instead of opening the balance page.
        if (userBean != null) {
            EventBus.getDefault().post(
                    new StartBrotherEvent(FragmentMyMoney.newInstance(userBean.getAccountBalance())));
        } else {
            ToastUtils.showShort("等待数据加载完成");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Paired with the register call in initData; EventBus refuses a second register of a
        // subscriber that is still registered.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    //个人信息更改后信息变立即更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoChange(UserInfoChangeEvent event) {
        // The event carries a whole bean; rebinding also fires a new performance request, and a
        // null bean falls back to the staff lookup.
        userBean = event.getUserBean();
        bindData();
    }

    //个人信息更改后信息变立即更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoChange(UserBeanEvent event) {
        // Handled the same way as UserInfoChangeEvent; EventBus picks the overload by the posted
        // event's type.
        userBean = event.getUserBean();
        bindData();
    }
}
