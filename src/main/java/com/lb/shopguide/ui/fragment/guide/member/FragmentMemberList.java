/*
 * Shows the guide's member list in a RecyclerView with swipe-to-refresh, and opens a chat when a
 * row is tapped. The list is fetched in initData, each time the page becomes visible, on a swipe,
 * and 200 ms after a staff-change, staff-bind or fan-to-member event. Each successful response
 * replaces mMemberList and hands it to the adapter, or shows the empty view when no members come
 * back.
 */
package com.lb.shopguide.ui.fragment.guide.member;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterMember;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.MemberBean;
import com.lb.shopguide.event.guide.BindStaffEvent;
import com.lb.shopguide.event.guide.ChangeStaffEvent;
import com.lb.shopguide.event.guide.FansTransToMemberEvent;
import com.lb.shopguide.event.guide.MessageReadEvent;
import com.lb.shopguide.event.guide.StartBrotherEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.im.session.SessionHelper;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.activity.MessageDetailActivity;
import com.lb.shopguide.ui.fragment.guide.FragmentSearch;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMemberList extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;

    private AdapterMember mAdapterMember;
    /**
     * Replaced by a fresh list on each successful response, so the click listener always reads the
     * list most recently given to the adapter.
     */
    private List<MemberBean> mMemberList;

    public static FragmentMemberList newInstance() {
        return new FragmentMemberList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_member_list;
    }

    @Override
    public void initData() {
        mMemberList = new ArrayList<>();
        sendRequestGetGuideMemberList();
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        //空View
        noDataView = LayoutInflater.from(mContext).inflate(R.layout
                        .layout_empty_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = (TextView) noDataView.findViewById(R.id.tv_empty);
        textView.setText("暂时没有会员");
        //错误View
        errorView = LayoutInflater.from(mContext).inflate(R.layout
                        .layout_error_view,
                (ViewGroup) mRecyclerView.getParent(), false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0xfd, 0x5b, 0x59));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterMember = new AdapterMember(R.layout.item_member, mMemberList);
        mRecyclerView.setAdapter(mAdapterMember);
        // The adapter itself supplies the divider margin and paint for each row.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(mContext)
                .marginProvider(mAdapterMember)
                .paintProvider(mAdapterMember)
                .build());

        mAdapterMember.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The guard ignores any position outside the current list, so get never throws for
                // it.
                if (position < mMemberList.size()) {
                    MemberBean memberBean = mMemberList.get(position);
                    MessageDetailActivity.start(mContext, memberBean.getAppUserCode(), SessionHelper.getP2pCustomization
                            (memberBean.getAppUserCode()), null);
                    // After opening the chat by the member's app user code, a MessageReadEvent is
                    // posted for any subscriber.
                    EventBus.getDefault().post(new MessageReadEvent());
                }
            }
        });

        layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search is opened by posting a StartBrotherEvent with argument 2 rather than
                // starting the fragment directly.
                EventBus.getDefault().post(new StartBrotherEvent(FragmentSearch.newInstance(2)));
            }
        });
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
        finishRefresh();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Re-fetches on every return to visibility, in addition to the request sent from initData.
        sendRequestGetGuideMemberList();
    }

    @Override
    public String getPageTag() {
        return FragmentMemberList.class.getName();
    }

    private void bindData() {
        // setNewData hands the adapter the list built by the response handler, replacing the one
        // it was created with.
        mAdapterMember.setNewData(mMemberList);

    }

    private void bindEmpty() {
        // Clears the fresh list from the response and sets the empty view, so the adapter shows
        // the no-members layout.
        mMemberList.clear();
        mAdapterMember.setNewData(mMemberList);
        mAdapterMember.setEmptyView(noDataView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMembers(ChangeStaffEvent event) {
        layoutSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendRequestGetGuideMemberList();
            }
        }, 200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMembers(BindStaffEvent event) {
        layoutSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendRequestGetGuideMemberList();
            }
        }, 200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMembers(FansTransToMemberEvent event) {
        layoutSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendRequestGetGuideMemberList();
            }
        }, 200);
    }

    private void sendRequestGetGuideMemberList() {
        SimpleObserverOnNextListener simpleObserverOnNextListener = new
                SimpleObserverOnNextListener<BaseResponse>()
                {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only a success code is handled; any other code leaves the list, the
                        // adapter and the refresh indicator unchanged.
                        if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                            // A new list is built rather than clearing the old one, so the list
                            // the adapter holds is not touched while parsing.
                            mMemberList = new ArrayList<>();
                            JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(baseResponse
                                    .getReturnContent());
                            if (jsonArray.size() != 0) {
                                for (JsonElement jsonElement : jsonArray) {
                                    // Each element becomes a MemberBean through the shared Gson
                                    // instance, so a three-element array yields three beans in
                                    // server order.
                                    MemberBean memberBean = JsonUtil.getGson().fromJson
                                            (jsonElement,
                                                    MemberBean.class);
                                    mMemberList.add(memberBean);
                                }
                                bindData();
                            } else {
                                bindEmpty();
                }
                            // The swipe indicator is stopped after either branch.
                            finishRefresh();
                        }
                    }
                };
        // The success listener is paired with otherListener in a SimpleLbObserver, and the
        // fragment plus FragmentEvent.DESTROY_VIEW tie the call to this fragment's lifecycle.
        ApiMethodGuide.getGuideMemberList(new SimpleLbObserver<BaseResponse>
                        (simpleObserverOnNextListener, otherListener),
                null, this, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDestroyView() {
        // Matches the registration made in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        mAdapterMember.setEnableLoadMore(false);
        // If mError or mNoData is set, the swipe only swaps in the error or empty view and clears
        // that flag, without a request. For example, with mError true the first pull shows
        // errorView and the second pull calls the server.
        if (mError == true) {
            mAdapterMember.setEmptyView(errorView);
            mError = false;
        } else if (mNoData == true) {
            mAdapterMember.setEmptyView(noDataView);
            mNoData = false;
        } else {
            sendRequestGetGuideMemberList();
        }
    }
}
