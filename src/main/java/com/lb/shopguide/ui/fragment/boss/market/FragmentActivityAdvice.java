/*
 * Shows a swipe-refreshable list of activity suggestions for the boss and lets each one be opened
 * as a template. initView builds the title bar, the empty view and the adapter, then fires two
 * requests. One fetches the suggestions into the list shared with the adapter. The other reports
 * them as read and, on success, posts AdviceRefreshEvent. The mNoData and mError flags steer
 * onRefresh, which both the swipe gesture and bindEmpty call, toward showing an empty view or
 * doing a new fetch.
 */
package com.lb.shopguide.ui.fragment.boss.market;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterActivityAdvice;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.market.ActivityAdviceBean;
import com.lb.shopguide.event.boss.AdviceRefreshEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentActivityAdvice extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;

    /**
     * Backing list handed to the adapter; refresh swaps in a fresh instance that the adapter only
     * sees after the next setNewData.
     */
    private List<ActivityAdviceBean> mActivityAdviceList;
    private AdapterActivityAdvice mAdapterActivityAdvice;

    public static FragmentActivityAdvice newInstance() {
        return new FragmentActivityAdvice();
    }

    @Override
    public void initData() {
        mActivityAdviceList = new ArrayList<>();
    }

    @Override
    public void initView() {
        ntb.setTitleText("活动建议");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 设置颜色 可以多个
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(253, 91, 89));

        // Inflated against the RecyclerView's parent for its layout params but not attached; it
        // must exist before any response reaches bindEmpty, which shows it through onRefresh.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = (TextView) noDataView.findViewById(R.id.tv_empty);
        textView.setText("暂时没有活动建议");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created before initListener, which dereferences it, and before the
        // requests whose callbacks call setNewData on it.
        mAdapterActivityAdvice = new AdapterActivityAdvice(R.layout.item_activity_advice, mActivityAdviceList);
        mRecyclerView.setAdapter(mAdapterActivityAdvice);

        initListener();

        sendRequestGetAdvices();

        sendRequestReadAdvices();
    }

    private void initListener() {
        mAdapterActivityAdvice.setOnUseAdviceListener(new AdapterActivityAdvice.OnUseAdviceListener() {
            @Override
            public void onUseAdvice(String templateCode, String templateName, String templateTitle) {
                // Pushes FragmentUseTemplate for the tapped advice, passing name, title and code
                // in that order, which differs from the callback's order, with null as the last
                // argument.
                start(FragmentUseTemplate.newInstance(templateName, templateTitle, templateCode, null));
            }
        });
    }

    @Override
    public void finishRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Casts the host to BossMainActivity, so this fragment must only be hosted there or the cast
     * throws ClassCastException.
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
        return FragmentActivityAdvice.class.getName();
    }

    /**
     * Load-more is switched off on every path. mError is checked before mNoData: a set flag only
     * installs its empty view and is cleared, so the next swipe does a real refetch. When
     * bindEmpty calls this while mError is still set, the error view wins and mNoData stays true
     * until the next call.
     */
    @Override
    public void onRefresh() {
        mAdapterActivityAdvice.setEnableLoadMore(false);
        if (mError) {
            mAdapterActivityAdvice.setEmptyView(errorView);
            mError = false;
        } else if (mNoData) {
            mAdapterActivityAdvice.setEmptyView(noDataView);
            mNoData = false;
        } else {
            refresh();
        }
    }

    public void refresh() {
        // A new list rather than clear(), so the adapter keeps showing the old items until the
        // response arrives and setNewData replaces them.
        mActivityAdviceList = new ArrayList<>();
        sendRequestGetAdvices();
    }

    private void sendRequestGetAdvices() {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                // A non-success code leaves the list, the background and the spinner as they were.
                // A null content map is treated as an empty list.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    Object returnContentMap = baseResponse.getReturnContent();
                    if (returnContentMap != null) {
                        // Each element of the returned array is parsed with the shared Gson and
                        // appended to the current list, so a two-element response gives two rows.
                        JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(returnContentMap);
                        if (jsonArray.size() != 0) {
                            for (JsonElement e : jsonArray) {
                                ActivityAdviceBean activityAdviceBean = JsonUtil.getGson().fromJson(e, ActivityAdviceBean.class);
                                mActivityAdviceList.add(activityAdviceBean);
                            }
                            mAdapterActivityAdvice.setNewData(mActivityAdviceList);
                            // A red root background marks a non-empty list; both empty branches
                            // reset it to white.
                            layoutRoot.setBackgroundColor(getResources().getColor(R.color.bs_red_temp));
                        }else {
                            layoutRoot.setBackgroundColor(getResources().getColor(R.color.white));
                            bindEmpty();
                        }
                        // Stops the refresh spinner once the list or the empty view is bound.
                        finishRefresh();
                    } else {
                        layoutRoot.setBackgroundColor(getResources().getColor(R.color.white));
                        bindEmpty();
                        finishRefresh();
                    }
                }
            }
        };
        // The observer pairs this success callback with the shared otherListener, and the
        // subscription is bound to this fragment until DESTROY_VIEW.
        ApiMethodBoss.listActivitySuggestion(new SimpleLbObserver<BaseResponse>(onNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

    private void sendRequestReadAdvices() {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    EventBus.getDefault().post(new AdviceRefreshEvent());
                }
            }
        };
        // Reports the suggestions as read with a null second argument; only a success code posts
        // AdviceRefreshEvent on the default EventBus.
        ApiMethodBoss.readActivitySuggestion(new SimpleLbObserver<BaseResponse>(onNextListener, otherListener), null, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Empties the list and the adapter, then raises mNoData and calls onRefresh, which installs
     * noDataView and clears the flag again.
     */
    private void bindEmpty() {
        mActivityAdviceList.clear();
        mAdapterActivityAdvice.setNewData(mActivityAdviceList);
        mNoData = true;
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity_advice;
    }
}
