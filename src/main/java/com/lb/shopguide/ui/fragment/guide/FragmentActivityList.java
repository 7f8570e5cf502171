/*
 * Shows the server's list of activities in a pull-to-refresh RecyclerView and opens a tapped
 * activity's link in a web detail screen. initData creates the list and starts the first request,
 * and initView builds the title bar, the empty and error views and the adapter. Each request
 * parses the returned JSON array into beans and hands them to the adapter. An empty array goes
 * through bindEmpty, which reuses onRefresh to show the empty view. onRefresh uses the inherited
 * mError and mNoData flags to choose between the error view, the empty view and a new request.
 */
package com.lb.shopguide.ui.fragment.guide;

import android.content.Intent;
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

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterGuideActivity;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.GuideActivityBean;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.ActivityActivityDetail;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so the swipe gesture calls onRefresh directly.
 */
public class FragmentActivityList extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private AdapterGuideActivity mAdapterGuideActivity;
    /**
     * Backing list for the adapter and the source for item clicks; sendRequestGetActivity replaces
     * it with a new list before each request, and the parsed result reaches the adapter through
     * setNewData.
     */
    private List<GuideActivityBean>  mActivityList;

    public FragmentActivityList() {
    }

    public static FragmentActivityList newInstance() {
        FragmentActivityList fragment = new FragmentActivityList();
        return fragment;
    }

    @Override
    public void initData() {
        // mUserConfigManager is inherited; it supplies the token added to each detail URL.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        mActivityList=new ArrayList<>();
        sendRequestGetActivity();
    }

    @Override
    public void initView() {
        ntb.setTitleText("活动中心");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);

        /** 设置刷新时动画的颜色 */
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(253, 91, 89));
        // Both views are inflated against the RecyclerView's parent without being attached, so
        // onRefresh can later install either one as the adapter's empty view.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        TextView emptyTv = (TextView) noDataView.findViewById(R.id.tv_empty);
        emptyTv.setText("暂时没有活动");
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView.getParent(), false);
        /** 初始化RecyclerView */
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterGuideActivity = new AdapterGuideActivity(R.layout.item_activity_item, mActivityList);
        mRecyclerView.setAdapter(mAdapterGuideActivity);
        mAdapterGuideActivity.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a position at or beyond the current list size.
                if(mActivityList.size()>position) {
                    GuideActivityBean guideActivityBean = mActivityList.get(position);


                    Intent intent = new Intent(mContext, ActivityActivityDetail.class);
                    Bundle b = new Bundle();
                    // The link path gets the user token and type=android appended as a query
                    // string, so a path P and token T give P?token=T&type=android.
                    b.putString("WEB_URL",
                            guideActivityBean.getActLinkPath()+"?token="+mUserConfigManager.getUserToken()+"&type=android");


                    intent.putExtras(b);
                    startActivity(intent);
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
    public int getLayoutId() {
        return R.layout.fragment_activity_center;
    }

    /**
     * Assumes the host activity is a GuideMainActivity; any other host makes this cast throw
     * ClassCastException.
     */
    @Override
    public void sessionOutOfDate() {
        ((GuideMainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String str) {
        // Also stops the spinner, so a failed pull-to-refresh does not stay in its loading state.
        ToastUtils.showShort(str);
        finishRefresh();
    }

    @Override
    public String getPageTag() {
        return FragmentActivityList.class.getName();
    }


    /**
     * Clears the shown items, then calls onRefresh with mNoData set, which installs the no-data
     * view and resets the flag instead of sending another request.
     */
    private void bindEmpty() {
        mActivityList.clear();
        mAdapterGuideActivity.setNewData(mActivityList);
        /** 通知刷新视图 */

        mNoData = true;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Load-more paging is switched off on each refresh.
        mAdapterGuideActivity.setEnableLoadMore(false);
        // The error view takes precedence over the empty view. Each flag is cleared once its view
        // is shown, so the next swipe falls through to a fresh request.
        if (mError) {
            /** 没能连接到服务器或者服务器出错，显示错误视图 */
            mAdapterGuideActivity.setEmptyView(errorView);
            mError = false;
        } else if (mNoData) {
            /** 数据为空 */
            mAdapterGuideActivity.setEmptyView(noDataView);
            mNoData = false;
        } else {
            /** 重新请求活动列表 */
            sendRequestGetActivity();
        }

    }

    private void sendRequestGetActivity() {
        // A new list is created for each request, so a response never adds to items from an
        // earlier one.
        mActivityList = new ArrayList<>();
        /** 网络请求结果 */
        SimpleObserverOnNextListener<BaseResponse> baseResponseSimpleObserverOnNextListener =
                new SimpleObserverOnNextListener<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Any return code other than success shows the server's message and leaves
                        // the current items on screen.
                        if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                            JsonArray mJsonArr = JsonUtil.getJsonArrayFromMap(baseResponse.getReturnContent());
                            if (mJsonArr.size() == 0) {
                                bindEmpty();
                            } else {
                                for (JsonElement json : mJsonArr) {
                                    // Each array element is parsed with the shared Gson instance
                                    // into one bean, keeping the server's order.
                                    GuideActivityBean guideActivityBean = JsonUtil.getGson().fromJson(json, GuideActivityBean.class);
                                    mActivityList.add(guideActivityBean);
                                }
                                mAdapterGuideActivity.setNewData(mActivityList);
                            }
                            finishRefresh();
                        } else {
                            ToastUtils.showShort(baseResponse.getMessage());
                            finishRefresh();
                        }
                    }
                };

        SimpleLbObserver<BaseResponse> baseResponseSimpleLbObserver = new SimpleLbObserver<BaseResponse>
                (baseResponseSimpleObserverOnNextListener, otherListener);
        // Ties the request to this fragment with DESTROY_VIEW, the rxlifecycle event for the view
        // being destroyed; otherListener is inherited.
        ApiMethodGuide.getActivity(
                baseResponseSimpleLbObserver, this, FragmentEvent.DESTROY_VIEW);
    }
}
