/*
 * Shows a boss-side dashboard: merchant totals, a sales line chart with a top-three store list,
 * member counts with an activity trend and pie chart, and a top-three member share list.
 * initData() fires four independent requests whose onNext callbacks parse the response and call a
 * bind or draw method for their own section, so sections fill in any order. The spinner and the
 * pull-to-refresh both re-request data, and each request is tied to the view lifecycle through
 * FragmentEvent.DESTROY_VIEW. The refresh spinner is stopped either by a successful merchant-info
 * response or by requestError().
 */
package com.lb.shopguide.ui.fragment.boss;

import android.graphics.Color;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseMainFragment;
import com.lb.shopguide.event.guide.StartBrotherEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.view.chart.LbCircleView;
import com.lb.shopguide.ui.view.chart.LbLineView;
import com.lb.shopguide.ui.view.chart.LbMemberLegendLayout;
import com.lb.shopguide.ui.view.chart.LbMemberPercentLayout;
import com.lb.shopguide.ui.view.chart.LbShopDataLayout;
import com.lb.shopguide.ui.view.chart.entity.MemberChartBean;
import com.lb.shopguide.ui.view.chart.entity.MemberPercentBean;
import com.lb.shopguide.ui.view.chart.entity.PerformanceBean;
import com.lb.shopguide.ui.view.chart.entity.ShopDataBean;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.ChartUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the bound views for every section. The shop and member-percent lists are rebuilt on each
 * response, while the member legend is built only once.
 */
