/*
 * Shows a bottom sheet offering a single share-to-Moments action with an ad banner above it. A
 * factory packs a banner type and product code into arguments. When the view is created, they are
 * read back, the banner request is started, the views are laid out and a share event is tracked. A
 * successful banner response is parsed into the stored banner bean and its picture is loaded.
 * Clicks on cancel, share or banner go to the caller's OnDialogClickListener, which receives the
 * share action and the banner bean.
 */
package com.lb.shopguide.ui.dialog;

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
import com.lb.shopguide.entity.trace.TraceBean;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.trace.TraceManager;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * 分享到朋友圈
 */


public class DialogShare2Circle extends DialogBase implements View.OnClickListener {
    /**
     * Set by the caller after construction. While it is null, share and banner clicks do nothing
     * and only cancel closes the dialog.
     */
    private OnDialogClickListener mOnDialogClickListener;
    /**
     * Read from the arguments and sent as the type of the banner request. It stays 0 if the
     * argument is absent.
     */
    private int bannerType;

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        mOnDialogClickListener = onDialogClickListener;
    }

    private ImageView ivBanner;
    private TextView tvCancel;
    private LinearLayout layoutShareCircle;
    /**
     * Null until a banner request succeeds, so banner taps before then are ignored.
     */
    private RecBannerBean bean;
    private String productCode;//商品编码

    /**
     * Use this factory so that the arguments survive re-creation of the fragment, because initData
     * reads them back from the Bundle.
     */
    public static DialogShare2Circle getDialogShare2Circle(int type, String productCode) {
        DialogShare2Circle dialog = new DialogShare2Circle();
        Bundle bundle = new Bundle();
        bundle.putInt("BANNER_TYPE", type);
        bundle.putString("PRODUCT_CODE", productCode);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_to_circle, container, false);
        // initData must run before initView because trackShare in initView reads the productCode
        // that initData fills in.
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
        // setStyle only takes effect before the dialog is built, which is why it is called in
        // onCreate and not later.
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom_rec);
    }

    private void setDialogPosition() {
        // The DialogFragment builds its Dialog before inflating the view, so getDialog() is
        // already set when onCreateView reaches here.
        final Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
    }

    private void initData() {
        // getArguments() returns null for an instance not made by the factory, so that path would
        // throw on containsKey.
        Bundle bundle = getArguments();
        if (bundle.containsKey("BANNER_TYPE")) {
            bannerType = bundle.getInt("BANNER_TYPE");
        }

        if (bundle.containsKey("PRODUCT_CODE")) {
            productCode = bundle.getString("PRODUCT_CODE");
        }
        getAdBanner();

    }

    private void initView(View view) {
        ivBanner = view.findViewById(R.id.iv_banner);
        // The banner spans the screen less 36dp and keeps a fixed aspect ratio. For example, on a
        // 1080px screen at density 3, 36dp is 108px, so the width is 972 and the height is
        // (int)(972 × 0.2353) = 228.
        int width = ScreenUtils.getScreenWidth() - (int) SizeUtils.dp2px(36.0F);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBanner.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width * 0.2353F);
        ivBanner.setLayoutParams(layoutParams);
        tvCancel = view.findViewById(R.id.tv_cancel);
        layoutShareCircle = view.findViewById(R.id.layout_share_circle);
        //设置监听
        tvCancel.setOnClickListener(this);
        layoutShareCircle.setOnClickListener(this);
        ivBanner.setOnClickListener(this);

        //埋点
        trackShare();

    }

    /**
     * 埋点：分享商品
     */
    private void trackShare() {
        TraceBean bean = new TraceBean();
        bean.setXdCode("XD0007");
        bean.setYdCode("YD0002");
        bean.setProductType("3");
        bean.setProductCode(productCode);
        TraceManager.getTraceManager(getContext()).trackShareGoods(bean);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // dismissAllowingStateLoss lets the dialog close even after the host has saved its
                // state, where plain dismiss would throw.
                dismissAllowingStateLoss();
                break;
            case R.id.layout_share_circle:
                if (mOnDialogClickListener != null) {
                    // The dialog is closed before the callback so that any screen the listener
                    // opens is not covered by it.
                    dismissAllowingStateLoss();
                    mOnDialogClickListener.onShareCircle();
                }
                break;
            case R.id.iv_banner:
                if (mOnDialogClickListener != null && bean != null) {
                    // This rewrites the jump URL on the stored bean itself, tagging it with
                    // "XD0015", before handing it to the listener.
                    bean.setJumpUrl(BizUtil.fixActivityUrl(bean.getJumpUrl(), "XD0015"));
                    mOnDialogClickListener.onBannerClick(bean);
                }
                break;
            default:
                break;
        }
    }


    public interface OnDialogClickListener {
        void onShareCircle();

        void onBannerClick(RecBannerBean bannerBean);
    }

    private void bindBanner(RecBannerBean bean) {
        ImageLoaderUtils.display(getContext(), ivBanner, bean.getBannerPicUrl());
    }


    private void getAdBanner() {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // 处理正确的请求业务
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // Any return code other than success leaves bean and the banner image
                    // unchanged.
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
        // The request carries this fragment and FragmentEvent.DESTROY_VIEW, the RxLifecycle event
        // at which this dialog's view is torn down.
        ApiMethodGuide.getAdBanner(bannerType, new SimpleLbObserver(onNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }
}
