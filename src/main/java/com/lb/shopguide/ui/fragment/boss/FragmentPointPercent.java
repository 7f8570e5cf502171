/*
 * Lists each store's points exchange-ratio setting, lets the boss change one through a dialog, and
 * reloads the list after a change. Tapping a row's setting button stores that row in
 * curPointConfigBean and opens DialogSetPointConfig. The entered amount is then sent together with
 * that row's store fields. A successful update dismisses the dialog, refetches the list and posts
 * RookieSetPtPercentEvent on EventBus. Pull-to-refresh and taps on the empty or error view all go
 * through onRefresh, which checks the one-shot mError and mNoData flags before reloading.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterPointConfig;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.PointConfigBean;
import com.lb.shopguide.event.boss.RookieSetPtPercentEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.dialog.DialogSetPointConfig;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分兑换比设置
 */
public class FragmentPointPercent extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ctb)
    ClearTitleBar ctb;

    private AdapterPointConfig mAdapter;
    private ArrayList<PointConfigBean> pointConfigList;
    private PointConfigBean curPointConfigBean;

    private DialogSetPointConfig dialogSetPointConfig;


    public static FragmentPointPercent newInstance() {
        return new FragmentPointPercent();
    }

    @Override
    public void initData() {
        pointConfigList = new ArrayList<>();
        sendRequestGetPointSettingsInShop();
    }

    @Override
    public void initView() {
        // Inflated against the RecyclerView's parent only to get layout params (attachToRoot is
        // false). The adapter shows these views later through setEmptyView.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_boss, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the empty or error view is handled the same as a pull-to-refresh.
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
        mAdapter = new AdapterPointConfig(R.layout.item_point_config, pointConfigList);
        mRecyclerView.setAdapter(mAdapter);
        // The chosen row must be remembered before the dialog opens, because
        // sendRequestSetPointConfig reads its storeCode, storeName and msrId when the user
        // confirms.
        mAdapter.setOnSettingClickListener(new AdapterPointConfig.OnSettingClickListener() {
            @Override
            public void onSettingClick(PointConfigBean pointConfigBean) {
                curPointConfigBean = pointConfigBean;
                showDialog();
            }
        });

        ctb.setTvTitle("积分兑换比设置");
        ctb.setLeftImageSrc(R.drawable.iv_back);
        ctb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @Override
    public void finishRefresh() {
        // Stops both the swipe spinner and any load-more footer. It runs after a successful load
        // and from requestError.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.loadMoreComplete();
    }

    @Override
    public void sessionOutOfDate() {
        ((BossMainActivity)getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String error) {
        ToastUtils.showShort(error);
        finishRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_point_percent;
    }

    @Override
    public String getPageTag() {
        return FragmentPointPercent.class.getName();
    }

    /**
     * On a success code, returnContent becomes a JsonArray. An empty array goes to bindEmpty;
     * otherwise every element is parsed with Gson and appended (a two-element array adds two
     * PointConfigBean rows), then the adapter is given the list. Non-success codes do nothing in
     * this listener, and finishRefresh is not called there.
     */
    private void sendRequestGetPointSettingsInShop() {
        SimpleObserverOnNextListener observerOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if(baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(baseResponse.getReturnContent());
                    if(jsonArray.size() == 0){
                        bindEmpty();
                    }else {
                        for (JsonElement jsonElement : jsonArray) {
                            PointConfigBean pointConfigBean = JsonUtil.getGson().fromJson(jsonElement, PointConfigBean.class);
                            pointConfigList.add(pointConfigBean);
                        }
                        mAdapter.setNewData(pointConfigList);
                    }
                    finishRefresh();
                }
            }
        };

        ApiMethodBoss.getPointSettingsInShop(new SimpleLbObserver<>(observerOnNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Builds the body from the entered money plus curPointConfigBean's store code, store name and
     * msrId, so it relies on a row having been selected before the dialog was shown.
     */
    private void sendRequestSetPointConfig(int money){
        HashMap<String, Object> params = new HashMap<>();
        params.put("money", money);
        params.put("storeCode", curPointConfigBean.getStoreCode());
        params.put("storeName", curPointConfigBean.getStoreName());
        params.put("msrId", curPointConfigBean.getMsrId());
        RequestBody requestBody = BizUtil.getBodyFromMap(params);

        SimpleObserverOnNextListener observerOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if(baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    dialogSetPointConfig.dismiss();
                    LogUtils.d("config upload!!!!!!!!!!!!");
                    // Reloads so the list shows the new ratio. The event lets other subscribers
                    // react to the ratio having been set.
                    refresh();
                    EventBus.getDefault().post(new RookieSetPtPercentEvent());
                }
            }
        };

        // This local listener replaces the inherited otherListener for this request only. Errors
        // are toasted with a 设置积分兑换比失败 prefix, and a session expiry does nothing here.
        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onError(String error) {
                ToastUtils.showShort("设置积分兑换比失败" + error);
            }

            @Override
            public void onSessionOutOfDate() {

            }
        };

        ApiMethodBoss.setPointConfig(new SimpleLbObserver<>(observerOnNextListener, otherListener), requestBody, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * The dialog reference is stored on each call so the success callback can dismiss the one
     * currently shown. The listener passes the entered money straight to the update request.
     */
    private void showDialog(){
        dialogSetPointConfig = DialogSetPointConfig.getDialogSetPointConfig();
        dialogSetPointConfig.show(getFragmentManager(), getPageTag());
        dialogSetPointConfig.setOnSureClickListener(new DialogSetPointConfig.OnSureClickListener() {
            @Override
            public void onSure(int money) {
                sendRequestSetPointConfig(money);
            }
        });
    }

    /**
     * Clears the rows and raises mNoData, then calls onRefresh, which sees the flag, shows
     * noDataView and clears the flag again.
     */
    private void bindEmpty(){
        pointConfigList.clear();
        mAdapter.setNewData(pointConfigList);
        mNoData = true;
        onRefresh();
    }

    /**
     * The flags are checked in order and each is consumed once. mError shows the error view,
     * otherwise mNoData shows the no-data view, and only when neither is set does a real reload
     * run. So after an empty result, the next tap or swipe reloads.
     */
    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);
        if (mError) {
            mAdapter.setEmptyView(errorView);
            mError = false;
        } else if (mNoData) {
            mAdapter.setEmptyView(noDataView);
            mNoData = false;
        } else {
            refresh();
        }
    }

    private void refresh(){
        // A fresh list is needed because the response handler appends to pointConfigList. Reusing
        // the old list would add every row again on each reload.
        pointConfigList = new ArrayList<>();
        sendRequestGetPointSettingsInShop();
        LogUtils.d("refresh!!!!!!!!!!!!");
    }
}
