/*
 * Shows the IM SDK's recent contacts, keeping one-to-one sessions only. It runs either as a
 * standalone page with a title bar or embedded in a parent fragment without one. Every change
 * notification from the observer registered in initData triggers a new query, and the query result
 * replaces the list and reaches the adapter through bindData. Tapping a row opens the chat and
 * posts a read event; deleting a row removes the contact on the service and locally. onDestroyView
 * unregisters the observer.
 */
package com.lb.shopguide.ui.fragment.guide.member;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterContact;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.event.guide.MessageReadEvent;
import com.lb.shopguide.im.session.SessionHelper;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.activity.MessageDetailActivity;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息（云信最近会话）
 */
public class FragmentChatList extends BaseCommonFragment {

    private NormalTitleBar ntb;
    private RecyclerView mRecyclerView;

    private AdapterContact mAdapterContact;
    /**
     * Each successful query replaces this list rather than clearing it in place. bindData hands
     * whichever instance is current to the adapter.
     */
    private List<RecentContact> mRecentContactList;

    public static FragmentChatList newInstance() {
        return new FragmentChatList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_list;
    }

    @Override
    public void initData() {
        mRecentContactList = new ArrayList<>();
        // Registration happens before the view is built, so a notification can arrive before the
        // adapter exists. The query callback's null check on the adapter covers that case.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
    }

    @Override
    public void initView() {
        ntb = (NormalTitleBar) view.findViewById(R.id.ntb);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // 作为单独页面打开时显示标题栏
        if (getParentFragment() == null) {
            ntb.setVisibility(View.VISIBLE);
            ntb.setTitleText("消息");
            ntb.setLeftImageSrc(R.drawable.iv_back);
            ntb.setOnLeftImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop();
                }
            });
        } else {
            ntb.setVisibility(View.GONE);
        }

        // Inflated against the list's parent only for layout params and not attached. bindData
        // installs it on the adapter when the list is empty.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = (TextView) noDataView.findViewById(R.id.tv_empty);
        textView.setText("暂时没有消息");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterContact = new AdapterContact(R.layout.item_contact, mRecentContactList);
        mRecyclerView.setAdapter(mAdapterContact);

        mAdapterContact.setOnItemListener(new AdapterContact.OnItemListener() {
            @Override
            public void onItem(RecentContact recentContact) {
                // The same contact id is used as the chat target and as the key for the P2P
                // customization.
                MessageDetailActivity.start(mContext, recentContact.getContactId(),
                        SessionHelper.getP2pCustomization(recentContact.getContactId()), null);
                // Posted on every tap, whether or not the session had unread messages.
                EventBus.getDefault().post(new MessageReadEvent());
            }
        });
        mAdapterContact.setOnDeleteClickListener(new AdapterContact.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(RecentContact recentContact) {
                // Deletes on the service, then removes the same object from the local list and
                // rebinds, so the row disappears without waiting for a new query.
                NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                mRecentContactList.remove(recentContact);
                bindData();
            }
        });

        queryRecentContacts();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {
        if (_mActivity instanceof GuideMainActivity) {
            ((GuideMainActivity) _mActivity).onSessionOutOfDate();
        } else if (_mActivity instanceof BossMainActivity) {
            ((BossMainActivity) _mActivity).onSessionOutOfDate();
        }
    }

    @Override
    public void requestError(String errorMessage) {
        ToastUtils.showShort(errorMessage);
    }

    @Override
    public String getPageTag() {
        return FragmentChatList.class.getName();
    }

    private void bindData() {
        // The empty view is set only when the list has no entries. A non-empty list is just passed
        // to the adapter.
        mAdapterContact.setNewData(mRecentContactList);
        if (mRecentContactList.size() == 0) {
            mAdapterContact.setEmptyView(noDataView);
        }
    }

    /**
     * 查询最近会话（单聊）
     */
    private void queryRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recentContacts, Throwable throwable) {
                        // Any code other than 200, a null result, or an adapter not yet built
                        // leaves the rows currently shown untouched.
                        if (code != 200 || recentContacts == null || mAdapterContact == null) {
                            return;
                        }
                        mRecentContactList = new ArrayList<>();
                        for (RecentContact recentContact : recentContacts) {
                            // Only P2P sessions are kept. For example, three contacts of which one
                            // is a team session give a list of two.
                            if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
                                mRecentContactList.add(recentContact);
                            }
                        }
                        bindData();
                    }
                });
    }

    /**
     * Ignores the changed contacts passed in and re-runs the full query instead.
     */
    private Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            queryRecentContacts();
        }
    };

    @Override
    public void onDestroyView() {
        // Passing false undoes the registration made in initData, so the service stops calling
        // into this fragment once its view is gone.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        super.onDestroyView();
    }
}
