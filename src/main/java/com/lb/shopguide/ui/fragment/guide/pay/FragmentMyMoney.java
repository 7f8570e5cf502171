/*
 * Runs the guide's wallet screen. It shows the account balance passed in as an argument, a list of
 * earnings grouped by month fetched from the server, and whether an Alipay receiving account is
 * set. initData starts both requests and registers for EventBus updates. Account-change,
 * earnings-update and user-info events rerun the matching request or redraw the balance. Tapping
 * the Alipay row opens either the account detail or the set-up screen, depending on the last
 * account response.
 */
package com.lb.shopguide.ui.fragment.guide.pay;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.internal.LinkedTreeMap;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterMyMoney;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.AlipayAccountBean;
import com.lb.shopguide.entity.GuideBalanceBean;
import com.lb.shopguide.entity.GuideMonthlyBalance;
import com.lb.shopguide.event.guide.AlipayAccountChangeEvent;
import com.lb.shopguide.event.guide.GuideDivideUpdateEvent;
import com.lb.shopguide.event.guide.UserBeanEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.view.LbFontTextView;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

/**
 * 导购收款：我的钱包
 */

public class FragmentMyMoney extends BaseCommonFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_money;
    }

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.layout_alipay_setting)
    RelativeLayout layoutAlipaySetting;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_total_money)
    LbFontTextView tvTotalMoney;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Month groups rebuilt from each earnings response; cleared whenever a new earnings request is
     * sent and handed to the adapter by bindBalance.
     */
    private List<GuideMonthlyBalance> moneyMonthBeans;
    private String balance;
    /**
     * Last successful account response; it stays null until one arrives, and alipaySettings does
     * nothing while it is null.
     */
    private AlipayAccountBean accountBean;

    private AdapterMyMoney mAdapterMyMoney;

    public static FragmentMyMoney newInstance(String balance) {
        FragmentMyMoney fragment = new FragmentMyMoney();
        Bundle bundle = new Bundle();
        bundle.putString("ACCOUNT_BALANCE", balance);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData() {
        moneyMonthBeans = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle.containsKey("ACCOUNT_BALANCE"))
            balance = bundle.getString("ACCOUNT_BALANCE");

        // Both requests are sent before EventBus registration, so an event posted in between is
        // not seen. Each response updates only its own views.
        sendRequestGetMoneyList();
        sendRequestGetAlipayAccount();

        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        noDataView = view.findViewById(R.id.layout_empty);
        ((TextView) noDataView.findViewById(R.id.tv_empty)).setText("暂时没有记录");
        ntb.setTitleText("我的钱包");
        ntb.setTitleColor(getResources().getColor(R.color.white));
        ntb.setLeftImageSrc(R.drawable.iv_back_white);
        ntb.setBackground(getResources().getColor(R.color.sg_common_red));

        // The Alipay row stays unclickable until an account response succeeds, so a tap cannot
        // reach alipaySettings before accountBean is set.
        layoutAlipaySetting.setClickable(false);

        bindData();
    }

    @Override
    public void sessionOutOfDate() {
        ((GuideMainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String returnMsg) {
        ToastUtils.showShort(returnMsg);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public String getPageTag() {
        return FragmentMyMoney.class.getName();
    }

    private void bindData() {
        tvTotalMoney.setText(balance);
    }

    private void sendRequestGetMoneyList() {
        // The list is cleared when the request is sent, not when the reply arrives. A non-success
        // reply therefore leaves it empty while the views keep showing their previous state.
        moneyMonthBeans.clear();

        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // The content is read as a Gson LinkedTreeMap from month key to a JSON array
                    // of entries. That map keeps insertion order, so months appear in the order
                    // the server listed them.
                    LinkedTreeMap map = (LinkedTreeMap) baseResponse.getReturnContent();

                    for (String key : (Set<String>) map.keySet()) {

                        GuideMonthlyBalance monthlyBean = new GuideMonthlyBalance();
                        monthlyBean.setMonth(key);

                        // Example: a map with two keys holding 2 and 1 array entries yields two
                        // GuideMonthlyBalance items whose lists hold 2 and 1 GuideBalanceBean
                        // objects, in array order.
                        JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(map.get(key));
                        for (int i = 0; i < jsonArray.size(); i++) {
                            GuideBalanceBean balanceBean = JsonUtil.getGson().fromJson(jsonArray.get(i).toString(), GuideBalanceBean.class);
                            monthlyBean.getList().add(balanceBean);
                        }
                        moneyMonthBeans.add(monthlyBean);
                    }
                    // A map with no keys shows the empty view instead of the list; a month whose
                    // array is empty still counts as data.
                    if (moneyMonthBeans.size() != 0) {
                        bindBalance();
                    } else {
                        bindEmpty();
                    }
                }
            }
        };

        ApiMethodGuide.getEarningsDetail(new SimpleLbObserver<>(onNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

    private void sendRequestGetAlipayAccount() {

        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // The row is made clickable on the first successful account response, and
                    // nothing here makes it unclickable again.
                    layoutAlipaySetting.setClickable(true);
                    accountBean = (AlipayAccountBean) JsonUtil.getObject(baseResponse.getReturnContent(), AlipayAccountBean.class);

                    // A null receiving account marks the account as unset; alipaySettings uses the
                    // same null check to pick which screen to open.
                    if (accountBean.getReceiveAccount() != null) {
                        tvStatus.setText("已设置");
                    } else {
                        tvStatus.setText("未设置");
                    }
                }
            }
        };

        ApiMethodGuide.getAlipayAccount(new SimpleLbObserver<>(onNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * This fragment and the account detail screen both subscribe to this event, so each one that
     * is registered refetches the account.
     */
    @Subscribe
    public void accountChange(AlipayAccountChangeEvent event) {
        sendRequestGetAlipayAccount();
    }

    @Subscribe
    public void refreshDivide(GuideDivideUpdateEvent event) {
        sendRequestGetMoneyList();
    }

    /**
     * Delivered on the main thread because it writes straight to the balance text view; the other
     * two handlers only start requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoChange(UserBeanEvent event) {
        //余额更新
        balance = event.getUserBean().getAccountBalance();
        bindData();
    }

    @OnClick(R.id.layout_alipay_setting)
    void alipaySettings() {
        // Nothing happens until an account response has succeeded. After that, an account with a
        // receiving number opens the detail page with the bean; otherwise the set-up page opens
        // with 0 and no bean.
        if (accountBean != null) {
            if (accountBean.getReceiveAccount() != null) {
                start(FragmentAlipayAccountDetail.newInstance(accountBean));
            } else {
                start(FragmentSetAlipayAccount.newInstance(0));
            }
        }
    }

    @OnClick(R.id.image_left)
    void leftClick() {
        pop();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initData; after this, no events reach the fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 绑定空数据
     */
    private void bindEmpty() {
        // noDataView is looked up in initView, so this needs initView to have run before the
        // earnings response arrives.
        noDataView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 绑定账期数据
     */
    private void bindBalance() {
        noDataView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Each successful load creates a fresh layout manager and adapter over the refilled list,
        // replacing what was shown. StickyHeaderLayoutManager keeps section headers pinned while
        // the list scrolls.
        mRecyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        mAdapterMyMoney = new AdapterMyMoney(moneyMonthBeans, mContext);
        mRecyclerView.setAdapter(mAdapterMyMoney);
    }
}
