package com.lb.shopguide.ui.fragment.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterHomeInfo;
import com.lb.shopguide.base.BaseMainFragment;
import com.lb.shopguide.entity.UpdateInfoBean;
import com.lb.shopguide.entity.UserBean;
import com.lb.shopguide.entity.home.HomeMijiBean;
import com.lb.shopguide.entity.home.HomeMsgBean;
import com.lb.shopguide.entity.home.HomeOrderRobBean;
import com.lb.shopguide.entity.home.HomeOrderUpdateBean;
import com.lb.shopguide.entity.home.HomeRecommendBean;
import com.lb.shopguide.event.guide.HomeMijiEvent;
import com.lb.shopguide.event.guide.HomeOrderRefreshEvent;
import com.lb.shopguide.event.guide.HomeRecommendEvent;
import com.lb.shopguide.event.guide.MessageReadEvent;
import com.lb.shopguide.event.guide.StartBrotherEvent;
import com.lb.shopguide.event.guide.UserBeanEvent;
import com.lb.shopguide.event.guide.UserInfoChangeEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.im.session.SessionHelper;
import com.lb.shopguide.manager.service.update.UpdateManager;
import com.lb.shopguide.ui.activity.ActivityActivityDetail;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.activity.MessageDetailActivity;
import com.lb.shopguide.ui.dialog.DialogShowBarcode;
import com.lb.shopguide.ui.fragment.guide.goods.FragmentSelectGoods;
import com.lb.shopguide.ui.fragment.guide.miji.FragmentMijiDetail;
import com.lb.shopguide.ui.fragment.guide.order.FragmentCheckout;
import com.lb.shopguide.ui.fragment.guide.order.FragmentOrderDetail;
import com.lb.shopguide.ui.fragment.guide.order.FragmentOrderManager;
import com.lb.shopguide.ui.fragment.guide.order.FragmentSureOrder;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 导购首页
 */
