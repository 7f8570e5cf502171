/*
 * Shows the top of a recommended-product detail page: an image carousel, the product name, one
 * price block picked by stock and flash-sale state, a line of service tags, and a scrolling list
 * of staff earnings. The product bean comes from the arguments bundle. initData reads it and sends
 * a request for staff earnings. initView sets up the banner and binds the bean to the views. A
 * successful response fills staffEarnMoneyList and then starts or hides the marquee. Tapping the
 * category row opens a SKU dialog, and its share callback is passed up to the parent fragment.
 */
package com.lb.shopguide.ui.fragment.guide.recommend;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.recommend.RecommendDetailGoodsBean;
import com.lb.shopguide.entity.recommend.StaffEarnMoneyBean;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.dialog.DialogSelectRecSku;
import com.lb.shopguide.ui.view.LbCountDownWidgetInDetail;
import com.lb.shopguide.ui.view.marquee.MarqueeView;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.pic.GlideImageLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 推荐商品前部分
 * <p>
 * 1.维护banner,SKU选择.基本信息.跑马灯.
 * 2.需要依赖产品详情接口的数据.
 * <p>
 */
@SuppressLint("SetTextI18n")
public class FragmentRecGoodsFront extends BaseCommonFragment {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.iv_limit_sale)
    ImageView ivLimitSale;
    @BindView(R.id.layout_service)
    LinearLayout layoutService;
    /**
     * These are the four price/status blocks. bindGoodsDetail first hides all of them, then makes
     * at most one visible.
     */
    @BindView(R.id.layout_goods_sale_out)
    RelativeLayout layoutSaleOut;
    @BindView(R.id.layout_sec_will_start)
    RelativeLayout layoutSecWillStart;
    @BindView(R.id.layout_sec_starting)
    RelativeLayout layoutSecStarting;
    @BindView(R.id.layout_goods_ordinary)
    RelativeLayout layoutOrdinary;
    @BindView(R.id.layout_show_category)
    RelativeLayout rlCategory;
    @BindView(R.id.tv_marquee_view)
    MarqueeView mMarqueeView;
    /**
     * Read from the arguments in initData. It is the only data source for every binding method and
     * for the SKU dialog.
     */
    private RecommendDetailGoodsBean mRecommendDetailGoodsBean;
    /**
     * Filled by the staff-earnings response and read by startMarquee. Responses are appended,
     * never replaced.
     */
    private ArrayList<StaffEarnMoneyBean> staffEarnMoneyList;

    /**
     * Stores the bean as a Serializable under "GOODS_DETAIL_BEAN", the same key that initData
     * checks and reads back.
     */
    public static FragmentRecGoodsFront newInstance(RecommendDetailGoodsBean recommendDetailGoodsBean) {
        FragmentRecGoodsFront fragmentRecGoodsFront = new FragmentRecGoodsFront();
        Bundle bundle = new Bundle();
        bundle.putSerializable("GOODS_DETAIL_BEAN", recommendDetailGoodsBean);
        fragmentRecGoodsFront.setArguments(bundle);
        return fragmentRecGoodsFront;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rec_goods_front;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // If the key is missing, the bean stays null and no earnings request is sent.
        if (arguments.containsKey("GOODS_DETAIL_BEAN")) {
            mRecommendDetailGoodsBean = (RecommendDetailGoodsBean) arguments.getSerializable("GOODS_DETAIL_BEAN");
            sendRequestGetStaffInfo(mRecommendDetailGoodsBean.getProductCode());
        }
        staffEarnMoneyList = new ArrayList<>();
    }

    @Override
    public void initView() {
        //初始化banner
        banner.setImageLoader(new GlideImageLoader());
        // Autoplay pages every 5000 ms using a depth-page transition. Images and start() come
        // later, in bindBanner.
        banner.setBannerStyle(2);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        bindGoodsDetail();
        initListener();
    }

    /**
     * 启动跑马灯
     */
    private void startMarquee() {
        // These two lists run in parallel: entry i of msgList belongs to the head picture at index
        // i. For example, a bonus of 12.5 yields "<name>  已赚了12.5".
        ArrayList<String> msgList = new ArrayList<>();
        ArrayList<String> headPicUrlList = new ArrayList<>();

        for (StaffEarnMoneyBean staffEarnMoneyBean : staffEarnMoneyList) {
            msgList.add(staffEarnMoneyBean.getStaffName() + "  已赚了" + staffEarnMoneyBean.getBonusMoney());
            headPicUrlList.add(staffEarnMoneyBean.getStaffHeadPicUrl());
        }
        mMarqueeView.startWithList(msgList, headPicUrlList);
        mMarqueeView.setVisibility(View.VISIBLE);
    }

    private void hideMarquee() {
        mMarqueeView.setVisibility(View.GONE);
    }

    /**
     * 绑定数据.
     */
    private void bindGoodsDetail() {
        tvGoodsName.setText(mRecommendDetailGoodsBean.getProductName());
        bindBanner();
        //刷新活动标志
        resetGoodsStatus();
        // An empty stock total goes to bindSaleOut whatever the flash-sale state, and that method
        // decides what shows. Otherwise a flash-sale item uses secStatus: 0 shows the not-started
        // block, 1 the running block, 2 sold out. Any other value leaves all four blocks hidden
        // while the limit badge is still visible. Non-flash-sale items show the ordinary block.
        if (mRecommendDetailGoodsBean.getTotalStoreSum() == 0) {
            // In this branch the limit badge's visibility is set inside bindSaleOut, not here.
            bindSaleOut(this.layoutSaleOut);
        } else if (mRecommendDetailGoodsBean.isSecSymbol()) {
            ivLimitSale.setVisibility(View.VISIBLE);
            if (mRecommendDetailGoodsBean.getSecStatus() == 0) {
                layoutSecWillStart.setVisibility(View.VISIBLE);
                bindGoodsNotStart(this.layoutSecWillStart);
            } else if (mRecommendDetailGoodsBean.getSecStatus() == 1) {
                layoutSecStarting.setVisibility(View.VISIBLE);
                bindGoodsStarting(this.layoutSecStarting);
            } else if (mRecommendDetailGoodsBean.getSecStatus() == 2) {
                layoutSaleOut.setVisibility(View.VISIBLE);
                bindSaleOut(layoutSaleOut);
            }
        } else {
            ivLimitSale.setVisibility(View.GONE);
            layoutOrdinary.setVisibility(View.VISIBLE);
            bindOrdinary(layoutOrdinary);
        }
        //绑定服务信息
        if (mRecommendDetailGoodsBean.getOnOffSymbol()) {
            tvService.setVisibility(View.VISIBLE);
            StringBuffer stringBuffer = new StringBuffer();
            for (String serviceInfo : mRecommendDetailGoodsBean.getProductServices()) {
                stringBuffer.append(serviceInfo + "·");
            }
            if (stringBuffer.length() != 0) {
                tvService.setText(stringBuffer.toString().substring(0, stringBuffer.length() - 1));
            }
        } else {
            tvService.setVisibility(View.GONE);
        }
        // The service row is hidden only when both the badge and the tag line are hidden. Nothing
        // here makes it visible again, so it keeps whatever visibility it had before.
        if (ivLimitSale.getVisibility() == View.GONE && tvService.getVisibility() == View.GONE) {
            layoutService.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定普通商品
     *
     * @param view 视图
     */
    private void bindOrdinary(View view) {
        TextView tvSalePrice = view.findViewById(R.id.tv_ordinary_goods_price);
        TextView tvEarnPrice = view.findViewById(R.id.tv_ordinary_earn_price);
        TextView tvOriginPrice = view.findViewById(R.id.tv_ordinary_origin_goods_price);

        // The ordinary block shows the sale price, the staff earning and the struck-through
        // original price, each prefixed with "￥".
        tvSalePrice.setText("￥" + mRecommendDetailGoodsBean.getSalePrice());
        tvEarnPrice.setText("￥" + mRecommendDetailGoodsBean.getStaffBen());
        tvOriginPrice.setText("￥" + mRecommendDetailGoodsBean.getOrgPrice());
        // setFlags replaces the paint's flags with just strike-through, rather than adding it to
        // the existing flags.
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 绑定售罄状态商品.都需要设置sec和saleOut
     *
     * @param view 视图
     */
    private void bindSaleOut(View view) {
        TextView tvDetail = view.findViewById(R.id.tv_sale_out);
        // The sold-out text is set in both branches, but it is only visible in the flash-sale
        // branch.
        tvDetail.setText("已售罄 下场秒杀即将开启");
        // A flash-sale item shows the sold-out block with the badge. Any other item falls back to
        // the ordinary price block.
        if (mRecommendDetailGoodsBean.isSecSymbol()) {
            ivLimitSale.setVisibility(View.VISIBLE);
            layoutSaleOut.setVisibility(View.VISIBLE);
        } else {
            layoutSaleOut.setVisibility(View.GONE);
            ivLimitSale.setVisibility(View.GONE);
            layoutOrdinary.setVisibility(View.VISIBLE);
            bindOrdinary(layoutOrdinary);
        }
    }

    private void bindGoodsNotStart(View view) {
        TextView tvSecPrice = view.findViewById(R.id.tv_will_sale_price);
        TextView tvOriginPrice = view.findViewById(R.id.tv_will_origin_price);
        TextView tvStartTime = view.findViewById(R.id.tv_start_time);
        // The start timestamp is in milliseconds.
        Date date = TimeUtils.millis2Date(mRecommendDetailGoodsBean.getSecBeginTimeStamp());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //判断是否是今天,格式 月-日 时:分开始 或者 今天 时:分开始
        if (TimeUtils.isToday(date)) {
            tvStartTime.setText("今天 " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE)) + "开始");
        } else {
            tvStartTime.setText((calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " "
                    + calendar.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE)) + "开始");
        }
        LbCountDownWidgetInDetail secCountDown = view.findViewById(R.id.count_down_will_start);

        //设置秒杀价格
        tvSecPrice.setText("￥" + mRecommendDetailGoodsBean.getSalePrice());
        tvOriginPrice.setText("原价￥" + mRecommendDetailGoodsBean.getOrgPrice());
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The countdown is the milliseconds remaining until the sale begins, measured from now.
        secCountDown.setTime(mRecommendDetailGoodsBean.getSecBeginTimeStamp() - System.currentTimeMillis());

        // The text is rebuilt from the plain string so that its first character, the "￥", can be
        // drawn at half size.
        SpannableString sp1 = new SpannableString(tvSecPrice.getText().toString());
        //RelativeSizeSpan来改变text_size
        sp1.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSecPrice.setText(sp1);
    }

    private void bindGoodsStarting(View view) {
        TextView tvSecPrice = view.findViewById(R.id.tv_starting_sale_price);
        TextView tvOriginPrice = view.findViewById(R.id.tv_staring_origin_price);
        LbCountDownWidgetInDetail secCountDown = view.findViewById(R.id.count_down_starting);

        tvSecPrice.setText("￥" + mRecommendDetailGoodsBean.getSalePrice());
        tvOriginPrice.setText("原价￥" + mRecommendDetailGoodsBean.getOrgPrice());
        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // While the sale is running, the countdown targets the end timestamp instead of the start.
        secCountDown.setTime(mRecommendDetailGoodsBean.getSecEndTimeStamp() - System.currentTimeMillis());

        SpannableString sp1 = new SpannableString(tvSecPrice.getText().toString());
        //RelativeSizeSpan来改变text_size
        sp1.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSecPrice.setText(sp1);
    }

    //刷新活动标志和活动状态.
    private void resetGoodsStatus() {
        // Hiding every block first means each binding branch only has to show its own block.
        layoutSaleOut.setVisibility(View.GONE);
        layoutSecWillStart.setVisibility(View.GONE);
        layoutOrdinary.setVisibility(View.GONE);
        layoutSecStarting.setVisibility(View.GONE);
    }


    private void bindBanner() {
        // Pictures are loaded through the GlideImageLoader set in initView. start() must follow
        // setImages to display them.
        banner.setImages(mRecommendDetailGoodsBean.getProductPicUrls());
        banner.start();
    }

    /**
     * 显示SKU选择框
     */
    @OnClick(R.id.layout_show_category)
    void onCategoryClick() {
        // The dialog is shown on the parent fragment's manager, tagged with getPageTag.
        DialogSelectRecSku dialogSelectSku = DialogSelectRecSku.getDialogSelectSku(mRecommendDetailGoodsBean);
        dialogSelectSku.show(getParentFragment().getFragmentManager(), getPageTag());
        dialogSelectSku.setOnShareClickListener(
                new DialogSelectRecSku.OnShareClickListener() {
                    @Override
                    public void onShareClickListener() {
                        //回调到父fragment处理
                        ((FragmentRecGoodsDetail) getParentFragment()).shareLogic();
                    }
                }
        );
    }

    private void initListener() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public String getPageTag() {
        // The canonical class name serves as the tag under which the SKU dialog is shown.
        return FragmentRecGoodsFront.class.getCanonicalName();
    }

    @Override
    public void requestError(String msg) {

    }

    @Override
    public void sessionOutOfDate() {

    }

    /**
     * 获取已赚取的信息.
     */
    private void sendRequestGetStaffInfo(String productCode) {
        SimpleObserverOnNextListener<BaseResponse> observer = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // Only a success code is handled; any other return code does nothing. Each array
                // element is parsed into a StaffEarnMoneyBean.
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(response.getReturnContent());
                    if (jsonArray.size() != 0) {
                        for (JsonElement jsonElement : jsonArray) {
                            StaffEarnMoneyBean earnMoneyBean = JsonUtil.getGson().fromJson(jsonElement, StaffEarnMoneyBean.class);
                            staffEarnMoneyList.add(earnMoneyBean);
                        }
                        startMarquee();
                    } else {
                        hideMarquee();
                    }

                }
            }
        };

        // The call is tied to FragmentEvent.DESTROY_VIEW through RxLifecycle, so the subscription
        // is disposed when the view is destroyed.
        ApiMethodGuide.listEarnProfitStaff(productCode, new SimpleLbObserver<>(observer, otherListener),
                FragmentRecGoodsFront.this, FragmentEvent.DESTROY_VIEW);
    }
}
