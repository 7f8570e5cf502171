/*
 * Boss-side finance screen: it shows the account balance, the frozen amount and a list of
 * pick-cash records, and it opens the charge-in and withdraw screens. initData starts the list
 * request, takes the merchant from the arguments or fetches it, and registers with EventBus;
 * onDestroyView unregisters. The list response fills the two money labels. It then either replaces
 * the adapter data or, when the record array is absent or empty, calls bindEmpty, which sets
 * mNoData and calls onRefresh to show the empty view. A new list request is made on ChargeInEvent
 * and ChargeOutEvent, on pull-to-refresh, and on taps on the empty or error views.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterPickCash;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.MerchantBean;
import com.lb.shopguide.entity.PickCashRecordBean;
import com.lb.shopguide.event.boss.ChargeInEvent;
import com.lb.shopguide.event.boss.ChargeOutEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentFinanceManage extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ctb)
    ClearTitleBar ctb;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_froze_money)
    TextView tvFrozeMoney;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Replaced by a new list on every list request, so records from earlier loads are not carried
     * over.
     */
    private ArrayList<PickCashRecordBean> mPickCashList;
    private AdapterPickCash mAdapterPickCash;

    /**
     * Needed for withdraw. It stays null until it arrives from the arguments or from
     * sendRequestGetMerchantInfo.
     */
    private MerchantBean merchantBean;

    /**
     * Passing the merchant avoids the merchant-info request in initData; the no-argument overload
     * leaves it to be fetched.
     */
    public static FragmentFinanceManage newInstance(MerchantBean merchantBean) {
        FragmentFinanceManage manage = new FragmentFinanceManage();
        Bundle args = new Bundle();
        args.putSerializable("MERCHANT_BEAN", merchantBean);
        manage.setArguments(args);
        return manage;
    }

    public static FragmentFinanceManage newInstance() {
        FragmentFinanceManage manage = new FragmentFinanceManage();
        return manage;
    }

    @Override
    public void initData() {
        mPickCashList = new ArrayList<>();
        // The list request starts before the arguments are read; the two steps do not depend on
        // each other.
        sendRequestGetFinanceList();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("MERCHANT_BEAN")) {
            merchantBean = (MerchantBean) bundle.getSerializable("MERCHANT_BEAN");
        } else {
            sendRequestGetMerchantInfo();
        }
        // This registration is matched by unregister in onDestroyView. The subscriber methods
        // below reload the list after charge events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        ctb.setTvTitle("财务管理");
        ctb.setLeftImageSrc(R.drawable.iv_back);

        // The empty and error views are inflated against the list's parent to get layout params,
        // but they are not attached. onRefresh later hands one of them to the adapter as its empty
        // view.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_boss, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvEmpty = (TextView) noDataView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无记录");

        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView.getParent(), false);

        // Once the empty view is shown, its flag has been cleared, so a tap here falls through
        // onRefresh to a new list request.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Sets the pull-to-refresh spinner colour.
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(253, 91, 89));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterPickCash = new AdapterPickCash(R.layout.item_pick_cash, mPickCashList);
        mRecyclerView.setAdapter(mAdapterPickCash);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .marginProvider(mAdapterPickCash)
                .paintProvider(mAdapterPickCash).build());
        ctb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @Override
    public void finishRefresh() {
        // Stops both the pull-to-refresh spinner and the adapter's load-more indicator.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapterPickCash.loadMoreComplete();
    }

    /**
     * Casts the host activity to BossMainActivity; the cast throws if the fragment is hosted
     * elsewhere.
     */
    @Override
    public void sessionOutOfDate() {
        ((BossMainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String msg) {
        ToastUtils.showShort(msg);
        finishRefresh();
    }


    private void sendRequestGetFinanceList() {
        // The field gets a fresh list, and setNewData later hands that same list to the adapter,
        // so each successful load shows only the latest records.
        mPickCashList = new ArrayList<>();
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    JSONObject jsonObject = JsonUtil.getJsonObjectFromMap(baseResponse.getReturnContent());
                    try {
                        // getString throws JSONException if either money key is missing. Control
                        // then jumps to the catch below, so neither the money labels nor the list
                        // are bound.
                        String totalMoney = jsonObject.getString("accountBalance");
                        String froozeMoney = jsonObject.getString("frozenBond");
                        bindMoney(froozeMoney, totalMoney);
                        if (jsonObject.has("pickCashRecord")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("pickCashRecord");
                            // Each array entry is read as a JSON string and parsed by Gson into
                            // one record; for example, three entries give three list rows.
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String record = jsonArray.getString(i);
                                    PickCashRecordBean pickCashRecordBean = JsonUtil.getGson().fromJson(record, PickCashRecordBean.class);
                                    mPickCashList.add(pickCashRecordBean);
                                }
                                mAdapterPickCash.setNewData(mPickCashList);
                            } else {
                                // An empty array and a missing key both end in bindEmpty.
                                bindEmpty();
                            }
                        } else {
                            bindEmpty();
                        }
                        finishRefresh();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // otherListener is inherited from the base class, and both requests in this class share
        // it.
        SimpleLbObserver lbObserver = new SimpleLbObserver(onNextListener, otherListener);
        ApiMethodBoss.getFinanceList(lbObserver, this, FragmentEvent.DESTROY_VIEW);
    }

    private void sendRequestGetMerchantInfo() {

        SimpleObserverOnNextListener saveListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // On a non-success code merchantBean keeps its old value, so withdraw will
                    // request it again on the next tap.
                    merchantBean = (MerchantBean) JsonUtil.getObject(baseResponse.getReturnContent(), MerchantBean.class);
                }
            }
        };
        SimpleLbObserver lbObserver = new SimpleLbObserver<>(saveListener, otherListener);
        ApiMethodBoss.getMerchantInfo(lbObserver, this, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_finance_manage;
    }

    @Override
    public String getPageTag() {
        return FragmentFinanceManage.class.getName();
    }

    @OnClick(R.id.layout_charge)
    void charge() {
        start(FragmentChargeInMoney.newInstance());
    }

    @OnClick(R.id.layout_withdraw)
    void withDraw() {
        // With no merchant yet, the tap only starts a fetch. The user must tap again after the
        // merchant arrives to open the withdraw screen.
        if (merchantBean == null) {
            sendRequestGetMerchantInfo();
            return;
        }
        // Only the merchant's receive account is passed on.
        start(FragmentChargeOutMoney.newInstance(merchantBean.getReceiveAccount()));
    }

    private void bindMoney(String froozeMoney, String totalMoney) {
        // The frozen amount gets the prefix "Frozen amount:" while the total is shown exactly as
        // received, so "100.00" displays as 100.00.
        tvFrozeMoney.setText("冻结金额：" + froozeMoney);
        tvTotalMoney.setText(totalMoney);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    public void refreshFinance(ChargeOutEvent chargeOutEvent) {
        sendRequestGetFinanceList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFinance(ChargeInEvent chargeInEvent) {
        sendRequestGetFinanceList();
    }

    private void bindEmpty() {
        // Clearing and re-setting the list empties the adapter first. mNoData then makes onRefresh
        // install noDataView instead of requesting again.
        mPickCashList.clear();
        mAdapterPickCash.setNewData(mPickCashList);
        mNoData = true;
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super so that no event reaches the fragment while its views are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off on each refresh.
        mAdapterPickCash.setEnableLoadMore(false);
        // Checks the error flag first, then the no-data flag, and resets each once its view is
        // shown, so the next call makes a real request. Example: bindEmpty sets mNoData, this call
        // shows noDataView and clears the flag, and a later tap on that view reaches refresh().
        if (mError) {
            mAdapterPickCash.setEmptyView(errorView);
            mError = false;
        } else if (mNoData) {
            mAdapterPickCash.setEmptyView(noDataView);
            mNoData = false;
        } else {
            refresh();
        }
    }

    /**
     * Public entry point that reloads the list by issuing the same request as initData.
     */
    public void refresh() {
        sendRequestGetFinanceList();
    }
}
