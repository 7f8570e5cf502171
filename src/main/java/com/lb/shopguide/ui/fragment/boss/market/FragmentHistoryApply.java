/*
 * Shows a pull-to-refresh list of past activity applications. initData creates the backing list
 * and sends the request, and initView builds the empty view, the title bar and the adapter. Each
 * successful response is parsed element by element into ActivityApplyBean and handed to the
 * adapter. An empty array goes through bindEmpty instead, which raises mNoData and reuses
 * onRefresh to install the empty view. So onRefresh does two jobs: it reloads the data, and it
 * displays a pending error or empty state.
 */
package com.lb.shopguide.ui.fragment.boss.market;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lb.shopguide.adapter.AdapterActivityApply;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.market.ActivityApplyBean;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

/**
 * *
 * ***    历史申请
 * *
 */
public class FragmentHistoryApply extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    private AdapterActivityApply mAdapterActivityApply;
    /**
     * Backing list that response items are appended to. refresh swaps in a fresh list before each
     * request so that rows from the previous load are not repeated, and setNewData then passes it
     * to the adapter.
     */
    private ArrayList<ActivityApplyBean> mActivityApplyBeanList;

    public static FragmentHistoryApply newInstance() {
        return new FragmentHistoryApply();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history_apply;
    }

    @Override
    public void initData() {
        mActivityApplyBeanList = new ArrayList<>();
        sendRequestGetActivityApplys();
    }

    @Override
    public void initView() {
        // Inflated against the RecyclerView's parent with attachToRoot false, so it gets layout
        // params without being added to that parent. onRefresh installs it as the adapter's empty
        // view only after an empty response.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_boss, (ViewGroup)
                mRecyclerView.getParent(), false);
        ((TextView) noDataView.findViewById(R.id.tv_empty)).setText("暂无申请历史");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(253, 91, 89));
        ntb.setTitleText("申请历史");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        // The back arrow pops this fragment off the stack.
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts on the still-empty list. The market page builds the same adapter with
        // false as the third argument, where this page passes true.
        mAdapterActivityApply = new AdapterActivityApply(R.layout.item_activity_apply,
                mActivityApplyBeanList, true);
        mRecyclerView.setAdapter(mAdapterActivityApply);
    }

    @Override
    public void sessionOutOfDate() {


    }

    @Override
    public void finishRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void requestError(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public String getPageTag() {
        return FragmentHistoryApply.class.getName();
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off on every pull, because results arrive as one batch with no
        // paging.
        mAdapterActivityApply.setEnableLoadMore(false);
        // The order of the checks matters: a pending error wins over a pending empty state. Each
        // flag is reset once its view is shown, so the next pull falls through to a real reload.
        // For example, bindEmpty sets mNoData, and its call here lands in the second branch, shows
        // noDataView and clears the flag.
        if (mError) {
            mAdapterActivityApply.setEmptyView(errorView);
            mError = false;
        } else if (mNoData) {
            mAdapterActivityApply.setEmptyView(noDataView);
            mNoData = false;
        } else {
            //初始化数据
            refresh();
        }
    }

    public void refresh() {
        mActivityApplyBeanList = new ArrayList<>();
        sendRequestGetActivityApplys();
    }

    /**
     * 加载活动申请
     */
    private void sendRequestGetActivityApplys() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only a success code with non-null content changes the list or stops the spinner.
                // Any other response leaves both as they are in this listener.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS && baseResponse.getReturnContent() != null) {
                    JsonArray contentToJsonArray = JsonUtil.getJsonArrayFromMap(baseResponse.getReturnContent());
                    // An empty array is a valid result. It goes to bindEmpty instead of
                    // setNewData.
                    if (contentToJsonArray.size() != 0) {
                        for (JsonElement parts : contentToJsonArray) {
                            ActivityApplyBean activityApplyBean = JsonUtil.getGson().fromJson(parts, ActivityApplyBean.class);
                            mActivityApplyBeanList.add(activityApplyBean);
                        }
                        mAdapterActivityApply.setNewData(mActivityApplyBeanList);
                    } else {
                        bindEmpty();
                    }
                    finishRefresh();
                }
            }
        };
        // Passes 1 where the market page passes 0 to the same call. It also hands over this
        // fragment and DESTROY_VIEW as the lifecycle bound for the request.
        ApiMethodBoss.listActivityApplication(
                new SimpleLbObserver(simpleObserverOnNextListener, otherListener), 1, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Clears the rows, pushes the empty data and sets mNoData before calling onRefresh. onRefresh
     * then sees the flag and shows noDataView instead of requesting again, so an empty result does
     * not trigger an endless cycle of reloads.
     */
    private void bindEmpty() {
        mActivityApplyBeanList.clear();
        mAdapterActivityApply.setNewData(mActivityApplyBeanList);
        mNoData = true;
        onRefresh();
    }
}
