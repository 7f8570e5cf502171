package com.lb.shopguide.ui.fragment.boss;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterBossMessage;
import com.lb.shopguide.base.BaseMainFragment;
import com.lb.shopguide.entity.BossImMessageBean;
import com.lb.shopguide.entity.BossMessageBean;
import com.lb.shopguide.entity.GuidanceBean;
import com.lb.shopguide.entity.MsgAttachedContent;
import com.lb.shopguide.event.boss.RookieAddGuideEvent;
import com.lb.shopguide.event.boss.RookieAddShopEvent;
import com.lb.shopguide.event.boss.RookieChargeInMoneyEvent;
import com.lb.shopguide.event.boss.RookieSetPtPercentEvent;
import com.lb.shopguide.event.guide.BossSecretaryEvent;
import com.lb.shopguide.event.guide.StartBrotherEvent;
import com.lb.shopguide.event.jump.JumpMyActivityFromSecretaryEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.im.session.SessionHelper;
import com.lb.shopguide.ui.activity.ActivityActivityDetail;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.activity.MessageDetailActivity;
import com.lb.shopguide.ui.fragment.boss.market.FragmentActivityApply;
import com.lb.shopguide.ui.fragment.boss.market.FragmentMarketing;
import com.lb.shopguide.ui.fragment.boss.market.FragmentUseTemplate;
import com.lb.shopguide.ui.fragment.guide.member.FragmentChatList;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 秘书
 */
