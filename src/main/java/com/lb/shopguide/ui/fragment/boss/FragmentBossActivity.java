/*
 * Shows the activity centre as three sections, each an outer block holding a list of activity
 * items, plus an empty view for when all three have no items. initData creates the lists and sends
 * the first request, and initView sets up the title bar and the pull-to-refresh listener, whose
 * refresh sends the same request. sendRequestGetActivityList resets the three list fields. Its
 * callback parses three JSON arrays into those lists, then calls the three bind methods and
 * showEmpty, and then ends the refresh animation. requestError shows a toast and also ends the
 * refresh.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.BossActivityBean;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.ui.view.LbActivityItem;
import com.lb.shopguide.util.json.JsonUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentBossActivity extends BaseCommonFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ctb)
    ClearTitleBar ctb;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmptyView;
    @BindView(R.id.layout_activity_hot)
    LinearLayout layoutActivityHot;
    @BindView(R.id.layout_activity_mine)
    LinearLayout layoutActivityMine;
    @BindView(R.id.layout_activity_history)
    LinearLayout layoutActivityHistory;
    @BindView(R.id.layout_whole_his)
    LinearLayout layoutWholeHistory;
    @BindView(R.id.layout_whole_mine)
    LinearLayout layoutWholeMine;
    @BindView(R.id.layout_whole_hot)
    LinearLayout layoutWholeHot;

    /**
     * Filled from "beginningActivityList" and shown in the hot section; it is replaced by a new
     * list at the start of each request.
     */
    private ArrayList<BossActivityBean> mActivityHotList;

    /**
     * Filled from "joinedActivityList" and shown in the mine section.
     */
    private ArrayList<BossActivityBean> mActivityMineList;

    /**
     * Filled from "historyActivityList" and shown in the history section.
     */
    private ArrayList<BossActivityBean> mActivityHistoryList;

    /**
     * Taken from the refresh layout's current header in initView, which assumes that header is a
     * MaterialHeader; any other header makes the cast throw.
     */
    private MaterialHeader mMaterialHeader;

    public FragmentBossActivity() {
    }

    public static FragmentBossActivity newInstance() {
        return new FragmentBossActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_boss_activity;
    }

    @Override
    public void initData() {
        mActivityHotList = new ArrayList<>();
        mActivityMineList = new ArrayList<>();
        mActivityHistoryList = new ArrayList<>();
        sendRequestGetActivityList();
    }

    @Override
    public void initView() {
        mMaterialHeader = (MaterialHeader) refreshLayout.getRefreshHeader();
        ctb.setTvTitle("活动中心");
        ctb.setLeftImageSrc(R.drawable.iv_back);
        initListener();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * Passes an expired session to the host activity, which must be a BossMainActivity or the cast
     * throws.
     */
    @Override
    public void sessionOutOfDate() {
        ((BossMainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String error) {
        ToastUtils.showShort(error);
        finishRefresh();
    }

    private void initListener() {
        ctb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });

        // Only onRefresh does any work; every other callback of this multi-purpose listener is
        // empty, including load-more.
        refreshLayout.setOnRefreshListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterPulling(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleasing(RefreshFooter footer, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull re-fetches all three sections together; nothing is loaded page by page.
                sendRequestGetActivityList();
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }
        });
    }

    @Override
    public String getPageTag() {
        return FragmentBossActivity.class.getName();
    }

    private void sendRequestGetActivityList() {

        // Fresh lists make a refresh rebuild the sections from this response instead of appending
        // to the items of the previous one.
        mActivityHotList = new ArrayList<>();
        mActivityMineList = new ArrayList<>();
        mActivityHistoryList = new ArrayList<>();

        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse t) {
                // Only the success code is handled here; any other code passes through this
                // callback without touching the views.
                if (t.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {

                    // If a key is missing or is not an array, getJSONArray throws JSONException,
                    // which is handled by the catch below.
                    JSONObject response = JsonUtil.getJsonObjectFromMap(t.getReturnContent());
                    try {
                        // Becomes true as soon as any of the three arrays has an element, and it
                        // decides whether the empty view is shown.
                        boolean flag = false;
                        //热门活动
                        JSONArray hotArray = response.getJSONArray("beginningActivityList");
                        if (hotArray.length() != 0) {
                            flag = true;
                            for (int i = 0; i < hotArray.length(); i++) {
                                // Each element is read as a string and parsed by Gson into a bean,
                                // keeping the order of the array.
                                BossActivityBean bean = JsonUtil.getGson().fromJson(
                                        hotArray.getString(i), BossActivityBean.class);
                                mActivityHotList.add(bean);
                            }
                        }
                        // All sections are bound only after the three arrays are parsed. A failure
                        // in any array leaves every section as it was.

                        //我的活动
                        JSONArray mineArray = response.getJSONArray("joinedActivityList");
                        if (mineArray.length() != 0) {
                            flag = true;
                            for (int i = 0; i < mineArray.length(); i++) {
                                BossActivityBean bean = JsonUtil.getGson().fromJson(
                                        mineArray.getString(i), BossActivityBean.class);
                                mActivityMineList.add(bean);
                            }
                        }

                        //历史活动
                        JSONArray historyArray = response.getJSONArray("historyActivityList");
                        if (historyArray.length() != 0) {
                            flag = true;
                            for (int i = 0; i < historyArray.length(); i++) {
                                BossActivityBean bean = JsonUtil.getGson().fromJson(
                                        historyArray.getString(i), BossActivityBean.class);
                                mActivityHistoryList.add(bean);
                            }
                        }
                        bindActivityHot();
                        bindActivityMine();
                        bindActivityHistory();
                        // Example: with 2 hot, 0 mine and 0 history items, the hot block shows,
                        // the other two are hidden, flag is true and the empty view is hidden.
                        // With all three arrays empty, every block is hidden and the empty view
                        // shows.
                        showEmpty(flag);
                        refreshLayout.finishRefresh();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Routes the parse message through requestError, which shows it as a toast
                        // and ends the refresh.
                        requestError("数据解析错误");
                    }
                }
            }
        };
        // The observer wraps this callback together with the inherited otherListener. The fragment
        // and FragmentEvent.DESTROY_VIEW are passed too, tying the request to the RxLifecycle
        // event for this fragment's view being destroyed.
        ApiMethodBoss.getActivityList(new SimpleLbObserver<>(listener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * When the list has entries, this shows the hot block and rebuilds its items; otherwise it
     * hides the whole block. The mine and history methods follow the same pattern with their own
     * lists and layouts.
     */
    private void bindActivityHot() {
        if (mActivityHotList.size() != 0) {
            layoutWholeHot.setVisibility(View.VISIBLE);
            // Clearing first makes a second call replace the items instead of adding a new copy
            // after the old ones.
            layoutActivityHot.removeAllViews();
            for (int i = 0; i < mActivityHotList.size(); i++) {
                LbActivityItem item = new LbActivityItem(mContext);
                // The second argument is fixed for each section: 2 here, 0 for mine and 1 for
                // history.
                item.setBossActivityBean(mActivityHotList.get(i), 2);
                item.enableClick();
                layoutActivityHot.addView(item);
            }
        } else {
            // Only the outer block is hidden. The old item views stay in the inner layout until
            // the next non-empty bind clears them.
            layoutWholeHot.setVisibility(View.GONE);
        }
    }

    private void bindActivityMine() {
        if (mActivityMineList.size() != 0) {
            layoutWholeMine.setVisibility(View.VISIBLE);
            layoutActivityMine.removeAllViews();
            for (int i = 0; i < mActivityMineList.size(); i++) {
                LbActivityItem item = new LbActivityItem(mContext);
                item.setBossActivityBean(mActivityMineList.get(i), 0);
                item.enableClick();
                layoutActivityMine.addView(item);
            }
        } else {
            layoutWholeMine.setVisibility(View.GONE);
        }
    }

    private void bindActivityHistory() {
        if (mActivityHistoryList.size() != 0) {
            layoutWholeHistory.setVisibility(View.VISIBLE);
            layoutActivityHistory.removeAllViews();
            for (int i = 0; i < mActivityHistoryList.size(); i++) {
                LbActivityItem item = new LbActivityItem(mContext);
                item.setBossActivityBean(mActivityHistoryList.get(i), 1);
                item.enableClick();
                layoutActivityHistory.addView(item);
            }
        } else {
            layoutWholeHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the empty view only when flag is false, that is, when none of the three arrays had an
     * element.
     */
    private void showEmpty(boolean flag) {
        if (!flag) {
            layoutEmptyView.setVisibility(View.VISIBLE);
        } else {
            layoutEmptyView.setVisibility(View.GONE);
        }
    }
}
