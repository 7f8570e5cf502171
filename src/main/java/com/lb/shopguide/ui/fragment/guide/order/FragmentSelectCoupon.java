/*
 * Lets the user pick a coupon for a checkout, or pick none, and reports the choice through
 * EventBus as a SelectCouponEvent while popping back. initData reads the member code and checkout
 * type from the arguments, and requests the coupon list only when a member code is present. The
 * response fills mCouponBeanList: bindCoupon shows it with a count line, or bindEmpty clears it
 * and switches the adapter to the empty placeholder. Pull to refresh sends the request again
 * unless an inherited error or no-data flag is pending; in that case it only shows the matching
 * placeholder.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterTicket;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.CouponBean;
import com.lb.shopguide.event.guide.SelectCouponEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentSelectCoupon extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_select_no_coupon)
    CheckedTextView tvNoCoupon;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNumber;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private String memberCode;
    private String type;

    private AdapterTicket mAdapterTicket;
    private List<CouponBean> mCouponBeanList;

    /**
     * Stores both values under the keys initData reads back. A null member code still stores the
     * key, so the request is still sent.
     */
    public static FragmentSelectCoupon newInstance(String memberCode, String type) {
        FragmentSelectCoupon fragment = new FragmentSelectCoupon();
        Bundle args = new Bundle();
        args.putString("MEMBER_CODE", memberCode);
        args.putString("CHECKOUT_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_ticket;
    }

    @Override
    public void initData() {
        mCouponBeanList = new ArrayList<>();

        Bundle arguments = getArguments();
        if (arguments.containsKey("CHECKOUT_TYPE")) {
            type = arguments.getString("CHECKOUT_TYPE");
        }

        // The coupon request needs the member code, so without that key nothing is fetched and the
        // list stays empty.
        if (arguments.containsKey("MEMBER_CODE")) {
            memberCode = arguments.getString("MEMBER_CODE");
            sendRequestGetCouponList();
        }
    }

    @Override
    public void initView() {
        ntb.setTitleText("优惠券");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(253, 91, 89));

        // The empty placeholder is inflated against the list's parent for layout params but not
        // attached; onRefresh later installs it as the adapter's empty view.
        noDataView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvEmpty1 = noDataView.findViewById(R.id.tv_empty);
        tvEmpty1.setText("暂时没有优惠券");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterTicket = new AdapterTicket(R.layout.item_ticket_item, mCouponBeanList);
        mRecyclerView.setAdapter(mAdapterTicket);

        mAdapterTicket.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CouponBean bean = (CouponBean) adapter.getData().get(position);
                // Coupons whose type code is 6 ignore the tap. Any other coupon closes this page
                // and posts the chosen coupon.
                if (bean.getTypeCode() != 6) {
                    pop();
                    EventBus.getDefault().post(new SelectCouponEvent(bean));
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void sessionOutOfDate() {
        ((GuideMainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
        finishRefresh();
    }

    @Override
    public String getPageTag() {
        return FragmentSelectCoupon.class.getName();
    }

    @Override
    public void onRefresh() {
        mAdapterTicket.setEnableLoadMore(false);
        // Each pending flag is consumed once: a set flag swaps in its placeholder and is cleared,
        // so the next pull sends a real request. Example: bindEmpty sets mNoData and calls
        // onRefresh, which shows noDataView and resets the flag.
        if (mError) {
            mAdapterTicket.setEmptyView(errorView);
            mError = false;
        } else if (mNoData) {
            mAdapterTicket.setEmptyView(noDataView);
            mNoData = false;
        } else {
            sendRequestGetCouponList();
        }

    }

    @OnClick(R.id.tv_select_no_coupon)
    void onNoCouponClick() {
        // A null coupon in the event means no coupon is applied; the option is ticked before the
        // page closes.
        tvNoCoupon.setChecked(true);
        pop();
        EventBus.getDefault().post(new SelectCouponEvent(null));
    }

    private void bindCoupon() {
        mAdapterTicket.setNewData(mCouponBeanList);
        tvNoCoupon.setVisibility(View.VISIBLE);
        tvCouponNumber.setVisibility(View.VISIBLE);
        // With 3 coupons the text reads 有3个红包可用. The span from index 1 to 2 colors the single
        // character at index 1, the first digit of the count.
        tvCouponNumber.setText("有" + mCouponBeanList.size() + "个红包可用");
        SpannableString spannableString = new SpannableString(tvCouponNumber.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(253, 91, 89));
        spannableString.setSpan(colorSpan, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCouponNumber.setText(spannableString);
    }


    /**
     * Hides the count line and the no-coupon option, empties the list and raises mNoData. The
     * following onRefresh call then shows the empty placeholder instead of requesting again.
     */
    private void bindEmpty() {
        tvCouponNumber.setVisibility(View.GONE);
        tvNoCoupon.setVisibility(View.GONE);
        mCouponBeanList.clear();
        mAdapterTicket.setNewData(mCouponBeanList);
        mNoData = true;
        onRefresh();
    }

    /**
     * 获取优惠券列表
     */
    private void sendRequestGetCouponList() {
        // A fresh list for each request keeps a refresh from appending to the earlier results. The
        // adapter keeps showing the old list until bindCoupon or bindEmpty hands it the new one.
        mCouponBeanList = new ArrayList<>();
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // Only a successful return code updates the list and stops the refresh indicator;
                // any other code leaves both as they are.
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // The return content is read as an array of coupon objects, each converted
                    // with Gson in the order received.
                    JsonArray returnContent = JsonUtil.getJsonArrayFromMap(response.getReturnContent());
                    if (returnContent.size() != 0) {
                        for (JsonElement elements : returnContent) {
                            CouponBean bean = JsonUtil.getGson().fromJson(elements, CouponBean.class);
                            mCouponBeanList.add(bean);
                        }
                        bindCoupon();
                    } else {
                        bindEmpty();
                    }
                    finishRefresh();
                }
            }
        };
        // The request is bound to this fragment's lifecycle and ends at DESTROY_VIEW, so its
        // callback does not reach views after they are released.
        ApiMethodGuide.getCouponList(new SimpleLbObserver<BaseResponse>(onNextListener, otherListener),
                memberCode, type, this, FragmentEvent.DESTROY_VIEW);
    }
}