public class FragmentSecretary extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.layout_logos)
    LinearLayout layoutLogos;
    @BindView(R.id.layout_logos_toolbar)
    LinearLayout layoutLogoToolbar;
    @BindView(R.id.layout_activity)
    LinearLayout layoutActivity;
    @BindView(R.id.layout_customer_service)
    LinearLayout layoutCustomerService;
    @BindView(R.id.layout_message)
    LinearLayout layoutMessage;
    @BindView(R.id.iv_activity)
    ImageView ivActivity;
    @BindView(R.id.iv_custom_service)
    ImageView ivCustomService;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.msgview)
    MsgView msgView;
    @BindView(R.id.ctb)
    ClearTitleBar ctb;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private AdapterBossMessage mAdapter;
    private List<MultiItemEntity> mMessageList;//列表显示的全部消息
    private List<MultiItemEntity> mPushMessageList;//服务端推送消息
    private GuidanceBean mGuidanceBean;//新手引导
    private BossImMessageBean mImMessageBean;//未读会话
    private List<RecentContact> mRecentContactList;

    public static FragmentSecretary newInstance() {
        return new FragmentSecretary();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_secretary;
    }

    @Override
    public void initData() {
        mMessageList = new ArrayList<>();
        mPushMessageList = new ArrayList<>();
        mRecentContactList = new ArrayList<>();
        EventBus.getDefault().register(this);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
    }

    @Override
    public void initView() {
        ctb.setTvTitle("小秘书");

        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_boss, (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvEmptyPrompt = (TextView) noDataView.findViewById(R.id.tv_empty);
        tvEmptyPrompt.setText("暂无消息");
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView.getParent(), false);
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

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(0xfd, 0x5b, 0x59));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AdapterBossMessage(mMessageList, true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).paintProvider(mAdapter).build());

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position >= mMessageList.size()) {
                    return;
                }
                MultiItemEntity entity = mMessageList.get(position);
                if (entity instanceof GuidanceBean) {
                    EventBus.getDefault().post(new StartBrotherEvent(FragmentRookieGuide.newInstance((GuidanceBean) entity)));
                } else if (entity instanceof BossMessageBean) {
                    onMessageClick((BossMessageBean) entity);
                }
            }
        });

        mAdapter.setOnMsgCloseListener(new AdapterBossMessage.OnMsgManagerListener() {
            @Override
            public void gotoActivity(String activityLink, String activityCode) {
                startToActivityPage(activityLink, "");
            }

            @Override
            public void onImMsgRead() {
                // 知道了：清除未读
                for (RecentContact recentContact : mRecentContactList) {
                    if (recentContact.getUnreadCount() > 0) {
                        NIMClient.getService(MsgService.class).clearUnreadCount(recentContact.getContactId(), recentContact.getSessionType());
                    }
                }
                mImMessageBean = null;
                bindList();
            }

            @Override
            public void onCheckMsg() {
                messageClick();
            }

            @Override
            public void onMsgClose(String appMsgCode) {
                sendRequestCloseMessage(appMsgCode);
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int range = appBarLayout.getTotalScrollRange();
                if (range == 0) {
                    return;
                }
                // 收起时显示工具栏上的小图标
                float fraction = Math.abs(verticalOffset) * 1.0f / range;
                layoutLogos.setAlpha(1 - fraction);
                if (fraction >= 1) {
                    layoutLogoToolbar.setVisibility(View.VISIBLE);
                } else {
                    layoutLogoToolbar.setVisibility(View.GONE);
                }
            }
        });

        refresh();
    }

    @Override
    public void finishRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void sessionOutOfDate() {
        ((BossMainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
        finishRefresh();
    }

    @Override
    public String getPageTag() {
        return FragmentSecretary.class.getName();
    }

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

    private void refresh() {
        sendRequestGetNoviceGuidance();
        sendRequestGetMessageList();
        queryRecentContacts();
    }

    /**
     * 新手引导在最上，其次是未读会话，然后是推送消息
     */
    private void bindList() {
        mMessageList = new ArrayList<>();
        if (mGuidanceBean != null && !mGuidanceBean.isFinished()) {
            mMessageList.add(mGuidanceBean);
        }
        if (mImMessageBean != null) {
            mMessageList.add(mImMessageBean);
        }
        mMessageList.addAll(mPushMessageList);
        mAdapter.setNewData(mMessageList);
        if (mMessageList.size() == 0) {
            mAdapter.setEmptyView(noDataView);
        }
    }

    private void onMessageClick(BossMessageBean messageBean) {
        if (messageBean.getMsgItemTypeCode() == 312) {
            EventBus.getDefault().post(new StartBrotherEvent(FragmentChargeInMoney.newInstance()));
        } else if (messageBean.getMsgItemTypeCode() == 341) {
            // 活动报名
            EventBus.getDefault().post(new StartBrotherEvent(FragmentActivityApply.newInstance(
                    messageBean.getMsgAttachedContent().getApplyCode(), messageBean.getMsgAttachedContent().getMsgId())));
        } else if (messageBean.getMsgItemTypeCode() == 332) {
            // 模板使用
            MsgAttachedContent content = messageBean.getMsgAttachedContent();
            EventBus.getDefault().post(new StartBrotherEvent(FragmentUseTemplate.newInstance(content.getTemplateCode(),
                    content.getTemplateName(), content.getStoreCode(), content.getMsgId())));
        } else {
            startToActivityPage(messageBean.getMsgLinkUrl(), messageBean.getMsgTitle());
        }
    }

    /**
     * 新手引导
     */
    private void sendRequestGetNoviceGuidance() {
        SimpleObserverOnNextListener observerOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    mGuidanceBean = JsonUtil.getObject(baseResponse.getReturnContent(), GuidanceBean.class);
                    if (mGuidanceBean != null) {
                        // 引导卡片的条目类型
                        mGuidanceBean.setMsgItemTypeCode(2);
                        FragmentRookieGuide fragmentRookieGuide = ((BossMainActivity) _mActivity).findFragment(FragmentRookieGuide.class);
                        if (fragmentRookieGuide != null) {
                            fragmentRookieGuide.refreshRookieGuide(mGuidanceBean);
                        }
                    }
                    bindList();
                }
            }
        };
        ApiMethodBoss.getNoviceGuidance(new SimpleLbObserver<BaseResponse>(observerOnNextListener, otherListener),
                this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 消息列表
     */
    private void sendRequestGetMessageList() {
        SimpleObserverOnNextListener observerOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    mPushMessageList = new ArrayList<>();
                    JsonArray bossMessageArray = JsonUtil.getJsonArrayFromMap(baseResponse.getReturnContent());
                    for (JsonElement o : bossMessageArray) {
                        BossMessageBean bossMessageBean = JsonUtil.getGson().fromJson(o, BossMessageBean.class);
                        mPushMessageList.add(bossMessageBean);
                    }
                    bindList();
                    finishRefresh();
                }
            }
        };
        ApiMethodBoss.getBossMessage(new SimpleLbObserver<BaseResponse>(observerOnNextListener, otherListener),
                this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 忽略消息
     */
    private void sendRequestCloseMessage(final String appMsgCode) {
        SimpleObserverOnNextListener observerOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    for (int i = 0; i < mPushMessageList.size(); i++) {
                        if (appMsgCode.equals(((BossMessageBean) mPushMessageList.get(i)).getAppMsgCode())) {
                            mPushMessageList.remove(i);
                            break;
                        }
                    }
                    bindList();
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        };
        ApiMethodBoss.closeMsg(new SimpleLbObserver<BaseResponse>(observerOnNextListener, otherListener),
                appMsgCode, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 查询云信最近会话，统计未读数
     */
    private void queryRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recentContacts, Throwable throwable) {
                        if (code != 200 || recentContacts == null || mAdapter == null) {
                            return;
                        }
                        bindRecentContacts(recentContacts);
                    }
                });
    }

    private void bindRecentContacts(List<RecentContact> recentContacts) {
        mRecentContactList = recentContacts;
        int unreadCount = 0;
        long lastTime = 0;
        for (RecentContact recentContact : recentContacts) {
            if (recentContact.getUnreadCount() > 0) {
                unreadCount += recentContact.getUnreadCount();
                lastTime = Math.max(lastTime, recentContact.getTime());
            }
        }
        UnreadMsgUtils.show(msgView, unreadCount);
        if (unreadCount > 0) {
            JsonObject object = new JsonObject();
            object.addProperty("msgContent", "您有" + unreadCount + "条未读消息");
            object.addProperty("time", lastTime);
            mImMessageBean = JsonUtil.getGson().fromJson(object, BossImMessageBean.class);
        } else {
            mImMessageBean = null;
        }
        bindList();
    }

    private Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            queryRecentContacts();
        }
    };

    private void startToActivityPage(String url, String title) {
        Intent intent = new Intent(mContext, ActivityActivityDetail.class);
        Bundle bundle = new Bundle();
        if (url.contains("?")) {
            bundle.putString("WEB_URL",
                    url + "&token=" + mUserConfigManager.getUserToken() + "&type=android");
        } else {
            bundle.putString("WEB_URL",
                    url + "?token=" + mUserConfigManager.getUserToken() + "&type=android");
        }
        bundle.putString("WEB_TITLE", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick({R.id.iv_activity, R.id.layout_activity})
    void activityClick() {
        EventBus.getDefault().post(new StartBrotherEvent(FragmentBossActivity.newInstance()));
    }

    /**
     * 客服：打开最近的会话
     */
    @OnClick({R.id.iv_custom_service, R.id.layout_customer_service})
    void customServiceClick() {
        if (mRecentContactList.size() != 0) {
            String account = mRecentContactList.get(0).getContactId();
            MessageDetailActivity.start(mContext, account, SessionHelper.getP2pCustomization(account), null);
        } else {
            ToastUtils.showShort("暂无客服消息");
        }
    }

    /**
     * 消息：最近会话列表
     */
    @OnClick({R.id.iv_message, R.id.layout_message})
    void messageClick() {
        EventBus.getDefault().post(new StartBrotherEvent(FragmentChatList.newInstance()));
    }

    //小秘书推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(BossSecretaryEvent event) {
        sendRequestGetMessageList();
    }

    //从使用模板跳转我的活动
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpMyActivity(JumpMyActivityFromSecretaryEvent event) {
        EventBus.getDefault().post(new StartBrotherEvent(FragmentMarketing.newInstance(true)));
    }

    //新手引导各步骤完成后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGuidance(RookieAddShopEvent event) {
        sendRequestGetNoviceGuidance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGuidance(RookieAddGuideEvent event) {
        sendRequestGetNoviceGuidance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGuidance(RookieSetPtPercentEvent event) {
        sendRequestGetNoviceGuidance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGuidance(RookieChargeInMoneyEvent event) {
        sendRequestGetNoviceGuidance();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
