/*
 * Lists fans in a swipe-to-refresh RecyclerView fed by ApiMethodGuide.getFansList. initView builds
 * the empty and error placeholders and the adapter, then sends the first request. Pull-to-refresh
 * and taps on either placeholder go through onRefresh. The EventBus events for a new fan or a fan
 * turning member call the request directly. Each successful response replaces mFansList and shows
 * either the rows or the empty view. The EventBus registration from initData is undone in
 * onDestroyView.
 */
package com.lb.shopguide.ui.fragment.guide.member;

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
import com.lb.shopguide.adapter.AdapterFans;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.FansBean;
import com.lb.shopguide.event.guide.FansTransToMemberEvent;
import com.lb.shopguide.event.guide.NewFansEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 粉丝列表
 */
public class FragmentFansList extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private AdapterFans mAdapterFans;
    /**
     * Each successful response replaces this list. bindEmpty clears whichever list is current.
     */
    private List<FansBean> mFansList;

    public static FragmentFansList newInstance() {
        return new FragmentFansList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    public void initData() {
        mFansList = new ArrayList<>();
        // Both refreshFans handlers receive events only between this registration and the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        //空View
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = (TextView) noDataView.findViewById(R.id.tv_empty);
        textView.setText("暂时没有粉丝");
        //错误View
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        // A tap on either placeholder goes through onRefresh. That call may only swap in a pending
        // placeholder rather than send a request.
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
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0xfd, 0x5b, 0x59));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterFans = new AdapterFans(R.layout.item_fans, mFansList);
        mRecyclerView.setAdapter(mAdapterFans);
        // The adapter also supplies the divider margins and paint, so it has to implement both
        // provider interfaces.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(mContext)
                .marginProvider(mAdapterFans)
                .paintProvider(mAdapterFans)
                .build());

        sendRequestGetFansList();
    }

    @Override
    public void finishRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void sessionOutOfDate() {
        ((GuideMainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String errorMessage) {
        ToastUtils.showShort(errorMessage);
        // Errors stop the spinner too; the list keeps its previous rows.
        finishRefresh();
    }

    @Override
    public String getPageTag() {
        return FragmentFansList.class.getName();
    }

    /**
     * Passes the current list to the adapter and leaves the empty view as it is.
     */
    private void bindData() {
        mAdapterFans.setNewData(mFansList);
    }

    /**
     * The list is cleared in place before the empty view is set, so the adapter has no rows and
     * shows the no-data placeholder.
     */
    private void bindEmpty() {
        mFansList.clear();
        mAdapterFans.setNewData(mFansList);
        mAdapterFans.setEmptyView(noDataView);
    }

    //新粉丝推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFans(NewFansEvent event) {
        // Reloads the whole list on every new-fan event, delivered on the main thread.
        sendRequestGetFansList();
    }

    //粉丝转为会员
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFans(FansTransToMemberEvent event) {
        sendRequestGetFansList();
    }

    private void sendRequestGetFansList() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // With any other return code, this callback leaves the list and the spinner
                // unchanged.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    mFansList = new ArrayList<>();
                    // For example, an array of three fans gives three FansBean rows, while an
                    // empty array takes the bindEmpty branch.
                    JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(baseResponse.getReturnContent());
                    if (jsonArray.size() != 0) {
                        for (JsonElement jsonElement : jsonArray) {
                            FansBean fansBean = JsonUtil.getGson().fromJson(jsonElement, FansBean.class);
                            mFansList.add(fansBean);
                        }
                        bindData();
                    } else {
                        bindEmpty();
                    }
                    finishRefresh();
                }
            }
        };
        // The request is tied to this fragment until DESTROY_VIEW. otherListener is passed for
        // outcomes other than onNext.
        ApiMethodGuide.getFansList(new SimpleLbObserver<BaseResponse>(simpleObserverOnNextListener, otherListener),
                this, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Load-more is disabled first. A pending error or no-data flag then only installs its
        // placeholder and is reset, so the next refresh sends the request.
        mAdapterFans.setEnableLoadMore(false);
        if (mError) {
            mAdapterFans.setEmptyView(errorView);
            mError = false;
        } else if (mNoData) {
            mAdapterFans.setEmptyView(noDataView);
            mNoData = false;
        } else {
            sendRequestGetFansList();
        }
    }
}
