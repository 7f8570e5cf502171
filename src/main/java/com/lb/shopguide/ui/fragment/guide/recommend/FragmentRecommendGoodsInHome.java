/*
 * Shows the recommended goods for one zone, where the zone comes from a ZoneTypeBean stored in the
 * fragment arguments. initData reads the zone and sends a request, and onSupportVisible and a
 * row's countdown ending send it again. Each successful reply refills the list field and passes it
 * to the adapter, and any other return code empties it. Row clicks, the load-more text and banner
 * taps in the share dialog open other screens by posting StartBrotherEvent on EventBus. Sharing
 * writes shareUrl before the dialog is shown, and the dialog's callbacks read that field later.
 */
package com.lb.shopguide.ui.fragment.guide.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterRecommendGoods;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.base.BaseFragment;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.constants.AppConstant;
import com.lb.shopguide.entity.recommend.RecBannerBean;
import com.lb.shopguide.entity.recommend.RecommendDetailGoodsBean;
import com.lb.shopguide.entity.recommend.RecommendGoodsBean;
import com.lb.shopguide.entity.recommend.ZoneTypeBean;
import com.lb.shopguide.event.guide.StartBrotherEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.ActivityActivityDetail;
import com.lb.shopguide.ui.dialog.DialogShare2Wechat;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.AdJumpUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Feature:首页推荐商品
 */

public class FragmentRecommendGoodsInHome extends BaseCommonFragment {

