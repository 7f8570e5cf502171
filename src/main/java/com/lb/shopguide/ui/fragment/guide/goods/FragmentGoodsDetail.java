/*
 * Shows one product's details: pictures in an auto-playing banner, name, price range, delivery
 * label and size and colour SKUs, and lets staff open the goods editor for it. initData reads the
 * product code and display mode from the arguments and starts the request. A successful response
 * is parsed into mGoodsDetailBean, and bindData then fills the views. The mode decides whether
 * leaving pops this fragment off its parent's stack or finishes the whole activity, for both the
 * back button and the system back key.
 */
package com.lb.shopguide.ui.fragment.guide.goods;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.entity.goods.GoodsDetailBean;
import com.lb.shopguide.entity.goods.GoodsPicBean;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.view.LbSkuDisplayLayout;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizGoodsUtil;
import com.lb.shopguide.util.pic.GlideImageLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class FragmentGoodsDetail extends BaseCommonFragment {

    @BindView(R.id.banner)
    Banner             banner;
    @BindView(R.id.tv_goods_name)
    TextView           tvGoodsName;
    @BindView(R.id.tv_price)
    TextView           tvPrice;
    @BindView(R.id.tv_distribute_mode)
    TextView           tvDistributeMode;
    @BindView(R.id.iv_back)
    ImageView          ivBack;
    @BindView(R.id.layout_sku)
    LbSkuDisplayLayout layoutSku;
    @BindView(R.id.layout_publish_goods)
    RelativeLayout     layoutPublishGoods;
    /**
     * Product code sent with the detail request; null if the argument was not given.
     */
    private String           productCode;
    /**
     * Null until the first successful response; publishGoods checks it to tell whether the data
     * has loaded.
     */
    private GoodsDetailBean  mGoodsDetailBean;
    /**
     * Stays 0 when the argument is missing, and then neither back path pops or finishes anything.
     */
    private int              mode;

    /**
     * @param productCode 商品的productCode
     * @param mode        1：里面还有Guide相关的Fragment  2：独立的
     */
    public static FragmentGoodsDetail newInstance(String productCode, int mode) {

        // Keys must match the ones initData reads back.
        Bundle args = new Bundle();
        FragmentGoodsDetail fragment = new FragmentGoodsDetail();
        args.putString("PRODUCT_CODE", productCode);
        args.putInt("GOODS_DETAIL_MODE", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    public void initData() {

        // getArguments is used without a null check, so the fragment must be created through
        // newInstance.
        Bundle bundle = getArguments();
        if (bundle.containsKey("PRODUCT_CODE"))
            productCode = bundle.getString("PRODUCT_CODE");
        if (bundle.containsKey("GOODS_DETAIL_MODE"))
            mode = bundle.getInt("GOODS_DETAIL_MODE");

        // The request is sent as soon as the arguments are read; bindData runs only when it
        // succeeds.
        initRequest();
    }

    @Override
    public void initView() {

        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(1);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        // Pages change every 5000 ms while auto-play is on.
        banner.setDelayTime(5000);
    }

    /**
     * Nothing to stop here, because this page has no pull-to-refresh widget.
     */
    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {
        // An expired session closes the whole hosting activity, not just this page.
        _mActivity.finish();
    }

    @Override
    public void requestError(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public String getPageTag() {
        return FragmentGoodsDetail.class.getName();
    }

    private void bindData() {

        tvGoodsName.setText(mGoodsDetailBean.getProductName());
        // A null or empty range leaves the price view with whatever text it already had.
        if (!TextUtils.isEmpty(mGoodsDetailBean.getPriceRange())) {
            tvPrice.setText(mGoodsDetailBean.getPriceRange());
            // Only the first character is drawn at half size; for a range such as 12-30 that is
            // the leading 1, and the rest keeps full size.
            SpannableString ss = new SpannableString(tvPrice.getText().toString());
            ss.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(ss);
        }
        //0. 默认，商品列表不显示。1.自提  2.快递
        if (mGoodsDetailBean.getDistributeMode() == 1) {
            tvDistributeMode.setVisibility(View.VISIBLE);
            tvDistributeMode.setText("自提");
        } else if (mGoodsDetailBean.getDistributeMode() == 2) {
            tvDistributeMode.setVisibility(View.VISIBLE);
            tvDistributeMode.setText("快递");
        } else
            tvDistributeMode.setVisibility(View.GONE);

        bindBanner();
        // The SKU list is cast to ArrayList for the helper, so it must be an ArrayList at run
        // time.
        layoutSku.setData(BizGoodsUtil.getSizeAndColorInDetail((ArrayList) mGoodsDetailBean.getProductSkuList()));
    }

    private void bindBanner() {

        // URLs are copied in the order of the picture list, so the banner shows the pictures in
        // that order; start must come after setImages to display them.
        List<String> productPicUrl = new ArrayList<>();
        List<GoodsPicBean> productPicList = mGoodsDetailBean.getProductPicList();
        for (int i = 0; i < productPicList.size(); i++) {
            productPicUrl.add(productPicList.get(i).getProductPicUrl());
        }
        banner.setImages(productPicUrl);
        banner.start();
    }

    private void initRequest() {

        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // Non-success codes are ignored here, so the bean and views keep their earlier
                // state.
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    mGoodsDetailBean = (GoodsDetailBean) JsonUtil.getObject(response.getReturnContent(), GoodsDetailBean.class);
                    bindData();
                }
            }
        };
        // Binding the call to DESTROY_VIEW disposes it when the view is destroyed, so a late
        // response cannot reach bindData after the views are unbound.
        ApiMethodGuide.getGoodsDetail(new SimpleLbObserver<BaseResponse>
            (onNextListener, otherListener),productCode,this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Re-sends the detail request; a success rebinds every view and restarts the banner.
     */
    public void onRefresh() {
        initRequest();
    }

    @Override
    public boolean onBackPressedSupport() {
        if (mode == 1)
            pop();
        else if (mode == 2)
            _mActivity.finish();

        // The key is consumed even when mode is neither 1 nor 2 and nothing else happens.
        return true;
    }

    @OnClick(R.id.layout_publish_goods)
    void publishGoods() {
        // The editor needs the product id from the bean, so it cannot open before the detail has
        // loaded.
        if (mGoodsDetailBean != null) {
            // Dev mode 3 picks one editor host and any other mode picks the other; both get the
            // same path and a query of staff id, product id, user token and platform type.
            if (AppConfigManager.getAppconfigManager(mContext).getDevMode() == 3) {
                start(FragmentPublishGoods.newInstance("https://singlepage.shop.example/v2/editGoods_n?staffCode="
                    + mUserConfigManager.getUserId() + "&id=" + mGoodsDetailBean.getId() +
                    "&token=" + mUserConfigManager.getUserToken()+"&type=android" ,1));
            } else {
                start(FragmentPublishGoods.newInstance("http://192.168.1.102:8088/v2/editGoods_n?staffCode="
                    + mUserConfigManager.getUserId() + "&id=" + mGoodsDetailBean.getId() +
                    "&token=" + mUserConfigManager.getUserToken()+"&type=android" ,1));
            }
        } else
            ToastUtils.showShort("数据未加载完全，请退出重试");
    }

    @OnClick(R.id.iv_back)
    void back() {
        // Same choice as the system back key, but without a return value.
        if (mode == 1)
            pop();
        else if (mode == 2)
            _mActivity.finish();
    }
}