public class FragmentHome extends BaseMainFragment {

    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.layout_logos)
    LinearLayout layoutLogos;
    @BindView(R.id.layout_logos_toolbar)
    LinearLayout layoutLogoToolbar;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.layout_top_content)
    RelativeLayout layoutTopContent;
    @BindView(R.id.layout_quick_pay)
    LinearLayout layoutQuickPay;
    @BindView(R.id.iv_guider)
    ImageView ivGuider;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_month_sale)
    TextView tvMonthSale;
    @BindView(R.id.tv_guider_name)
    TextView tvGuiderName;
    @BindView(R.id.iv_barcode)
    ImageView ivBarcode;
    @BindView(R.id.tv_scanner)
    TextView tvScanner;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.tv_level_name)
    TextView tvLevelName;
    @BindView(R.id.iv_scanner)
    ImageView ivScanner;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.iv_activity)
    ImageView ivActivity;
    @BindView(R.id.iv_wave)
    ImageView ivWave;
    @BindView(R.id.iv_bottom_line)
    View ivLine;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    //抢单
    private static final int OPERATE_ROB = 1;
    //已读
    private static final int OPERATE_READ = 2;

    private AdapterHomeInfo mAdapterHomeInfo;
    private List<MultiItemEntity> mHomeList;//列表显示的全部卡片
    private List<MultiItemEntity> mFeedList;//服务端返回的首页消息
    private List<MultiItemEntity> mImMsgList;//云信未读会话

    private UserBean userBean;

    public static FragmentHome newInstance() {
        return new FragmentHome();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        mHomeList = new ArrayList<>();
        mFeedList = new ArrayList<>();
        mImMsgList = new ArrayList<>();
        userBean = ((GuideMainActivity) _mActivity).getUserBean();
        EventBus.getDefault().register(this);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterHomeInfo = new AdapterHomeInfo(mHomeList);
        mRecyclerView.setAdapter(mAdapterHomeInfo);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .paintProvider(mAdapterHomeInfo)
                .build());

        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        TextView tvEmpty = (TextView) noDataView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂时没有消息");

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int range = appBarLayout.getTotalScrollRange();
                if (range == 0) {
                    return;
                }
                // 收起时显示工具栏上的小图标
                float fraction = Math.abs(verticalOffset) * 1.0f / range;
                layoutTopContent.setAlpha(1 - fraction);
                layoutLogos.setAlpha(1 - fraction);
                if (fraction >= 1) {
                    layoutLogoToolbar.setVisibility(View.VISIBLE);
                    ivLine.setVisibility(View.VISIBLE);
                } else {
                    layoutLogoToolbar.setVisibility(View.GONE);
                    ivLine.setVisibility(View.GONE);
                }
            }
        });

        initListener();
        bindUser();
        sendRequestGetStaffInfo();
        sendRequestGetHomeMessage();
        queryRecentContacts();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // 从收银、订单等页面返回时更新本月销售额
        if (userBean != null) {
            sendRequestGetStaffInfo();
        }
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {
        ((GuideMainActivity) _mActivity).onSessionOutOfDate();
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public String getPageTag() {
        return FragmentHome.class.getName();
    }

    private void initListener() {
        mAdapterHomeInfo.setOnMessageClickListener(new AdapterHomeInfo.OnMessageClickListener() {
            @Override
            public void onMessageClick(HomeMsgBean msgBean) {
                MessageDetailActivity.start(mContext, msgBean.getAccount(),
                        SessionHelper.getP2pCustomization(msgBean.getAccount()), null);
            }
        });
        mAdapterHomeInfo.setOnOrderClickListener(new AdapterHomeInfo.OnOrderClickListener() {
            @Override
            public void onOrderClick(HomeOrderUpdateBean orderUpdate) {
                sendRequestOperateOrder(orderUpdate.getOrderNum(), OPERATE_READ);
                EventBus.getDefault().post(new StartBrotherEvent(
                        FragmentOrderDetail.newInstance(orderUpdate.getOrderNum(), 0)));
            }
        });
        mAdapterHomeInfo.setOnRobOrderListener(new AdapterHomeInfo.OnRobOrderListener() {
            @Override
            public void onRobOrder(HomeOrderRobBean robOrder) {
                sendRequestOperateOrder(robOrder.getOrderNum(), OPERATE_ROB);
            }
        });
        mAdapterHomeInfo.setOnMijiClickListener(new AdapterHomeInfo.OnMijiClickListener() {
            @Override
            public void onMijiClick(HomeMijiBean mijiBean) {
                String url = "https://singlepage.vendor.example/v2/esotericaInfo?esoCode=" + mijiBean.getEsoCode()
                        + "&token=" + mUserConfigManager.getUserToken();
                // 看过的推送秘籍不再显示
                mUserConfigManager.setMijiInfo("");
                bindList();
                EventBus.getDefault().post(new StartBrotherEvent(
                        FragmentMijiDetail.newInstance(url, mijiBean.getEsoCode(), mijiBean.getEsoTitle())));
            }
        });
        mAdapterHomeInfo.setOnRecommendClickListener(new AdapterHomeInfo.OnRecommendClickListener() {
            @Override
            public void onRecommendClick(HomeRecommendBean recommendBean) {
                startToActivityPage(recommendBean.getMsgLink(), recommendBean.getMsgTitle());
            }
        });
        mAdapterHomeInfo.setOnSystemUpdateClickListener(new AdapterHomeInfo.OnSystemUpdateClickListener() {
            @Override
            public void onUpdateClick(UpdateInfoBean updateInfo) {
                new UpdateManager(_mActivity).showUpdateInfo(updateInfo, _mActivity.getSupportFragmentManager());
            }
        });
    }

    /**
     * 绑定导购信息
     */
    private void bindUser() {
        if (userBean == null) {
            return;
        }
        ImageLoaderUtils.displayCircle(mContext, ivGuider, userBean.getStaffHeadPicUrl());
        tvGuiderName.setText(userBean.getStaffNickName());
        tvShopName.setText(userBean.getStoreName());
        tvMonthSale.setText(String.valueOf(userBean.getMonthlySales()));
        if (userBean.getStaffType() == 1) {
            tvLevelName.setText("店长");
        } else {
            tvLevelName.setText("导购");
        }
    }

    /**
     * 组合首页卡片：系统更新、未读会话、推送秘籍、服务端消息
     */
    private void bindList() {
        mHomeList = new ArrayList<>();
        UpdateInfoBean updateInfoBean = ((GuideMainActivity) _mActivity).getUpdateInfoBean();
        if (updateInfoBean != null
                && BizUtil.compareVersion(updateInfoBean.getAppVersion(), AppUtils.getAppVersionName())) {
            mHomeList.add(updateInfoBean);
        }
        mHomeList.addAll(mImMsgList);
        String mijiInfo = mUserConfigManager.getMijiInfo();
        if (!TextUtils.isEmpty(mijiInfo)) {
            mHomeList.add(JsonUtil.getGson().fromJson(mijiInfo, HomeMijiBean.class));
        }
        mHomeList.addAll(mFeedList);
        mAdapterHomeInfo.setNewData(mHomeList);
        if (mHomeList.size() == 0) {
            mAdapterHomeInfo.setEmptyView(noDataView);
        }
    }

    /**
     * 获取导购信息
     */
    private void sendRequestGetStaffInfo() {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    userBean = JsonUtil.getObject(baseResponse.getReturnContent(), UserBean.class);
                    ((GuideMainActivity) _mActivity).setUserBean(userBean);
                    bindUser();
                    EventBus.getDefault().post(new UserBeanEvent(userBean));
                }
            }
        };
        ApiMethodGuide.getStaffInfo(new SimpleLbObserver(onNextListener, otherListener),
                mUserConfigManager.getUserId(), this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 获取首页消息
     */
    private void sendRequestGetHomeMessage() {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    mFeedList = new ArrayList<>();
                    JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(baseResponse.getReturnContent());
                    for (JsonElement jsonElement : jsonArray) {
                        JsonObject object = jsonElement.getAsJsonObject();
                        if (!object.has("msgItemTypeCode")) {
                            continue;
                        }
                        switch (object.get("msgItemTypeCode").getAsInt()) {
                            case 123:
                                mFeedList.add(JsonUtil.getGson().fromJson(object, HomeOrderRobBean.class));
                                break;
                            case 131:
                                mFeedList.add(JsonUtil.getGson().fromJson(object, HomeOrderUpdateBean.class));
                                break;
                            case 132:
                                mFeedList.add(JsonUtil.getGson().fromJson(object, HomeMijiBean.class));
                                break;
                            case 33:
                                mFeedList.add(JsonUtil.getGson().fromJson(object, HomeRecommendBean.class));
                                break;
                        }
                    }
                    bindList();
                }
            }
        };
        ApiMethodGuide.getHomeMessage(new SimpleLbObserver(onNextListener, otherListener),
                mUserConfigManager.getUserId(), this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 抢单 / 标记订单消息已读
     */
    private void sendRequestOperateOrder(String orderNum, final int operateType) {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    if (operateType == OPERATE_ROB) {
                        ToastUtils.showShort("抢单成功");
                    }
                    sendRequestGetHomeMessage();
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        };
        HashMap<String, Object> map = new HashMap<>();
        map.put("staffCode", mUserConfigManager.getUserId());
        map.put("orderNum", orderNum);
        map.put("operateType", operateType);
        ApiMethodGuide.operateOrder(new SimpleLbObserver(onNextListener, otherListener),
                BizUtil.getBodyFromMap(map), this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 查询云信最近会话，未读的会话显示为消息卡片
     */
    private void queryRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recentContacts, Throwable throwable) {
                        if (code != 200 || recentContacts == null || mAdapterHomeInfo == null) {
                            return;
                        }
                        bindRecentContacts(recentContacts);
                    }
                });
    }

    private void bindRecentContacts(List<RecentContact> recentContacts) {
        mImMsgList = new ArrayList<>();
        for (RecentContact recentContact : recentContacts) {
            if (recentContact.getSessionType() == SessionTypeEnum.P2P && recentContact.getUnreadCount() > 0) {
                JsonObject object = new JsonObject();
                object.addProperty("account", recentContact.getContactId());
                object.addProperty("name", UserInfoHelper.getUserTitleName(recentContact.getContactId(), SessionTypeEnum.P2P));
                object.addProperty("message", recentContact.getContent());
                object.addProperty("time", recentContact.getTime());
                object.addProperty("count", recentContact.getUnreadCount());
                mImMsgList.add(JsonUtil.getGson().fromJson(object, HomeMsgBean.class));
            }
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
            bundle.putString("WEB_URL", url + "&token=" + mUserConfigManager.getUserToken() + "&type=android");
        } else {
            bundle.putString("WEB_URL", url + "?token=" + mUserConfigManager.getUserToken() + "&type=android");
        }
        bundle.putString("WEB_TITLE", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.layout_quick_pay)
    void quickPay() {
        EventBus.getDefault().post(new StartBrotherEvent(FragmentSureOrder.newInstance()));
    }

    @OnClick(R.id.iv_barcode)
    void showBarcode() {
        if (userBean != null) {
            DialogShowBarcode.getDialogShowBarcode(userBean).show(getFragmentManager(), getPageTag());
        } else {
            ToastUtils.showShort("等待数据加载完成");
        }
    }

    @OnClick({R.id.iv_scanner, R.id.tv_scanner})
    void scan() {
        EventBus.getDefault().post(new StartBrotherEvent(FragmentCheckout.newInstance()));
    }

    @OnClick({R.id.iv_product, R.id.tv_product})
    void product() {
        EventBus.getDefault().post(new StartBrotherEvent(FragmentSelectGoods.newInstance(1)));
    }

    @OnClick({R.id.iv_order, R.id.tv_order})
    void order() {
        EventBus.getDefault().post(new StartBrotherEvent(FragmentOrderManager.newInstance()));
    }

    @OnClick({R.id.iv_activity, R.id.tv_activity})
    void activity() {
        EventBus.getDefault().post(new StartBrotherEvent(FragmentActivityList.newInstance()));
    }

    //抢单、订单更新推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(HomeOrderRefreshEvent event) {
        sendRequestGetHomeMessage();
    }

    //推荐活动推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecommend(HomeRecommendEvent event) {
        sendRequestGetHomeMessage();
    }

    //秘籍推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMiji(HomeMijiEvent event) {
        mUserConfigManager.setMijiInfo(event.getMijiInfo());
        bindList();
    }

    //会员列表中打开了会话
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(MessageReadEvent event) {
        queryRecentContacts();
    }

    //个人信息修改
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoChange(UserInfoChangeEvent event) {
        userBean = event.getUserBean();
        bindUser();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