    private AdapterRecommendGoods mAdapterRecommendGoods;
    private List<RecommendGoodsBean> mRecommendGoodsBeanList;
    /**
     * Stays null when the arguments lack the key, and then initRequest sends no request at all.
     */
    private ZoneTypeBean curZoneTypeBean;
    /**
     * Overwritten on every share tap, so the dialog callbacks always use the URL of the goods most
     * recently tapped.
     */
    private String shareUrl;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_load_more)
    TextView tvLoadMore;

    /**
     * The key written here must match the one initData checks, otherwise the zone is never read
     * and the list stays empty.
     */
    public static FragmentRecommendGoodsInHome newInstance(ZoneTypeBean zoneTypeBean) {
        FragmentRecommendGoodsInHome fragmentRecommendGoodsInHome = new FragmentRecommendGoodsInHome();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ZONE_TYPE_BEAN", zoneTypeBean);
        fragmentRecommendGoodsInHome.setArguments(bundle);
        return fragmentRecommendGoodsInHome;
    }

    @Override
    public void initData() {
        mRecommendGoodsBeanList = new ArrayList<>();
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("ZONE_TYPE_BEAN")) {
                curZoneTypeBean = (ZoneTypeBean) args.getSerializable("ZONE_TYPE_BEAN");
            }
        }
        initRequest();
    }

    private void initRequest() {
        if (curZoneTypeBean != null) {
            // A fresh list replaces the field on each request, so the adapter can keep the old
            // list object until the reply's setNewData passes it the new one.
            mRecommendGoodsBeanList = new ArrayList<>();
            getRecommendProductInHome(curZoneTypeBean.getZoneCode());
        }
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not scroll on its own, so an enclosing
        // scrolling parent moves it as a whole.
        mRecyclerView.setNestedScrollingEnabled(false);

        // The adapter starts with whatever list object the field holds at this moment.
        mAdapterRecommendGoods = new AdapterRecommendGoods(R.layout.item_recommend_goods_in_list, mRecommendGoodsBeanList);
        mRecyclerView.setAdapter(mAdapterRecommendGoods);
        initListener();
    }

    //增加相关点击事件
    private void initListener() {
        mAdapterRecommendGoods.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter can still show rows that the freshly created list lacks, so the
                // clicked row is read from the adapter's own data.
                if (position < adapter.getData().size())
                    EventBus.getDefault().post(new StartBrotherEvent(FragmentRecGoodsDetail.newInstance(((RecommendGoodsBean) adapter.getData().get(position)).getProductCode())));
            }
        });

        mAdapterRecommendGoods.setOnRecommendGoodsListener(new AdapterRecommendGoods.OnRecommendGoodsListener() {
            @Override
            public void onShareClick(RecommendGoodsBean recommendGoodsBean) {
                int appEntranceType;
                int productType;
                // The flag picks both query values together: a flagged item gives orderEntryCode=3
                // and productType=1, and any other item gives 1 and 2.
                if (recommendGoodsBean.isSecSymbol()) {
                    appEntranceType = 3;
                    productType = 1;
                } else {
                    appEntranceType = 1;
                    productType = 2;
                }
                // Dev mode 3 selects the first share host, and every other mode selects the
                // second. The two URLs differ only in host.
                if (AppConfigManager.getAppconfigManager(mContext).getDevMode() == 3) {
                    shareUrl = "https://share.demo-store.example" + "/activity_2018/eightHalf_index?productCode=" + recommendGoodsBean.getProductCode() + "&appEntranceType="
                            + AppConstant.APP_ENTRANCE_ANDROID + "&linkStaffCode=" + mUserConfigManager.getUserId()
                            + "&xd_code=" + "XD0001" + "&orderEntryCode=" + appEntranceType + "&productType=" + productType;
                } else {
                    shareUrl = "https://share-test.demo-store.example" + "/activity_2018/eightHalf_index?productCode=" + recommendGoodsBean.getProductCode() + "&appEntranceType="
                            + AppConstant.APP_ENTRANCE_ANDROID + "&linkStaffCode=" + mUserConfigManager.getUserId()
                            + "&xd_code=" + "XD0001" + "&orderEntryCode=" + appEntranceType + "&productType=" + productType;
                }
                final DialogShare2Wechat dialogShare2Wechat = DialogShare2Wechat.getDialogShare2Wechat(recommendGoodsBean);
                dialogShare2Wechat.show(getFragmentManager(), getPageTag());
                // Setting the listener after show still works, because the callbacks only run when
                // the user taps something in the dialog.
                dialogShare2Wechat.setOnDialogClickListener(new DialogShare2Wechat.OnDialogClickListener() {
                    @Override
                    public void onShareWechat(RecommendGoodsBean recommendGoodsBean) {
                        BizUtil.share(mContext, recommendGoodsBean.getProductName(),
                                recommendGoodsBean.getProductDesc(), shareUrl,
                                recommendGoodsBean.getProductPicUrl(), "Wechat");
                    }

                    // The detail-bean overloads are left empty because this dialog is built from a
                    // RecommendGoodsBean.
                    @Override
                    public void onShareWechat(RecommendDetailGoodsBean recommendGoodsBean) {

                    }

                    @Override
                    public void onShareCircle(RecommendGoodsBean recommendGoodsBean) {
                        BizUtil.share(mContext, recommendGoodsBean.getProductName(),
                                recommendGoodsBean.getProductDesc(), shareUrl,
                                recommendGoodsBean.getProductPicUrl(), "WechatMoments");
                    }

                    @Override
                    public void onShareCircle(RecommendDetailGoodsBean recommendGoodsBean) {

                    }

                    @Override
                    public void onBannerClick(RecBannerBean recBannerBean) {
                        // The dialog is dismissed before the jump. Allowing state loss avoids an
                        // exception if the fragment state has already been saved.
                        dialogShare2Wechat.dismissAllowingStateLoss();
                        jumpLogic(recBannerBean);
                    }

                });
            }

            //倒计时结束
            @Override
            public void onCountDownOver(RecommendGoodsBean recommendGoodsBean) {
                // When a countdown ends, the zone is fetched again so the rows reflect the new
                // state.
                initRequest();
            }
        });
    }

    //跳转事件
    private void jumpLogic(RecBannerBean recBannerBean) {

        // The helper maps the banner's jump fields to a destination fragment. A home destination
        // pops this page, and a virtual-activity destination is never shown itself: its WEB_URL
        // and WEB_TITLE arguments are copied into an Intent for ActivityActivityDetail. Any other
        // destination is pushed through EventBus.
        BaseFragment destination = AdJumpUtil.jumpToDestination(recBannerBean.getJumpMode(), recBannerBean.getPageSdCode(), recBannerBean.getRelCode(), recBannerBean.getRelName(), recBannerBean.getJumpUrl());
        if (destination instanceof FragmentRecommendHome) {
            pop();
        } else if (destination instanceof FragmentVirtualActivity) {
            Intent intent = new Intent(getContext(), ActivityActivityDetail.class);
            Bundle bundle = new Bundle();
            bundle.putString("WEB_URL", destination.getArguments().getString("WEB_URL"));
            bundle.putString("WEB_TITLE", destination.getArguments().getString("WEB_TITLE"));
            intent.putExtras(bundle);
            startActivity(intent);
        } else EventBus.getDefault().post(new StartBrotherEvent(destination));
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The list is fetched again each time the page becomes visible, on top of the request sent
        // from initData.
        initRequest();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_goods_rv;
    }


    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void requestError(String error) {
        ToastUtils.showShort(error);
    }


    @Override
    public String getPageTag() {
        // Also used as the fragment-manager tag when the share dialog is shown.
        return FragmentRecommendGoodsInHome.class.getCanonicalName();
    }

    @OnClick(R.id.tv_load_more)
    void moreClick() {
        EventBus.getDefault().post(new StartBrotherEvent(FragmentRecommendGoods.newInstance()));
    }

    private void getRecommendProductInHome(String zoneCode) {
        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // Any return code other than success clears the list through bindEmpty instead of
                // keeping stale rows.
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    JsonArray jsonArrayFromMap = JsonUtil.getJsonArrayFromMap(response.getReturnContent());
                    // initData and onSupportVisible both request; the later reply replaces the earlier one
                    mRecommendGoodsBeanList.clear();
                    for (int i = 0; i < jsonArrayFromMap.size(); i++) {
                        // Each array element is parsed on its own with the shared Gson, so the
                        // order of the rows follows the reply.
                        RecommendGoodsBean recommendGoodsBean = JsonUtil.getGson().fromJson(jsonArrayFromMap.get(i), RecommendGoodsBean.class);
                        mRecommendGoodsBeanList.add(recommendGoodsBean);
                    }
                    mAdapterRecommendGoods.setNewData(mRecommendGoodsBeanList);
                } else {
                    bindEmpty();
                }


            }
        };
        // The request is tied to this fragment's lifecycle up to DESTROY_VIEW. Failures go to the
        // inherited otherListener rather than to this onNext.
        ApiMethodGuide.listRecommendProductInHome(zoneCode, new SimpleLbObserver<>(listener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

    private void bindEmpty() {
        mRecommendGoodsBeanList.clear();
        mAdapterRecommendGoods.setNewData(mRecommendGoodsBeanList);
    }

}
