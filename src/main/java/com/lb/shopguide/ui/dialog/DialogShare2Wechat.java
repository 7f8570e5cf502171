/*
 * Shows a bottom sheet for sharing a product to WeChat chat or to Moments, with an ad banner and
 * the guide's earnings. Each factory stores either a list item or a detail bean. initData restores
 * that bean and starts the banner request, and initView sizes the banner and shows or hides the
 * earnings row. The product is tracked as a flash-sale or normal item. Share clicks pass the
 * stored bean to the matching overload of OnDialogClickListener, and a successful banner response
 * fills the banner bean that banner clicks pass on.
 */
package com.lb.shopguide.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.base.DialogBase;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.recommend.RecBannerBean;
import com.lb.shopguide.entity.recommend.RecommendDetailGoodsBean;
import com.lb.shopguide.entity.recommend.RecommendGoodsBean;
import com.lb.shopguide.entity.trace.TraceBean;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.trace.TraceManager;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * desc ：分享到微信或朋友圈
 */


public class DialogShare2Wechat extends DialogBase implements View.OnClickListener {
    /**
     * Set by the caller. While it is null, both share rows and the banner ignore taps and only
     * cancel closes the dialog.
     */
    private OnDialogClickListener mOnDialogClickListener;
    private int bannerType = -1;//默认-1
    private ImageView ivBanner;
    private TextView tvCancel;
    private LinearLayout layoutShareWechat;
    private LinearLayout layoutShareCircle;
    private LinearLayout layoutEarnPrice;
    /**
     * Exactly one of this bean and recommendDetailGoodsBean is filled when the dialog comes from
     * one of the factories, because each factory stores a single key.
     */
    private RecommendGoodsBean recommendGoodsBean;
    private RecommendDetailGoodsBean recommendDetailGoodsBean;
    private TextView tvPrice;
    /**
     * Null until the banner request succeeds, so banner taps before then do nothing.
     */
    private RecBannerBean bean;


    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        mOnDialogClickListener = onDialogClickListener;
    }

    /**
     * Factory for a product shown in a list. The bean must be Serializable-safe because it travels
     * in the fragment arguments.
     */
    public static DialogShare2Wechat getDialogShare2Wechat(RecommendGoodsBean recommendGoodsBean) {
        DialogShare2Wechat dialog = new DialogShare2Wechat();
        Bundle bundle = new Bundle();
        bundle.putSerializable("GOODS_BEAN_IN_LIST", recommendGoodsBean);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Factory for the product-detail screen. It is kept apart from the list factory through a
     * different argument key.
     */
    public static DialogShare2Wechat getDialogShare2Wechat(RecommendDetailGoodsBean recommendDetailGoodsBean) {
        DialogShare2Wechat dialog = new DialogShare2Wechat();
        Bundle bundle = new Bundle();
        bundle.putSerializable("GOODS_DETAIL_BEAN", recommendDetailGoodsBean);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_to_wechat, container, false);
        // initData restores the product bean that initView then reads to set the earnings row and
        // the tracking, so the order matters.
        initData();
        initView(view);
        // 设置dialog的位置在底部
        setDialogPosition();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // 设置无标题
        super.onCreate(savedInstanceState);
        // setStyle is only honoured before the dialog is built, hence its place in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom_rec);

    }

    private void setDialogPosition() {
        // The dialog already exists at this point, because the DialogFragment creates it before it
        // inflates the view.
        final Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
    }

    private void initData() {
        // getArguments() is null when the dialog is not built by a factory, and containsKey would
        // then throw.
        Bundle bundle = getArguments();
        if (bundle.containsKey("GOODS_BEAN_IN_LIST")) {
            recommendGoodsBean = (RecommendGoodsBean) bundle.getSerializable("GOODS_BEAN_IN_LIST");
            bannerType = 1;
        }
        if (bundle.containsKey("GOODS_DETAIL_BEAN")) {
            recommendDetailGoodsBean = (RecommendDetailGoodsBean) bundle.getSerializable("GOODS_DETAIL_BEAN");
        }

        getAdBanner();
    }

    private void initView(View view) {
        ivBanner = view.findViewById(R.id.iv_banner);
        // This uses the same sizing as the Moments dialog. For example, a 1080px screen at density
        // 3 gives width 1080 − 108 = 972 and height 228.
        int width = ScreenUtils.getScreenWidth() - (int) SizeUtils.dp2px(36.0F);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBanner.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width * 0.2353F);
        ivBanner.setLayoutParams(layoutParams);
        tvCancel = view.findViewById(R.id.tv_cancel);
        layoutShareWechat = view.findViewById(R.id.layout_share_wechat);
        layoutShareCircle = view.findViewById(R.id.layout_share_circle);
        layoutEarnPrice = view.findViewById(R.id.layout_earn_money);
        tvPrice = view.findViewById(R.id.tv_price);
        //设置监听
        tvCancel.setOnClickListener(this);
        ivBanner.setOnClickListener(this);
        layoutShareWechat.setOnClickListener(this);
        layoutShareCircle.setOnClickListener(this);
        // For a flash-sale item, the earnings row is hidden whatever the value of staffBen.
        if (recommendGoodsBean != null) {
            if (recommendGoodsBean.isSecSymbol()) {
                layoutEarnPrice.setVisibility(View.GONE);
                //埋点
                trackShare(true, recommendGoodsBean.getProductCode());
            } else {
                // 不是秒杀货品才展示收益
                if ("0.0".equals(recommendGoodsBean.getStaffBen())) {
                    layoutEarnPrice.setVisibility(View.GONE);
                } else {
                    layoutEarnPrice.setVisibility(View.VISIBLE);
                    tvPrice.setText(recommendGoodsBean.getStaffBen());
                }
                //埋点
                trackShare(false, recommendGoodsBean.getProductCode());
            }
        }

        if (recommendDetailGoodsBean != null) {
            if (recommendDetailGoodsBean.isSecSymbol()) {
                layoutEarnPrice.setVisibility(View.GONE);
                // Detail beans follow the same rules as list beans: flash-sale items are tracked
                // as type 1 and others as type 2.
                trackShare(true, recommendDetailGoodsBean.getProductCode());
            } else {
                // 不是秒杀货品才展示收益
                if ("0.0".equals(recommendDetailGoodsBean.getStaffBen())) {
                    layoutEarnPrice.setVisibility(View.GONE);
                } else {
                    layoutEarnPrice.setVisibility(View.VISIBLE);
                    tvPrice.setText(recommendDetailGoodsBean.getStaffBen());
                }
                //埋点
                trackShare(false, recommendDetailGoodsBean.getProductCode());
            }
        }

    }

    /**
     * 埋点：分享商品
     */
    private void trackShare(boolean secSymbol, String productCode) {
        TraceBean bean = new TraceBean();
        bean.setXdCode("XD0007");
        bean.setYdCode("YD0002");
        if (secSymbol) {
            bean.setProductType("1");//1-秒杀货品
        } else {
            bean.setProductType("2");//2-普通货品
        }
        bean.setProductCode(productCode);
        TraceManager.getTraceManager(getContext()).trackShareGoods(bean);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_banner:
                if (mOnDialogClickListener != null && bean != null) {
                    // This rewrites the jump URL on the stored bean in place, tagging it with
                    // "XD0014", before the listener gets it.
                    bean.setJumpUrl(BizUtil.fixActivityUrl(bean.getJumpUrl(), "XD0014"));
                    mOnDialogClickListener.onBannerClick(bean);
                }
                break;
            case R.id.tv_cancel://取消
                dismissAllowingStateLoss();
                break;
            case R.id.layout_share_wechat://分享到微信
                if (mOnDialogClickListener != null) {
                    // The overload called depends on which bean is set. Both could fire only if
                    // both argument keys were present.
                    if (recommendGoodsBean != null) {
                        mOnDialogClickListener.onShareWechat(recommendGoodsBean);
                    }

                    if (recommendDetailGoodsBean != null) {
                        mOnDialogClickListener.onShareWechat(recommendDetailGoodsBean);
                    }
                    // The dialog is closed after the callback and only when a listener exists.
                    // Without one, the tap leaves the dialog open.
                    dismissAllowingStateLoss();
                }
                break;

            case R.id.layout_share_circle://分享到朋友圈
                if (mOnDialogClickListener != null) {
                    if (recommendGoodsBean != null) {
                        mOnDialogClickListener.onShareCircle(recommendGoodsBean);
                    }
                    if (recommendDetailGoodsBean != null) {
                        mOnDialogClickListener.onShareCircle(recommendDetailGoodsBean);
                    }
                    // Same order as the WeChat row: first the callback for whichever bean is set,
                    // then the dismissal.
                    dismissAllowingStateLoss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * There are overloads for each bean type because a list item and a detail bean are separate
     * classes.
     */
    public interface OnDialogClickListener {
        void onShareWechat(RecommendGoodsBean goodsBean);

        void onShareCircle(RecommendGoodsBean goodsBean);

        void onShareWechat(RecommendDetailGoodsBean goodsBean);

        void onShareCircle(RecommendDetailGoodsBean goodsBean);

        void onBannerClick(RecBannerBean bannerBean);

    }

    private void bindBanner(RecBannerBean bean) {
        ImageLoaderUtils.display(getContext(), ivBanner, bean.getBannerPicUrl());
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void getAdBanner() {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // 处理正确的请求业务
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    bean = (RecBannerBean) JsonUtil.getObject(response.getReturnContent(), RecBannerBean.class);
                    bindBanner(bean);
                }
            }
        };
        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {

            @Override
            public void onSessionOutOfDate() {
                ((GuideMainActivity) getActivity()).onSessionOutOfDate();
            }

            @Override
            public void onError(String e) {
                // 请求错误，提示错误信息
                ToastUtils.showShort(e);
            }
        };


        // The request type is worked out here from the beans and not from bannerType. For example,
        // a list or detail bean gives 4, and with no bean it stays 1.
        int type = 1;//默认
        if (recommendGoodsBean != null) {//商品列表入参 4
            type = 4;
        }

        if (recommendDetailGoodsBean != null) {//商品详情入参 4
            type = 4;
        }

        // The request is tied to this fragment through FragmentEvent.DESTROY_VIEW, the RxLifecycle
        // event for view teardown.
        ApiMethodGuide.getAdBanner(type, new SimpleLbObserver(onNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);

    }
}
