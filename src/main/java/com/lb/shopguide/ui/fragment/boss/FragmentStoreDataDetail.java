/*
 * Shows one store's detail page. The store passed in through the fragment arguments supplies the
 * name, phone, address and logo, and its store code drives three independent requests whose
 * successful responses fill the sale and staff line charts, the finance bar chart and the member
 * pie chart with its counts. initData reads the store and starts the requests, and initView fills
 * the title bar and the store fields. Each request callback parses its response into a bean and
 * hands it to a bind method that writes into the bound views.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.shop.StoreBean;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.ui.view.chart.LbBarView;
import com.lb.shopguide.ui.view.chart.LbCircleView;
import com.lb.shopguide.ui.view.chart.LbLineView;
import com.lb.shopguide.ui.view.chart.entity.PerformanceBean;
import com.lb.shopguide.ui.view.chart.entity.StoreMemberChartBean;
import com.lb.shopguide.ui.view.chart.entity.StoreSaleDataBean;
import com.lb.shopguide.ui.view.chart.entity.StoreStaffSaleBean;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.ChartUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The otherListener passed to every request is not declared here; it comes from
 * BaseCommonFragment.
 */
public class FragmentStoreDataDetail extends BaseCommonFragment {

    @BindView(R.id.tv_increase_percent_last_month)
    TextView tvIncreasePercentLastMonth;
    @BindView(R.id.tv_all_member_count)
    TextView tvAllMemberCount;
    @BindView(R.id.tv_new_member_count)
    TextView tvNewMemberCount;
    @BindView(R.id.tv_guide_num)
    TextView tvGuideNum;
    @BindView(R.id.tv_manager_num)
    TextView tvManagerNum;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.tv_shop_addr)
    TextView tvShopAddr;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_phone)
    TextView tvShopPhone;
    @BindView(R.id.chart_line_sale)
    LbLineView lineChartSale;
    @BindView(R.id.chart_line_guide)
    LbLineView lineChartStaffPerformance;
    @BindView(R.id.ctb)
    ClearTitleBar ctb;
    @BindView(R.id.chart_pie_member)
    LbCircleView pieChartMember;
    @BindView(R.id.layout_pie_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.layout_barchart)
    LbBarView layoutBarchart;
    @BindView(R.id.tv_increase_percent_last_year)
    TextView tvIncreasePercentLastYear;

    /**
     * Store whose details are shown. It is set only from the STORE_BEAN argument and stays null if
     * that entry is absent, in which case no request is sent.
     */
    private StoreBean storeBean;

    /**
     * The store is put into the arguments as a Serializable under STORE_BEAN, the same key
     * initData reads back, so the two must stay in step.
     */
    public static FragmentStoreDataDetail newInstance(StoreBean storeBean) {
        FragmentStoreDataDetail fragment = new FragmentStoreDataDetail();
        Bundle args = new Bundle();
        args.putSerializable("STORE_BEAN", storeBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        // Arguments are expected to exist, as newInstance sets them; the key check leaves
        // storeBean null when the entry itself is missing.
        if (args.containsKey("STORE_BEAN")) {
            storeBean = (StoreBean) args.getSerializable("STORE_BEAN");
        }
        if (storeBean != null) {
            //请求该门店数据
            initRequest();
        }
    }

    @Override
    public void initView() {
        ctb.setLeftImageSrc(R.drawable.iv_boss_back);
        ctb.setLeftText("门店详情");
        // bindStoreInfo dereferences storeBean, so it relies on initData having already read it
        // from the arguments.
        bindStoreInfo();
    }

    /**
     * Session expiry is forwarded to the host activity, which must be a BossMainActivity or the
     * cast fails.
     */
    @Override
    public void sessionOutOfDate() {
        ((BossMainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public String getPageTag() {
        return FragmentStoreDataDetail.class.getName();
    }

    /**
     * The three requests are sent back to back without waiting on each other. Their responses can
     * arrive in any order, but each one updates only its own views, so no ordering between them is
     * needed.
     */
    private void initRequest() {
        //店铺销售数据
        sendRequestGetSaleCountData();
        //财务数据
        sendRequestGetMoneyData();
        //门店会员数据
        sendRequestGetMemberData();
    }

    private void bindStoreInfo() {
        tvShopName.setText(storeBean.getStoreName());
        tvShopPhone.setText(storeBean.getMobileNum());
        tvShopAddr.setText(storeBean.getConnectAddress());
        // Loads the logo as a bitmap into ivShopLogo, using the shared Glide options from
        // ImageLoaderUtils called with 12.
        ImageLoaderUtils.getGlideManager()
                .asBitmap()
                .load(storeBean.getStoreLogoUrl())
                .apply(ImageLoaderUtils.getSGCommonGlideOption(12))
                .into(ivShopLogo);
    }

    /**
     * 店铺销售数据请求  销售折线 营业员业绩折线
     */
    private void sendRequestGetSaleCountData() {
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // Responses with any other return code are ignored here and leave the charts
                // unfilled; error handling is left to otherListener passed below.
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    //请求成功
                    JSONObject obj = JsonUtil.getJsonObjectFromMap(response.getReturnContent());
                    try {
                        // returnContent is turned into a JSONObject, and both nested entries are
                        // read as JSON strings and parsed with Gson. Because both share one try, a
                        // missing sale entry throws JSONException before the staff data is parsed,
                        // so neither is bound.
                        StoreSaleDataBean bean = JsonUtil.getGson().fromJson(obj.getString("storeSaleCountData"), StoreSaleDataBean.class);
                        bindSaleData(bean);
                        StoreStaffSaleBean staffBean = JsonUtil.getGson().fromJson(obj.getString("storeStaffSaleCountData"), StoreStaffSaleBean.class);
                        bindStaffData(staffBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Binding to DESTROY_VIEW disposes the request when the fragment's view is destroyed, so a
        // late response does not write into views that are gone.
        ApiMethodBoss.getMerStoreSaleCountData(new SimpleLbObserver<>(onNextListener, otherListener), storeBean.getStoreCode(), this, FragmentEvent.DESTROY_VIEW);
    }


    private void sendRequestGetMoneyData() {
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    //请求成功
                    JSONObject obj = JsonUtil.getJsonObjectFromMap(response.getReturnContent());
                    try {
                        // The finance figures come nested under storeMoneyCountData and go
                        // straight to the bar chart.
                        PerformanceBean bean = JsonUtil.getGson().fromJson(obj.getString("storeMoneyCountData"), PerformanceBean.class);
                        bindFinanceData(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ApiMethodBoss.getStoreMoneyCountData(new SimpleLbObserver<>(onNextListener, otherListener), storeBean.getStoreCode(), this, FragmentEvent.DESTROY_VIEW);
    }

    private void sendRequestGetMemberData() {
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    //请求成功
                    StoreMemberChartBean object = (StoreMemberChartBean) JsonUtil.getObject(response.getReturnContent(), StoreMemberChartBean.class);
                    bindMemberData(object);
                }
            }
        };
        ApiMethodBoss.getStoreMemberData(new SimpleLbObserver<>(onNextListener, otherListener), storeBean.getStoreCode(), this, FragmentEvent.DESTROY_VIEW);
    }

    private void bindSaleData(StoreSaleDataBean bean) {
        // A null percent shows a placeholder. For example, a value of 12% yields "同比上年增长：12%", and
        // null yields "同比上年增长：--". The month figure below follows the same rule.
        if (bean.getCompareLastYearPercent() != null) {
            tvIncreasePercentLastYear.setText("同比上年增长：" + bean.getCompareLastYearPercent());
        } else {
            tvIncreasePercentLastYear.setText("同比上年增长：--");
        }
        if (bean.getCompareLastMonthPercent() != null) {
            tvIncreasePercentLastMonth.setText("同比上月增长：" + bean.getCompareLastMonthPercent());
        } else {
            tvIncreasePercentLastMonth.setText("同比上月增长：--");
        }
        bindChartSale(bean.getStoreSaleCountData());
    }

    private void bindMemberData(StoreMemberChartBean bean) {
        //会员总数
        tvAllMemberCount.setText("会员总数：" + bean.getTotalMemberNum());
        tvNewMemberCount.setText("本月新增会员：" + bean.getCurNewMonthMemberNum());

        // Three colours for the member pie slices, handed in this order to ChartUtil together with
        // the member scale.
        int[] colors = {Color.parseColor("#ff6c6c"), Color.parseColor("#94cdff"), Color.parseColor("#e9e9e9")};
        // bindPieChartInShop reports whether it bound the chart. True shows the pie and hides the
        // empty placeholder, and false does the opposite, so exactly one of the two is visible.
        if (ChartUtil.bindPieChartInShop(pieChartMember, bean.getMemberScale(), colors)) {
            pieChartMember.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
            pieChartMember.setVisibility(View.GONE);
        }
    }

    private void bindStaffData(StoreStaffSaleBean bean) {
        // Counts are appended as they are; for example, a shopGuideCount of 5 shows 导购总数：5人.
        tvGuideNum.setText("导购总数：" + bean.getShopGuideCount() + "人");
        tvManagerNum.setText("店长总数" + bean.getShopOwnerCount() + "人");
        bindChartStaff(bean.getStoreStaffSaleCountData());
    }

    /**
     * The sale series arrives nested in StoreSaleDataBean, and the staff series used below arrives
     * nested in StoreStaffSaleBean. Both are drawn by the same ChartUtil line-chart routine.
     */
    private void bindChartSale(PerformanceBean bean) {
        ChartUtil.bindLineChart(lineChartSale, bean);
    }

    private void bindChartStaff(PerformanceBean bean) {
        ChartUtil.bindLineChart(lineChartStaffPerformance, bean);
    }

    private void bindFinanceData(PerformanceBean bean) {
        ChartUtil.bindBarChart(layoutBarchart, bean);
    }


    /**
     * A tap on the image_left view pops this fragment.
     */
    @OnClick(R.id.image_left)
    void leftClick() {
        pop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_data_detail;
    }

    /**
     * Nothing on this page refreshes, so there is no work to finish.
     */
    @Override
    public void finishRefresh() {

    }
}
