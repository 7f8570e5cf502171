/*
 * Displays the full list of recommended goods as a pull-to-refresh list, with an ad banner as its
 * header and a fixed footer. Each load (initData, refresh and onRefresh) sends two independent
 * requests: one replaces the goods list and rebinds the adapter or falls back to the empty state,
 * the other adds the banner header. onRefresh works as a small state machine over inherited flags:
 * after a failed or empty load it first shows the matching placeholder view and clears the flag,
 * and only a later refresh reloads. A share button on an item builds a share link and opens a
 * share dialog whose callbacks read that link from a field.
 */
package com.lb.shopguide.ui.fragment.guide.recommend;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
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
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.ActivityActivityDetail;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.dialog.DialogShare2Wechat;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.AdJumpUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 *  全部必推商品
 */
public class FragmentRecommendGoods extends BaseCommonFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ntb)
    NormalTitleBar      ntb;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout  mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView        mRecyclerView;//RecyclerView view

    /**
     * Replaced with a new list on each successful goods response; the adapter only sees the new
     * list once setNewData is called.
     */
    private List<RecommendGoodsBean>    mRecommendGoodsBeanList;//商品集合

    private AdapterRecommendGoods       mAdapterRecommendGoods; //商品适配器

    /**
     * Written on each share click and read later by the dialog's share callbacks, so it always
     * holds the link for the most recently clicked item.
     */
    private String                      shareUrl;

    private String zoneCode;
    public static FragmentRecommendGoods newInstance() {

        FragmentRecommendGoods fragment = new FragmentRecommendGoods();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_goods;
    }

    @Override
    public void initData() {
        // Created before initRequest so bindEmpty has a list to clear even if the first response
        // is not a success.
        mRecommendGoodsBeanList = new ArrayList<>();
        initRequest();
    }

    @Override
    public void initView() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("全部必推商品");
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // Inflated against the list's parent with attachToRoot false, so it gets that parent's
        // layout params without being added to it.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) noDataView.findViewById(R.id.tv_empty)).setText("暂无必推商品");
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping a placeholder calls onRefresh; its flag has already been cleared when the
        // placeholder was shown, so this tap reloads the data.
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
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(253, 91, 89));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with the same list instance as the field; later loads hand it a new
        // list through setNewData.
        mAdapterRecommendGoods = new AdapterRecommendGoods(R.layout.item_recommend_goods_in_list, mRecommendGoodsBeanList);
        mRecyclerView.setAdapter(mAdapterRecommendGoods);
        initListener();
    }

    private void initListener() {
        mAdapterRecommendGoods.setOnRecommendGoodsListener(new AdapterRecommendGoods.OnRecommendGoodsListener() {
            @Override
            public void onShareClick(RecommendGoodsBean bean) {
                int orderEntryCode;
                int productType;
                // Example: a flagged item gives orderEntryCode=3 and productType=1, any other
                // gives orderEntryCode=1 and productType=2, and both values go into the link's
                // query string.
                if (bean.isSecSymbol()) {
                    orderEntryCode = 3;
                    productType = 1;
                } else {
                    orderEntryCode = 1;
                    productType = 2;
                }
                //测试环境分开
                if (AppConfigManager.getAppconfigManager(mContext).getDevMode() == 3) {
                    shareUrl = "https://singlepage.guide.example/activity_2018/eightHalf_index?productCode=" +
                            bean.getProductCode() + "&appEntranceType=" + AppConstant.APP_ENTRANCE_ANDROID +
                            "&linkStaffCode=" + mUserConfigManager.getUserId() + "&xd_code=XD0001&orderEntryCode=" + orderEntryCode + "&productType="+productType;
                } else {
                    shareUrl = "https://test.guide.example/activity_2018/eightHalf_index?productCode=" +
                            bean.getProductCode() + "&appEntranceType=" + AppConstant.APP_ENTRANCE_ANDROID +
                            "&linkStaffCode=" + mUserConfigManager.getUserId() + "&xd_code=XD0001&orderEntryCode=" + orderEntryCode + "&productType="+productType;
                }
                LogUtils.d("===========url====" + shareUrl);
                // The listener is attached after show(), so it is in place before the user can tap
                // a share target.
                DialogShare2Wechat dialogShare2Wechat = DialogShare2Wechat.getDialogShare2Wechat(bean);
                dialogShare2Wechat.show(getFragmentManager(), getPageTag());
                dialogShare2Wechat.setOnDialogClickListener(new DialogShare2Wechat.OnDialogClickListener() {
                    @Override
                    public void onShareWechat(RecommendDetailGoodsBean bean) {

                    }

                    @Override
                    public void onShareWechat(RecommendGoodsBean bean) {
                        // The last argument selects the share platform: "Wechat" for a chat share
                        // here, "WechatMoments" for the moments share below.
                        BizUtil.share(mContext, bean.getProductName(),bean.getProductDesc(),shareUrl,bean.getProductPicUrl(),"Wechat");
                    }

                    @Override
                    public void onShareCircle(RecommendGoodsBean bean) {
                        BizUtil.share(mContext, bean.getProductName(),bean.getProductDesc(),shareUrl,bean.getProductPicUrl(),"WechatMoments");
                    }

                    @Override
                    public void onShareCircle(RecommendDetailGoodsBean bean) {

                    }

                    @Override
                    public void onBannerClick(RecBannerBean recBannerBean) {
                        // The dialog is dismissed with state loss allowed before navigating, so
                        // leaving the page does not fail if state was already saved.
                        dialogShare2Wechat.dismissAllowingStateLoss();
                        jumpLogic(recBannerBean);
                    }
                });
            }

            @Override
            public void onCountDownOver(RecommendGoodsBean bean) {
                // When an item's countdown ends, both the goods list and the banner are requested
                // again.
                refresh();
            }
        });
        mAdapterRecommendGoods.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only positions inside the current list open the detail; with 5 goods, any
                // position of 5 or more is ignored.
                if (position < mRecommendGoodsBeanList.size()) {
                    start(FragmentRecGoodsDetail.newInstance(mRecommendGoodsBeanList.get(position).getProductCode()));
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        // Skipped when the view binding is absent. Otherwise it stops the spinner and tells the
        // adapter that loading has finished.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mAdapterRecommendGoods.loadMoreComplete();
        }
    }

    @Override
    public void sessionOutOfDate() {
        ((GuideMainActivity) _mActivity).onSessionOutOfDate();
    }

    @Override
    public void requestError(String errorMsg) {
        ToastUtils.showShort(errorMsg);
        finishRefresh();
    }

    @Override
    public String getPageTag() {
        return FragmentRecommendGoods.class.getCanonicalName();
    }

    @Override
    public void onRefresh() {
        // Load-more is disabled on every refresh path. Example: bindEmpty sets mNoData and calls
        // here, so the empty view is shown and the flag is cleared; the next pull or tap takes the
        // else branch and reloads.
        mAdapterRecommendGoods.setEnableLoadMore(false);
        if (mError) {
            mAdapterRecommendGoods.setEmptyView(errorView);
            mError = false;
        } else if (mNoData) {
            mAdapterRecommendGoods.setEmptyView(noDataView);
            mNoData = false;
        } else {
            refresh();
        }
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // A new list is assigned, not cleared, so the adapter keeps showing the old items until
        // bindData or bindEmpty hands it the new list with setNewData. The goods callback builds
        // its own list and assigns it to this field.
        mRecommendGoodsBeanList = new ArrayList<>();
        initRequest();
    }
    /**
     * Clears the list and hands it to the adapter, then routes through onRefresh so the empty view
     * is shown rather than a reload.
     */
    private void bindEmpty() {
        mRecommendGoodsBeanList.clear();
        mAdapterRecommendGoods.setNewData(mRecommendGoodsBeanList);
        mNoData = true;
        onRefresh();
    }

    private void bindBanner(RecBannerBean recBannerBean) {
        //添加header
        if (mAdapterRecommendGoods.getHeaderLayoutCount() == 0) {
            addHeaderView(recBannerBean);
        }
    }

    /**
     * 添加头部的轮播图
     */
    private void addHeaderView(RecBannerBean recBannerBean) {
        // Inflated with no parent; the image's size is set below from the screen width instead.
        View bannerView = LayoutInflater.from(mContext).inflate(R.layout.layout_banner_top, null);
        ImageView ivBanner = (ImageView) bannerView.findViewById(R.id.iv_banner);
        int screenWidth = ScreenUtils.getScreenWidth();
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) ivBanner.getLayoutParams();
        mLayoutParams.width = screenWidth;
        // The height is 0.432 of the screen width, truncated; for a 1080 px screen this gives 466
        // px.
        mLayoutParams.height = (int) (screenWidth * 0.432f);
        ivBanner.setLayoutParams(mLayoutParams);
        ImageLoaderUtils.display(mContext, ivBanner, recBannerBean.getBannerPicUrl());
        mAdapterRecommendGoods.addHeaderView(bannerView);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adjusted URL is written back into the bean, so the next click adjusts the
                // already adjusted URL again.
                recBannerBean.setJumpUrl(BizUtil.fixActivityUrl(recBannerBean.getJumpUrl(), "XD0013"));
                jumpLogic(recBannerBean);

            }
        });
    }

    /**
     * The two requests run independently, so the banner may be bound before or after the list.
     */
    private void initRequest() {
        getRecommendGoods();
        getAdBanner();
    }
    private void jumpLogic(RecBannerBean recBannerBean) {
        BaseFragment jumpToDestination = AdJumpUtil.jumpToDestination(recBannerBean.getJumpMode(), recBannerBean.getPageSdCode(), recBannerBean.getRelCode(), recBannerBean.getRelName(), recBannerBean.getJumpUrl());
        // If the target is the recommend home, the fragment pops back to it instead of pushing a
        // new copy.
        if (jumpToDestination instanceof FragmentRecommendHome) {
            pop();
        } else if (jumpToDestination instanceof FragmentVirtualActivity) {
            Intent intent = new Intent(getContext(), ActivityActivityDetail.class);
            Bundle bundle = new Bundle();
            bundle.putString("WEB_URL", jumpToDestination.getArguments().getString("WEB_URL"));
            bundle.putString("WEB_TITLE", jumpToDestination.getArguments().getString("WEB_TITLE"));
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            start(jumpToDestination);
        }
    }
    private void bindData() {
        // Hands the adapter the list just assigned by the goods callback.
        mAdapterRecommendGoods.setNewData(mRecommendGoodsBeanList);

        //添加footer
        if (mAdapterRecommendGoods.getFooterLayoutCount() == 0) {
            View footerView = LayoutInflater.from(mContext).inflate(R.layout.layout_rec_common_footer, null);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(56));
            footerView.setLayoutParams(mLayoutParams);
            mAdapterRecommendGoods.addFooterView(footerView);
        }
    }

    /**
     * 获取商品列表
     */
    private void getRecommendGoods() {
        SimpleObserverOnNextListener nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // Any return code other than success is treated like an empty result and goes to
                // bindEmpty.
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(response.getReturnContent());
                    List<RecommendGoodsBean> goodsList = new ArrayList<>();
                    // Each array element is parsed on its own into a goods bean, in server order;
                    // an empty array gives an empty list, which bindData still binds.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        RecommendGoodsBean recommendGoodsBean = JsonUtil.getGson().fromJson(jsonArray.get(i), RecommendGoodsBean.class);
                        goodsList.add(recommendGoodsBean);
                    }
                    // The parsed list replaces the field before bindData so that the adapter and
                    // the click handler read the same list.
                    mRecommendGoodsBeanList = goodsList;
                    bindData();
                } else {
                    bindEmpty();
                }
                // Runs after both branches, so the spinner stops whether the result was data or
                // empty.
                finishRefresh();
            }
        };
        ApiMethodGuide.listRecommendProductAll(new SimpleLbObserver<BaseResponse>(nextListener, otherListener), FragmentRecommendGoods.this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 广告
     */
    private void getAdBanner() {
        SimpleObserverOnNextListener nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // A non-success banner response changes nothing, and this callback never calls
                // finishRefresh; the goods callback stops the spinner.
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    RecBannerBean recBannerBean = (RecBannerBean) JsonUtil.getObject(response.getReturnContent(), RecBannerBean.class);
                    bindBanner(recBannerBean);
                }
            }
        };
        ApiMethodGuide.getAdBanner(1, new SimpleLbObserver<BaseResponse>(nextListener, otherListener), FragmentRecommendGoods.this, FragmentEvent.DESTROY_VIEW);
    }
}
