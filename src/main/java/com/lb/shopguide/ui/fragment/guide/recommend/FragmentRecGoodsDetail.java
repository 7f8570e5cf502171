/*
 * Shows a recommended product's detail page. initData reads the product code from the arguments
 * and starts two requests: one for the product data and one for the rich-text HTML. The product
 * response stores the bean, loads the front fragment and sets the status bar's text, background
 * and shareFlag; the view-tracking event runs only after that. Tapping the status bar opens the
 * share dialog when shareFlag is true, and the dialog builds its share URL from the stored bean.
 * The HTML response fills the web view and unlocks the slide layout.
 */
package com.lb.shopguide.ui.fragment.guide.recommend;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.base.BaseFragment;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.constants.AppConstant;
import com.lb.shopguide.entity.recommend.RecBannerBean;
import com.lb.shopguide.entity.recommend.RecommendDetailGoodsBean;
import com.lb.shopguide.entity.recommend.RecommendGoodsBean;
import com.lb.shopguide.entity.trace.TraceBean;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.trace.TraceManager;
import com.lb.shopguide.ui.activity.ActivityActivityDetail;
import com.lb.shopguide.ui.dialog.DialogShare2Wechat;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.ui.view.slidedetail.SlideDetailsLayout;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.AdJumpUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class FragmentRecGoodsDetail extends BaseCommonFragment {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.slide_layout)
    SlideDetailsLayout mSlideDetailsLayout;
    @BindView(R.id.webview)
    BridgeWebView mWebview;
    @BindView(R.id.tv_goods_status)
    TextView tvGoodsStatus;

    /**
     * Null until the first successful product response. shareLogic and trackViewGoods both read
     * it, and shareFlag only turns true after it is set, so the tap path cannot reach it earlier.
     */
    private RecommendDetailGoodsBean recommendDetailGoodsBean;
    //标识是否可以分享
    private boolean shareFlag = false;
    /**
     * Rebuilt on each shareLogic call and read later by the dialog's share callbacks, so they
     * always use the URL from the latest dialog.
     */
    private String shareUrl;

    /**
     * The code is stored with putSerializable and read back in initData with getString, which
     * works because the value is a String.
     */
    public static FragmentRecGoodsDetail newInstance(String tmpProductCode) {
        FragmentRecGoodsDetail fragment = new FragmentRecGoodsDetail();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PRODUCT_CODE", tmpProductCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        String productCode = "";
        if (bundle.containsKey("PRODUCT_CODE")) {
            productCode = bundle.getString("PRODUCT_CODE");
        }
        // An absent or empty code sends no request, so nothing is bound and sharing stays off.
        if (!TextUtils.isEmpty(productCode)) {
            getRecommendGoodsDetail(productCode);
            getProductDetailPic(productCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rec_goods_detail;
    }

    @Override
    public void initView() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("商品详情");
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        tvGoodsStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareFlag stays false until bindGoodsDetail sets it. Taps before the product
                // loads do nothing, and so do taps on sold-out products or on products flagged by
                // isSecSymbol whose secStatus is 0.
                if (shareFlag) {
                    shareLogic();
                }
            }
        });
        WebSettings webSettings = mWebview.getSettings();
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        //设置 WebView 是否应该加载图像资源 。注意：这个方法控制着所有图片资源的下载，包括用网络地址和本地资源表示的 。
        //缺省值是true。
        webSettings.setLightTouchEnabled(true);
        //设置用鼠标激活被选项。
        //缺省值是false。
        webSettings.setDomStorageEnabled(true);
        //设置是否支持HTML5的“本地存储”功能
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // setMixedContentMode only exists from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Sets the bridge's fallback handler for messages sent from the loaded page.
        mWebview.setDefaultHandler(new DefaultHandler());
    }

    /**
     * Products flagged by isSecSymbol get productType 1 and orderEntryCode 3, and all others get 2
     * and 1. For example, a flagged product with code P1 builds a URL ending in
     * productCode=P1&...&orderEntryCode=3&productType=1. Any devMode other than 3 takes the test
     * host.
     */
    public void shareLogic() {
        String secType = "2";
        String orderEntryCode = "1";
        if (recommendDetailGoodsBean.isSecSymbol()) {
            secType = "1";
            orderEntryCode = "3";
        }
        String tmpShareUrl = "";
        if (AppConfigManager.getAppconfigManager(mContext).getDevMode() == 3) {
            //生产环境
            tmpShareUrl = "https://page.guide-app.example/activity_2018/eightHalf_index?productCode=" + recommendDetailGoodsBean.getProductCode() + "&appEntranceType=" + AppConstant.APP_ENTRANCE_ANDROID + "&linkStaffCode=" + mUserConfigManager.getUserId() + "&xd_code=XD0001&orderEntryCode=" + orderEntryCode + "&productType=" + secType;
        } else {
            //测试环境
            tmpShareUrl = "https://test.guide-app.example/activity_2018/eightHalf_index?productCode=" + recommendDetailGoodsBean.getProductCode() + "&appEntranceType=" + AppConstant.APP_ENTRANCE_ANDROID + "&linkStaffCode=" + mUserConfigManager.getUserId() + "&xd_code=XD0001&orderEntryCode=" + orderEntryCode + "&productType=" + secType;
        }
        shareUrl = tmpShareUrl;
        // The listener is attached right after show. Its callbacks close over dialogShare2Wechat
        // to dismiss it, and they read shareUrl from the field.
        final DialogShare2Wechat dialogShare2Wechat = DialogShare2Wechat.getDialogShare2Wechat(recommendDetailGoodsBean);
        dialogShare2Wechat.show(getFragmentManager(), getPageTag());
        dialogShare2Wechat.setOnDialogClickListener(new DialogShare2Wechat.OnDialogClickListener() {
            @Override
            public void onBannerClick(RecBannerBean targetDo) {
                // dismissAllowingStateLoss avoids an exception if the fragment state was already
                // saved; jumpLogic then navigates.
                dialogShare2Wechat.dismissAllowingStateLoss();
                jumpLogic(targetDo);
            }

            @Override
            public void onShareWechat(RecommendDetailGoodsBean shareDetailGoodsBean) {
                // The friend share uses the product name as both title and text, while the moments
                // variant below uses the description. Both take the first picture URL as the
                // image.
                BizUtil.share(mContext, shareDetailGoodsBean.getProductName(), shareDetailGoodsBean.getProductName(), shareUrl, (String) shareDetailGoodsBean.getProductPicUrls().get(0), "Wechat");
            }

            @Override
            public void onShareCircle(RecommendDetailGoodsBean shareDetailGoodsBean) {
                BizUtil.share(mContext, shareDetailGoodsBean.getProductName(), shareDetailGoodsBean.getProductDesc(), shareUrl, (String) shareDetailGoodsBean.getProductPicUrls().get(0), "WechatMoments");
            }

            @Override
            public void onShareWechat(RecommendGoodsBean shareDetailGoodsBean) {

            }

            @Override
            public void onShareCircle(RecommendGoodsBean shareDetailGoodsBean) {

            }
        });
    }

    /**
     * AdJumpUtil maps the banner's jump fields to a fragment. The recommend home is reached by
     * popping back rather than stacking a new copy. A virtual-activity fragment is not shown;
     * instead, ActivityActivityDetail is launched with that fragment's WEB_URL and WEB_TITLE
     * arguments. Any other fragment is pushed with start.
     */
    private void jumpLogic(RecBannerBean targetDo) {
        BaseFragment targetFragment = AdJumpUtil.jumpToDestination(targetDo.getJumpMode(), targetDo.getPageSdCode(), targetDo.getRelCode(), targetDo.getRelName(), targetDo.getJumpUrl());
        if (targetFragment instanceof FragmentRecommendHome) {
            pop();
        } else if (targetFragment instanceof FragmentVirtualActivity) {
            Intent intent = new Intent(getContext(), ActivityActivityDetail.class);
            Bundle bundle = new Bundle();
            bundle.putString("WEB_URL", targetFragment.getArguments().getString("WEB_URL"));
            bundle.putString("WEB_TITLE", targetFragment.getArguments().getString("WEB_TITLE"));
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            start(targetFragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getPageTag() {
        // Also used as the tag when the share dialog is shown.
        return FragmentRecGoodsDetail.class.getCanonicalName();
    }

    @Override
    public void requestError(String msg) {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void finishRefresh() {

    }

    /**
     * Sets the status bar from stock and sale state. A totalStoreSum of 0 gives the sold-out style
     * with sharing off. Stock with isSecSymbol false gives "立即分享" with sharing on. With
     * isSecSymbol true, secStatus 0 shows the share-first text but keeps sharing off, 1 turns
     * sharing on, and 2 shows sold out. Any other secStatus leaves the bar and flag as they were.
     */
    private void bindGoodsDetail(RecommendDetailGoodsBean mRecommendDetailGoodsBean) {
        recommendDetailGoodsBean = mRecommendDetailGoodsBean;
        // loadRootFragment fills the front pane of the slide layout with the product summary built
        // from the same bean.
        loadRootFragment(R.id.slidedetail_front, FragmentRecGoodsFront.newInstance(mRecommendDetailGoodsBean));
        if (mRecommendDetailGoodsBean.getTotalStoreSum() == 0) {
            tvGoodsStatus.setBackgroundResource(R.drawable.bg_goods_sale_out);
            tvGoodsStatus.setText("已售空");
            shareFlag = false;
        } else {
            if (mRecommendDetailGoodsBean.isSecSymbol()) {
                if (mRecommendDetailGoodsBean.getTotalStoreSum() == 0) {
                    tvGoodsStatus.setBackgroundResource(R.drawable.bg_goods_sale_out);
                    tvGoodsStatus.setText("已售空");
                    shareFlag = false;
                } else {
                    if (mRecommendDetailGoodsBean.getSecStatus() == 0) {
                        tvGoodsStatus.setBackgroundResource(R.drawable.bg_goods_share_first);
                        tvGoodsStatus.setText("先去分享,秒杀快人一步。");
                        shareFlag = false;
                    } else if (mRecommendDetailGoodsBean.getSecStatus() == 1) {
                        tvGoodsStatus.setBackgroundResource(R.drawable.bg_goods_share_now);
                        tvGoodsStatus.setText("立即分享");
                        shareFlag = true;
                    } else if (mRecommendDetailGoodsBean.getSecStatus() == 2) {
                        tvGoodsStatus.setBackgroundResource(R.drawable.bg_goods_sale_out);
                        tvGoodsStatus.setText("已售空");
                        shareFlag = false;
                    }
                }
            } else {
                tvGoodsStatus.setBackgroundResource(R.drawable.bg_goods_share_now);
                tvGoodsStatus.setText("立即分享");
                shareFlag = true;
            }
        }
    }

    /**
     * Sends a view-goods event keyed by the product code, with productType using the same 1/2
     * split as the share URL. It must run after bindGoodsDetail, which sets the bean read here.
     */
    private void trackViewGoods() {
        TraceBean traceBean = new TraceBean();
        traceBean.setXdCode("XD0007");
        traceBean.setYdCode("YD0001");
        if (recommendDetailGoodsBean.isSecSymbol()) {
            traceBean.setProductType("1");
        } else {
            traceBean.setProductType("2");
        }
        traceBean.setProductCode(recommendDetailGoodsBean.getProductCode());
        TraceManager.getTraceManager(mContext).trackViewGoods(traceBean);
    }

    /**
     * The HTML is loaded with a null base URL, so relative links in it have no base to resolve
     * against. The slide layout is unlocked only once this content exists.
     */
    private void showGoodsWebview(String html) {
        mWebview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        mSlideDetailsLayout.setLock(false);
    }

    //获取商品详情
    private void getRecommendGoodsDetail(String productCode) {
        SimpleObserverOnNextListener<BaseResponse> listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Non-success codes, and content that JsonUtil returns as null, are dropped
                // without a message; the bar then stays unbound and sharing stays off.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    RecommendDetailGoodsBean targetDo = (RecommendDetailGoodsBean) JsonUtil.getObject(baseResponse.getReturnContent(), RecommendDetailGoodsBean.class);
                    if (targetDo != null) {
                        bindGoodsDetail(targetDo);
                        trackViewGoods();
                    }
                }
            }
        };
        // Passes this fragment with DESTROY_VIEW as the lifecycle bound for the request, tying the
        // subscription to the fragment's view.
        ApiMethodGuide.getProductDetail(productCode, new SimpleLbObserver<BaseResponse>(listener, otherListener), FragmentRecGoodsDetail.this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 获取产品详情的富文本
     *
     * @param productCode 商品code
     */
    public void getProductDetailPic(String productCode) {
        SimpleObserverOnNextListener<BaseResponse> listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // The string form of the return content is rendered directly as the page's
                    // HTML.
                    showGoodsWebview(baseResponse.getReturnContent().toString());
                }
            }
        };
        ApiMethodGuide.getGoodsPicDetail(productCode, new SimpleLbObserver<BaseResponse>(listener, otherListener), FragmentRecGoodsDetail.this, FragmentEvent.DESTROY_VIEW);
    }
}
