/*
 * Shows two lists on one pull-to-refresh page: pending activity applications, and "my activities".
 * Each list has its own adapter, backing list and empty view. initView builds both adapters,
 * starts both requests and wires item clicks that open detail pages through the parent
 * FragmentMarketing. Each request either parses its JSON array into beans or, on an empty array,
 * calls its bindEmpty method, which sets an empty flag and re-enters the matching refresh helper
 * to show that list's empty view. A RefreshMyActivityEvent, received while registered with
 * EventBus between initData and onDestroyView, reloads both lists.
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
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterActivityApply;
import com.lb.shopguide.adapter.AdapterMyActivity;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.market.ActivityApplyBean;
import com.lb.shopguide.entity.market.MyActivityBean;
import com.lb.shopguide.event.boss.RefreshMyActivityEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * *
 * ***    营销活动
 * *
 */
public class FragmentMarketMyActivity extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerViewApply)
    RecyclerView mRecyclerViewApply;
    @BindView(R.id.recyclerViewMyActivity)
    RecyclerView mRecyclerViewMyActivity;
    @BindView(R.id.tv_history_apply)
    TextView tvHistoryApply;

    private AdapterActivityApply mAdapterActivityApply;
    private AdapterMyActivity mAdapterMyActivity;
    private ArrayList<ActivityApplyBean> mActivityApplyBeanList;
    private ArrayList<MyActivityBean> mMyActivityBeanList;
    /**
     * Empty flag for the my-activity list. The apply list uses mNoData, so the two empty states
     * are tracked separately.
     */
    private boolean empty2 = false;
    /**
     * Empty view for the my-activity list, with its own text.
     */
    private View noDataView2;

    public static FragmentMarketMyActivity newInstance() {
        return new FragmentMarketMyActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_market_my_activity;
    }

    @Override
    public void initData() {
        mActivityApplyBeanList = new ArrayList<>();
        mMyActivityBeanList = new ArrayList<>();
        // Paired with the unregister in onDestroyView. EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(253, 91, 89));
        // Both empty views are inflated against the apply list's parent only to get layout params.
        // noDataView serves the apply list and noDataView2 serves the my-activity list.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_apply, (ViewGroup)
                mRecyclerViewApply.getParent(), false);
        ((TextView) noDataView.findViewById(R.id.tv_text_no_view)).setText("暂无未处理活动申请消息");
        noDataView2 = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_apply, (ViewGroup)
                mRecyclerViewApply.getParent(), false);
        ((TextView) noDataView2.findViewById(R.id.tv_text_no_view)).setText("暂无我的活动");
        mRecyclerViewApply.setLayoutManager(new LinearLayoutManager(mContext));
        // Passes false where the history page passes true to the same adapter.
        mAdapterActivityApply = new AdapterActivityApply(R.layout.item_activity_apply,
                mActivityApplyBeanList, false);
        mRecyclerViewApply.setAdapter(mAdapterActivityApply);
        mRecyclerViewMyActivity.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterMyActivity = new AdapterMyActivity(R.layout.item_my_activity, mMyActivityBeanList);
        mRecyclerViewMyActivity.setAdapter(mAdapterMyActivity);
        //网络请求
        initRequest();

        initListener();
    }

    private void initListener() {


        // Both click handlers cast getParentFragment to FragmentMarketing, so this page must be
        // hosted as that fragment's child. New pages are started on the parent, not on this
        // fragment.
        mAdapterActivityApply.setOnCheckClickListener(new AdapterActivityApply.OnCheckClickListener() {
            @Override
            public void onChecked(String activityId) {
                ((FragmentMarketing) getParentFragment()).start(FragmentActivityApply.newInstance(activityId, null));
            }
        });

        // Only the id is passed on to FragmentActivityIntroduce.
        mAdapterMyActivity.setOnDetailClickListener(new AdapterMyActivity.OnDetailClickListener() {
            @Override
            public void onDetailClick(String title, String id) {
                ((FragmentMarketing) getParentFragment()).start(FragmentActivityIntroduce.newInstance(id));
            }
        });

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

    /**
     * Fires both loads independently. Their responses may arrive in either order, and each one
     * touches only its own list and adapter.
     */
    private void initRequest() {
        sendRequestGetActivityApplys();
        sendRequestGetGetMyActivity();
    }

    @Override
    public String getPageTag() {
        return FragmentMarketMyActivity.class.getName();
    }

    /**
     * The my-activity list is handled first. Both helpers check and reset the shared mError, so a
     * pending error is shown on the my-activity list and already cleared by the time
     * onRefreshApply looks at it.
     */
    @Override
    public void onRefresh() {
        onRefreshMyActivity();
        onRefreshApply();
    }

    /**
     * Uses the same flag order as the history page: error first, then mNoData, otherwise a reload.
     * Each flag is reset when its view is shown.
     */
    private void onRefreshApply() {
        mAdapterActivityApply.setEnableLoadMore(false);
        if (mError) {
            mAdapterActivityApply.setEmptyView(errorView);
            mError = false;
        } else if (mNoData) {
            mAdapterActivityApply.setEmptyView(noDataView);
            mNoData = false;
        } else {
            //初始化数据
            refreshApply();
        }
    }

    /**
     * Checks empty2 rather than mNoData, so an empty my-activity result shows noDataView2 only on
     * this list.
     */
    private void onRefreshMyActivity() {
        mAdapterMyActivity.setEnableLoadMore(false);
        if (mError) {
            mAdapterMyActivity.setEmptyView(errorView);
            mError = false;
        } else if (empty2) {
            mAdapterMyActivity.setEmptyView(noDataView2);
            empty2 = false;
        } else {
            //初始化数据
            refreshMyActivity();
        }
    }

    public void refreshApply() {
        // The fresh list stops the response handler from appending onto rows left from the last
        // load.
        mActivityApplyBeanList = new ArrayList<>();
        sendRequestGetActivityApplys();
    }

    private void refreshMyActivity() {
        mMyActivityBeanList = new ArrayList<>();
        sendRequestGetGetMyActivity();
    }

    /**
     * Calls onRefreshApply, not onRefresh, so only the apply list's empty view is set and the
     * my-activity list is not reloaded.
     */
    private void bindEmptyApply() {
        mActivityApplyBeanList.clear();
        mAdapterActivityApply.setNewData(mActivityApplyBeanList);
        mNoData = true;
        onRefreshApply();
    }

    /**
     * Mirrors bindEmptyApply for the second list: it raises empty2 and re-enters only
     * onRefreshMyActivity.
     */
    private void bindEmptyMyActivity() {
        mMyActivityBeanList.clear();
        mAdapterMyActivity.setNewData(mMyActivityBeanList);
        empty2 = true;
        onRefreshMyActivity();
    }

    /**
     * 加载活动申请
     */
    private void sendRequestGetActivityApplys() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // On a non-success code or null content, the list is left unchanged and the
                // spinner is not stopped here.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS && baseResponse.getReturnContent() != null) {
                    JsonArray contentToJsonArray = JsonUtil.getJsonArrayFromMap(baseResponse.getReturnContent());
                    if (contentToJsonArray.size() != 0) {
                        for (JsonElement parts : contentToJsonArray) {
                            ActivityApplyBean activityApplyBean = JsonUtil.getGson().fromJson(parts, ActivityApplyBean.class);
                            mActivityApplyBeanList.add(activityApplyBean);
                        }
                        mAdapterActivityApply.setNewData(mActivityApplyBeanList);
                    } else {
                        bindEmptyApply();
                    }
                    // Either request stops the spinner when it completes, so the spinner can
                    // disappear while the other list is still loading.
                    finishRefresh();
                }
            }
        };
        // Passes 0 here, where the history page passes 1 to the same call.
        ApiMethodBoss.listActivityApplication(
                new SimpleLbObserver(simpleObserverOnNextListener, otherListener), 0, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 加载我的活动
     */
    private void sendRequestGetGetMyActivity() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS && baseResponse.getReturnContent() != null) {
                    JsonArray contentToJsonArray = JsonUtil.getJsonArrayFromMap(baseResponse.getReturnContent());
                    if (contentToJsonArray.size() != 0) {
                        for (JsonElement parts : contentToJsonArray) {
                            // Each array element becomes one MyActivityBean, appended in response
                            // order.
                            MyActivityBean myActivityBean = JsonUtil.getGson().fromJson(parts,MyActivityBean.class);
                            mMyActivityBeanList.add(myActivityBean);
                        }
                        mAdapterMyActivity.setNewData(mMyActivityBeanList);
                    } else {
                        bindEmptyMyActivity();
                    }
                    finishRefresh();
                }
            }
        };
        // Unlike the apply request, this call takes no numeric argument.
        ApiMethodBoss.listMyActivity(
                new SimpleLbObserver(simpleObserverOnNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Wired to the history text view by the view binding. It opens the history page through the
     * parent FragmentMarketing.
     */
    @OnClick(R.id.tv_history_apply)
    void gotoHistory() {
        ((FragmentMarketing) getParentFragment()).start(FragmentHistoryApply.newInstance());
    }

    /**
     * Delivered on the main thread, so onRefresh can touch views directly. Any post of
     * RefreshMyActivityEvent reloads both lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpActivity(RefreshMyActivityEvent refreshMyActivityEvent) {
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from reaching this fragment once its views are torn
        // down.
        EventBus.getDefault().unregister(this);
    }
}