public class FragmentDataOverview extends BaseMainFragment {
    //主商家基本统计数据
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_manager_num)
    TextView tvManagerNum;
    @BindView(R.id.tv_store_num)
    TextView tvStoreNum;
    @BindView(R.id.tv_guide_num)
    TextView tvGuideNum;

    //集团销售报告
    @BindView(R.id.tv_all_performance)
    TextView tvAllPerformance;
    @BindView(R.id.chart_line)
    LbLineView lineChart;

    //门店排序
    @BindView(R.id.layout_shop_data)
    LinearLayout layoutShopData;

    //时间选择
    @BindView(R.id.spi_date)
    AppCompatSpinner spinner;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    //集团会员数据
    @BindView(R.id.tv_member_count)
    TextView tvMemberCount;
    @BindView(R.id.tv_new_member_count)
    TextView tvNewMemberCount;
    @BindView(R.id.tv_active_member_count)
    TextView tvActiveMemberCount;
    @BindView(R.id.tv_active_member_state)
    TextView tvActiveMemberState;
    @BindView(R.id.chart_pie)
    LbCircleView pieChart;
    @BindView(R.id.layout_pie_empty)
    LinearLayout layoutEmpty;
    /**
     * Taken from the refresh layout in initView() rather than bound by annotation.
     */
    private MaterialHeader mMaterialHeader;
    //集团会员占比
    @BindView(R.id.layout_member_percent)
    LinearLayout layoutMemberPercent;
    @BindView(R.id.layout_member_legend)
    LinearLayout layoutMemberLegend;
    @BindView(R.id.layout_whole_member_percent)
    LinearLayout layoutWholeMemberPercent;

    public static FragmentDataOverview newInstance() {
        return new FragmentDataOverview();
    }

    /**
     * Starts the first load; the base class decides when this runs relative to initView().
     */
    @Override
    public void initData() {
        initRequest();
    }

    /**
     * Sets position 1 on the spinner before initListener() attaches its listener, and
     * initRequest() asks for period 1, so the first chart request and the visible selection agree.
     */
    @Override
    public void initView() {
        mMaterialHeader = (MaterialHeader) refreshLayout.getRefreshHeader();
        refreshLayout.setEnableOverScrollDrag(false);
        spinner.setSelection(1, true);
        initListener();
    }

    /**
     * Wires the spinner and the pull-to-refresh; only onItemSelected and onRefresh do work, and
     * the other callbacks are empty.
     */
    private void initListener() {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions do not equal request periods. Position 0 sends 3, position 1
                // sends 1 and position 2 sends 2, so adding or reordering spinner entries means
                // changing this mapping too.
                if (position == 0) {
                    sendRequestGetPerformanceData(3);
                } else if (position == 1) {
                    sendRequestGetPerformanceData(1);
                } else if (position == 2) {
                    sendRequestGetPerformanceData(2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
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
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads every section, keeping the performance period selected in the spinner.
                sendRequestGetMerchantStaticInfo();
                // Uses the same mapping as the spinner listener: positions 1 and 2 already equal
                // their period codes, and only position 0 is translated to 3. Any other position
                // sends no performance request.
                int position = spinner.getSelectedItemPosition();
                if (position == 0) {
                    sendRequestGetPerformanceData(3);
                } else if (position == 1 || position == 2) {
                    sendRequestGetPerformanceData(position);
                }
                sendRequestGetMemberData();
                sendRequestGetMemberPercentData();
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }
        });
    }

    /**
     * Stops the header animation at once, unlike the one-second delayed finish used on
     * merchant-info success.
     */
    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * Assumes the host is a BossMainActivity; hosting this fragment elsewhere would throw a
     * ClassCastException here.
     */
    @Override
    public void sessionOutOfDate() {
        ((BossMainActivity) getActivity()).onSessionOutOfDate();

    }

    /**
     * Shows the message and stops the refresh spinner, so a failing request does not leave the
     * header spinning.
     */
    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
        finishRefresh();
    }

    /**
     * Requests period 1, the same code spinner position 1 maps to.
     */
    private void initRequest() {
        sendRequestGetMerchantStaticInfo();
        sendRequestGetPerformanceData(1);
        sendRequestGetMemberData();
        sendRequestGetMemberPercentData();
    }

    /**
     * Fetches the headline merchant totals and is the only success path that ends a
     * pull-to-refresh.
     */
    private void sendRequestGetMerchantStaticInfo() {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    JSONObject object = JsonUtil.getJsonObjectFromMap(response.getReturnContent());
                    try {
                        // accumulatedIncome is required: if it is missing, getString throws,
                        // nothing is bound and this callback does not end the refresh. The three
                        // counts fall back to 0 when absent.
                        String totalMoneyStr = object.getString("accumulatedIncome");
                        int shopCount = object.has("storeNum") ? object.getInt("storeNum") : 0;
                        int guideCount = object.has("staffNum") ? object.getInt("staffNum") : 0;
                        int managerCount = object.has("shopkeeperNum") ? object.getInt("shopkeeperNum") : 0;
                        bindBaseMerchantData(totalMoneyStr, shopCount, guideCount, managerCount);
                        // Finishes the refresh after a 1000 ms delay, whether or not the other
                        // three requests have returned yet.
                        refreshLayout.finishRefresh(1000);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Binding to DESTROY_VIEW disposes the request when the view is destroyed, so the
        // callbacks do not touch view fields after unbinding.
        ApiMethodBoss.getMerchantStaticInfo(new SimpleLbObserver(onNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 获取性能数据
     */
    private void sendRequestGetPerformanceData(int time) {
        // merchantPerformance feeds the line chart and is required. storePerformance feeds the
        // store ranking and is optional; when it is absent, the previous store rows stay on
        // screen.
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    JSONObject object = JsonUtil.getJsonObjectFromMap(response.getReturnContent());
                    try {
                        PerformanceBean dataBean = JsonUtil.getGson().fromJson(object.getString("merchantPerformance"), PerformanceBean.class);
                        drawLineChart(dataBean);
                        if (object.has("storePerformance")) {
                            PerformanceBean storeData = JsonUtil.getGson().fromJson(object.getString("storePerformance"), PerformanceBean.class);
                            bindShopData(storeData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ApiMethodBoss.getPerformanceData(new SimpleLbObserver(onNextListener, otherListener), time, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 获取会员报告数据
     */
    private void sendRequestGetMemberData() {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // One response fills both the member counts and the pie chart, which comes
                    // from getMemberQuality().
                    MemberChartBean bean = (MemberChartBean) JsonUtil.getObject(response.getReturnContent(), MemberChartBean.class);
                    bindMemberData(bean.getTotalMemberNum(), bean.getNewMemberNum(), bean.getActiveMemberNum(), bean.getActivePercent(), bean.getActiveFlag());
                    drawPieChart(bean.getMemberQuality());
                }
            }
        };
        ApiMethodBoss.getMemberData(new SimpleLbObserver(onNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 获取集团会员占比数据
     */
    private void sendRequestGetMemberPercentData() {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // The parsed bean is turned into a ranked list by ChartUtil inside
                    // bindMemberPercent().
                    PerformanceBean bean = (PerformanceBean) JsonUtil.getObject(response.getReturnContent(), PerformanceBean.class);
                    bindMemberPercent(bean);
                }
            }
        };
        ApiMethodBoss.getStoreMemberProportion(new SimpleLbObserver(onNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Formats the totals. For example, an income of "1234.5" becomes "￥1234.5", and only the
     * leading currency sign is shrunk.
     */
    private void bindBaseMerchantData(String totalMoneyStr, int shopCount, int guideCount, int managerCount) {
        tvTotalMoney.setText("￥" + totalMoneyStr);
        SpannableString msp = new SpannableString(tvTotalMoney.getText().toString());
        // The span covers index 0 to 1, which is just the "￥" prepended above, drawn at 60% size.
        msp.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTotalMoney.setText(msp);
        // Adding the int to "" turns the counts into text; setText(int) would treat the number as
        // a resource id.
        tvStoreNum.setText("" + shopCount);
        tvManagerNum.setText("" + managerCount);
        tvGuideNum.setText("" + guideCount);
    }

    /**
     * ChartUtil draws the series, and the title's subtext becomes the headline performance figure.
     */
    private void drawLineChart(PerformanceBean bean) {
        ChartUtil.bindLineChart(lineChart, bean);
        tvAllPerformance.setText(bean.getTitle().getSubtext());
    }

    private void drawPieChart(PerformanceBean bean) {
        // Five colours are handed to ChartUtil in this order, which decides which colour goes to
        // which slice.
        int[] colors = {Color.parseColor("#e9e9e9"),
                Color.parseColor("#ff6c6c"),
                Color.parseColor("#ffc23b"),
                Color.parseColor("#94cdff"),
                Color.parseColor("#a394ff")};
        // When ChartUtil reports false, the chart is hidden and the empty-state layout is shown in
        // its place.
        boolean result = ChartUtil.bindPieChartInHome(pieChart, bean, colors);
        if (result) {
            pieChart.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.GONE);

        }
    }

    /**
     * Rebuilds the member-share rows from scratch on each response, so repeat refreshes do not
     * stack rows.
     */
    private void bindMemberPercent(PerformanceBean bean) {
        layoutMemberPercent.removeAllViews();
        final ArrayList<MemberPercentBean> list = ChartUtil.getMemberPercentList(bean);
        int num = list.size();
        // An empty list hides the whole section, header included, rather than showing an empty
        // box.
        if (num == 0) {
            layoutWholeMemberPercent.setVisibility(View.GONE);
        } else {
            layoutWholeMemberPercent.setVisibility(View.VISIBLE);
        }
        // At most three rows are shown; the full list is only reachable through "show more".
        if (num > 3) {
            num = 3;
        }
        for (int i = 0; i < num; i++) {
            LbMemberPercentLayout memberPercentLayout = new LbMemberPercentLayout(mContext);
            memberPercentLayout.setMemberPercentBean(list.get(i), i);
            layoutMemberPercent.addView(memberPercentLayout);
            // "Show more" is added only on the third row and only when more items exist. For
            // example, 5 items give three rows plus the link, since 2 < 4, while exactly 3 items
            // give no link, since 2 < 2 is false.
            if (i == 2) {
                if (i < list.size() - 1) {
                    memberPercentLayout.showMore();
                    memberPercentLayout.setOnShowMoreListener(new LbMemberPercentLayout.OnShowMoreListener() {
                        @Override
                        public void showMore() {
                            // Posts the entire list, not just the three rows shown, to open the
                            // full-list page via the event bus.
                            EventBus.getDefault().post(new StartBrotherEvent(FragmentAllMemberPercent.newInstance(list)));
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds the store ranking with the same top-three and "show more" rule as
     * bindMemberPercent(), but it never hides the section when the list is empty.
     */
    private void bindShopData(final PerformanceBean bean) {
        layoutShopData.removeAllViews();
        final ArrayList<ShopDataBean> list = ChartUtil.getShopDataList(bean);
        // The views were just removed, so this check passes and the rows are always rebuilt.
        if (layoutShopData.getChildCount() == 0) {
            int count = list.size();
            if (count > 3) {
                count = 3;
            }
            for (int i = 0; i < count; i++) {
                LbShopDataLayout shopDataLayout = new LbShopDataLayout(mContext);
                shopDataLayout.setShopData(list.get(i), i);
                layoutShopData.addView(shopDataLayout);
                if (i == 2) {
                    if (i < list.size() - 1) {
                        shopDataLayout.showMore();
                        shopDataLayout.setOnShowMoreListener(new LbShopDataLayout.OnShowMoreListener() {
                            @Override
                            public void showMore() {
                                EventBus.getDefault().post(new StartBrotherEvent(FragmentAllShopData.newInstance(list)));
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Fills the member counts and styles the activity trend by activeFlag: 1 is blue with an up
     * arrow, 0 is blue with a flat label, and -1 is red with a down arrow. Any other flag leaves
     * the previous colour and state text unchanged.
     */
    private void bindMemberData(int total, int newMember, int activeMember, String activePercent, int activeFlag) {
        tvMemberCount.setText("" + total);
        tvNewMemberCount.setText("" + newMember);
        int colorBlue = Color.rgb(102, 183, 255);
        int colorRed = Color.rgb(255, 102, 102);
        tvActiveMemberCount.setText("" + activeMember);
        // For example, flag 1 with percent "12%" shows "↑12%", and only the arrow at index 0 is
        // enlarged 1.3 times.
        if (activeFlag == 1) {
            tvActiveMemberCount.setTextColor(colorBlue);
            tvActiveMemberState.setTextColor(colorBlue);
            tvActiveMemberState.setText("↑" + activePercent);
            SpannableString mspUp = new SpannableString(tvActiveMemberState.getText().toString());
            mspUp.setSpan(new RelativeSizeSpan(1.3f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvActiveMemberState.setText(mspUp);
        } else if (activeFlag == 0) {
            tvActiveMemberCount.setTextColor(colorBlue);
            tvActiveMemberState.setTextColor(colorBlue);
            tvActiveMemberState.setText("- 持平");
        } else if (activeFlag == -1) {
            tvActiveMemberCount.setTextColor(colorRed);
            tvActiveMemberState.setTextColor(colorRed);
            tvActiveMemberState.setText("↓" + activePercent);
            SpannableString mspUp = new SpannableString(tvActiveMemberState.getText().toString());
            mspUp.setSpan(new RelativeSizeSpan(1.3f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvActiveMemberState.setText(mspUp);
        }
        // Called on every member response, but it adds the legend only the first time.
        bindMemberLegend();
    }

    /**
     * Adds three legend rows, numbered 1 to 3, only while the container is empty, so refreshes do
     * not duplicate them.
     */
    private void bindMemberLegend() {
        if (layoutMemberLegend.getChildCount() == 0) {
            for (int i = 1; i < 4; i++) {
                LbMemberLegendLayout memberLegendLayout = new LbMemberLegendLayout(mContext);
                memberLegendLayout.setLine(i);
                layoutMemberLegend.addView(memberLegendLayout);
            }
        }
    }

    /**
     * The class name serves as this page's tag.
     */
    @Override
    public String getPageTag() {
        return FragmentDataOverview.class.getName();
    }

    /**
     * The layout must contain every id that the binding class requires, or binding fails.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_overview;
    }
}
