/*
 * Shows one order's details for a shop guide and lets the guide act on it: close it, change its
 * price, ship it, or view its delivery. The order number and back mode come from the arguments,
 * the detail is fetched over HTTP, and each successful response is drawn by bindOrderDetail, which
 * also starts the payment countdown for unpaid orders. EventBus events from the ship and
 * change-price screens trigger a new fetch or a price commit, and every commit that succeeds
 * fetches the detail again. All request subscriptions end at DESTROY_VIEW, and onDestroyView
 * cancels the timer and removes both the EventBus registration and the message observer.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterGoodsInOrderCommon;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.order.CommitChangePriceBean;
import com.lb.shopguide.entity.order.GoodsInOrderBean;
import com.lb.shopguide.entity.order.OrderDetailBean;
import com.lb.shopguide.event.guide.ChangePriceEvent;
import com.lb.shopguide.event.guide.CloseOrderEvent;
import com.lb.shopguide.event.guide.OrderChangeEvent;
import com.lb.shopguide.event.guide.SendGoodsEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.dialog.DialogLbCommon;
import com.lb.shopguide.ui.dialog.DialogMakeSure;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizGoodsUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class FragmentOrderDetail extends BaseCommonFragment implements View.OnClickListener {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_avatar)
    TextView tvUserName;
    @BindView(R.id.tv_guider_name)
    TextView tvGuiderName;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_pay_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_beizhu_info)
    TextView tvBeizhuInfo;
    @BindView(R.id.tv_deliver_fee)
    TextView tvDeliverFee;
    @BindView(R.id.tv_deliver_type)
    TextView tvDeliverType;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_should_pay)
    TextView tvShouldPay;
    @BindView(R.id.tv_price_total)
    TextView tvPriceTotal;
    @BindView(R.id.tv_price_discount)
    TextView tvPriceDiscount;
    @BindView(R.id.tv_order_goods_sum)
    TextView tvGoodsSum;
    @BindView(R.id.layout_discount)
    RelativeLayout layoutDiscount;
    @BindView(R.id.tv_close_order)
    TextView tvCloseOrder;
    @BindView(R.id.tv_deliver_goods)
    TextView tvDeliveryGoods;
    @BindView(R.id.tv_check_delivery)
    TextView tvCheckDelivery;
    @BindView(R.id.tv_change_price)
    TextView tvChangePrice;
    @BindView(R.id.layout_order_bottom)
    RelativeLayout layoutBottom;

    /**
     * Bundle keys shared by newInstance and initData; the two must match or initData skips the
     * fetch and fromMode stays 0.
     */
    private static final String ORDER_CODE="ORDER_NUM";
    private static final String FROM_MODE="FROM_MODE";
    /**
     * Order number from the arguments, kept so refreshes after shipping or a price change can
     * fetch the same order again.
     */
    private String orderNum;
    private AdapterGoodsInOrderCommon mAdapterGoodsInOrderCommon;
    /**
     * Last successfully parsed response; the button handlers read its order number, so they depend
     * on at least one fetch having succeeded.
     */
    private OrderDetailBean mOrderDetailBean;
    /**返回方式(1时关闭所在Activity,0时出栈当前页面)*/
    private int fromMode;

    /**
     * Replaced by each bindOrderDetail from the response, then handed to the adapter and to the
     * change-price screen.
     */
    private List<GoodsInOrderBean> mGoodsInOrderList;
    /**
     * At most one live timer; countDown cancels the previous one before building a new one, and
     * onDestroyView cancels it.
     */
    private MyCountDown countDown;
    /**
     * Registered with true in initListener and removed with false in onDestroyView, using the same
     * instance so the SDK can match the pair.
     */
    private Observer<List<IMMessage>> incomingMessageObserver;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    /**
     * Builds the fragment with both keys set, so initData finds ORDER_CODE and FROM_MODE. For
     * example, ("A1", 1) makes back close the host Activity.
     */
    public static FragmentOrderDetail newInstance(String orderCode,int fromMode) {
        FragmentOrderDetail fragment = new FragmentOrderDetail();
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_CODE, orderCode);
        bundle.putInt(FROM_MODE,fromMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the arguments and registers on EventBus; this needs a non-null Bundle, which
     * newInstance always supplies.
     */
    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);

        Bundle bundle = getArguments();
        if (bundle.containsKey(ORDER_CODE)) {
            orderNum = bundle.getString(ORDER_CODE);
            // The request is asynchronous, so views are only filled later, when bindOrderDetail
            // runs inside the response callback.
            sendRequestGetOrderDetail(orderNum);
        }
        if(bundle.containsKey(FROM_MODE)){
            fromMode=bundle.getInt(FROM_MODE);
        }
        // Paired with the unregister in onDestroyView; registering twice without it would make
        // EventBus throw.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initView() {
        ntb.setTitleText("订单详情");
        ntb.setLeftImageSrc(R.drawable.iv_back_white);
        ntb.setTitleColor(getResources().getColor(R.color.white));
        ntb.setBackground(getResources().getColor(R.color.sg_common_red));
        ntb.setOnLeftImageListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The list is usually still null here and the adapter only gets real data through
        // setNewData once the response arrives.
        mAdapterGoodsInOrderCommon = new AdapterGoodsInOrderCommon(R.layout.layout_goods_base_order, mGoodsInOrderList);
        mRecyclerView.setAdapter(mAdapterGoodsInOrderCommon);
        initListener();
    }

    @Override
    public void sessionOutOfDate() {
        BizUtil.sessionOutOfDate(getActivity());
    }

    @Override
    public void requestError(String error) {
        ToastUtils.showShort(error);
    }


    @Override
    public void finishRefresh() {

    }

    @Override
    public String getPageTag() {
        return FragmentOrderDetail.class.getName();
    }

    private void bindData() {
    }

    /**
     * Wires the four action buttons to onClick and starts the message subscription.
     */
    private void initListener() {
        tvCheckDelivery.setOnClickListener(this);
        tvCloseOrder.setOnClickListener(this);
        tvChangePrice.setOnClickListener(this);
        tvDeliveryGoods.setOnClickListener(this);

        incomingMessageObserver =
                new Observer<List<IMMessage>>() {
                    @Override
                    public void onEvent(List<IMMessage> messages) {
                    }
                };
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    /**
     * Copies the fetched order onto the views, then decides which action buttons and status text
     * apply from the order type and status.
     */
    private void bindOrderDetail() {
        mGoodsInOrderList = mOrderDetailBean.getOrderDetailList();

        bindData();

        // Tourists show a fixed label instead of nickname and true name.
        if (!mOrderDetailBean.isTourist()) {
            tvUserName.setText(mOrderDetailBean.getNickName() + "(" + mOrderDetailBean.getTrueName() + ")");
        } else {
            tvUserName.setText("游客");
        }
        tvOrderCode.setText(mOrderDetailBean.getOrderNum());
        tvBeizhuInfo.setText(mOrderDetailBean.getLeaveMessage());
        tvDeliverFee.setText("￥"+mOrderDetailBean.getExpressFee());

        // Only modes 1 and 2 set text; any other mode leaves whatever the view already showed.
        if (mOrderDetailBean.getDistributeMode() == 1) {
            tvDeliverType.setText("自提");
        } else if (mOrderDetailBean.getDistributeMode() == 2) {
            tvDeliverType.setText("快递");
        }

        tvGuiderName.setText(mOrderDetailBean.getStaffName());

        // Types 2 and 3 share one label; an unknown type leaves the text unchanged.
        switch (mOrderDetailBean.getOrderType()) {
            case 1:
                tvOrderType.setText("APP下单");
                break;
            case 2:
            case 3:
                tvOrderType.setText("门店下单");
                break;
            default:
                break;
        }

        tvShopName.setText(mOrderDetailBean.getStoreName());
        tvOrderTime.setText(mOrderDetailBean.getCreateTime());

        tvPayType.setText(mOrderDetailBean.getPayMode() + "");
        // Modes 1 to 4 map to named payment methods, and every other value, including 0, shows
        // "/".
        switch (mOrderDetailBean.getPayMode()) {
            case 1:
                tvPayType.setText("支付宝");
                break;
            case 2:
                tvPayType.setText("微信");
                break;
            case 3:
                tvPayType.setText("现金");
                break;
            case 4:
                tvPayType.setText("余额支付");
                break;
            default:
                tvPayType.setText("/");
                break;
        }

        tvShouldPay.setText("￥"+mOrderDetailBean.getOrderActualMoney());
        tvPriceTotal.setText("￥"+mOrderDetailBean.getProductTotalMoney());
        tvPriceDiscount.setText("-￥"+mOrderDetailBean.getProductDiscountMoney());
        // Total item count is computed from the goods list and inserted into a string resource
        // format.
        tvGoodsSum.setText(String.format(mContext.getResources().getString(R.string.format_goods_sum), BizGoodsUtil.getTotalSum(mGoodsInOrderList)));

        // Refreshes the list after each fetch, so a re-fetch after a price change shows the new
        // prices.
        mAdapterGoodsInOrderCommon.setNewData(mGoodsInOrderList);
        ImageLoaderUtils.displayCircle(mContext,ivAvatar,mOrderDetailBean.getHeadPicUrl());

        // Change-price and ship are hidden first and shown again only by the status cases below
        // that allow them, so a re-fetch after payment or shipping removes stale buttons.
        tvChangePrice.setVisibility(View.GONE);
        tvDeliveryGoods.setVisibility(View.GONE);

        // Status handling depends on type: type 1 also handles shipping states 2 and 3, type 2
        // handles pickup state 4, and type 3 only handles unpaid, done and closed; any other
        // status leaves the status text as it was.
        switch (mOrderDetailBean.getOrderType()) {
            case 1:
                switch (mOrderDetailBean.getOrderStatus()) {
                    case 1:
                        tvOrderStatus.setText("待支付");
                        tvCloseOrder.setVisibility(View.VISIBLE);
                        tvChangePrice.setVisibility(View.VISIBLE);
                        // Unpaid orders show close and change-price and start a timer from the
                        // server's remaining time in milliseconds.
                        countDown(mOrderDetailBean.getRemainingPaymentTime());
                        break;
                    case 2:
                        tvOrderStatus.setText("待发货");
                        tvDeliveryGoods.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tvOrderStatus.setText("已发货");
                        tvCheckDelivery.setVisibility(View.VISIBLE);
                        break;

                    case 5:
                        tvOrderStatus.setText("已完成");
                        break;
                    case 6:
                        tvOrderStatus.setText("已关闭");
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                switch (mOrderDetailBean.getOrderStatus()) {
                    case 1:
                        tvOrderStatus.setText("待支付");
                        tvCloseOrder.setVisibility(View.VISIBLE);
                        tvChangePrice.setVisibility(View.VISIBLE);
                        countDown(mOrderDetailBean.getRemainingPaymentTime());
                        break;
                    case 5:
                        tvOrderStatus.setText("已完成");
                        break;
                    case 6:
                        tvOrderStatus.setText("已关闭");
                        break;
                    case 4:
                        tvOrderStatus.setText("待自提");
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                switch (mOrderDetailBean.getOrderStatus()) {
                    case 1:
                        tvOrderStatus.setText("待支付");
                        tvCloseOrder.setVisibility(View.VISIBLE);
                        tvChangePrice.setVisibility(View.VISIBLE);
                        countDown(mOrderDetailBean.getRemainingPaymentTime());
                        break;
                    case 5:
                        tvOrderStatus.setText("已完成");
                        break;
                    case 6:
                        tvOrderStatus.setText("已关闭");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取订单详情
     */
    private void sendRequestGetOrderDetail(String orderCode) {
        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only a success code parses and binds; any other code is ignored here, so the
                // previous data stays on screen.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    mOrderDetailBean = JsonUtil.getObject(baseResponse.getReturnContent(), OrderDetailBean.class);
                    bindOrderDetail();
                }
            }
        };

        // otherListener comes from the base class; the view-lifecycle binding drops the response
        // if the view is destroyed before it arrives.
        ApiMethodGuide.getOrderDetail(new SimpleLbObserver<>(listener, otherListener),
                orderCode, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 关闭订单
     */
    private void sendRequestCloseOrder(String orderCode) {
        // The form body carries only the order number under the key "orderNum".
        Map<String, String> params = new HashMap<>();
        params.put("orderNum", orderCode);
        RequestBody body = BizUtil.getBodyFromMap(params);

        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    // Posted before pop so other order screens can refresh; on failure the server
                    // message is shown and the page stays.
                    EventBus.getDefault().post(new CloseOrderEvent());
                    ToastUtils.showShort("关闭订单成功");
                    pop();
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        };
        ApiMethodGuide.closeOrder(new SimpleLbObserver<>(onNextListener, null), body, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 提交改价参数
     */
    private void sendRequestCommitChangePriceInfo(String json) {
        // The change-price endpoint takes a raw JSON array body, unlike the close request, which
        // goes through a map helper.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);

        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    EventBus.getDefault().post(new OrderChangeEvent());
                    // Fetching again redraws prices and restarts the countdown with the newly
                    // returned remaining time.
                    sendRequestGetOrderDetail(orderNum);
                    ToastUtils.showShort("改价成功");
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        };

        // Any request error shows one fixed failure message instead of the error text, and an
        // expired session is ignored on this call.
        SimpleObserverOtherListener onOtherListener = new SimpleObserverOtherListener() {
            @Override
            public void onError(String error) {
                ToastUtils.showShort("改价失败");
            }

            @Override
            public void onSessionOutOfDate() {
            }
        };

        ApiMethodGuide.changePrice(new SimpleLbObserver<>(onNextListener, onOtherListener), body, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 发完货后回调刷新订单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrders(SendGoodsEvent event) {
        // mUserConfigManager is set in initData, so this check skips refreshes that arrive before
        // initData has run.
        if (mUserConfigManager != null) {
            sendRequestGetOrderDetail(orderNum);
        }
    }

    /**
     * 收到改价数据后提交改价
     */
    @Subscribe
    public void orderDetailChange(ChangePriceEvent event) {
        // No posting thread is named in the annotation, so this runs on the thread that posted the
        // event. An empty or null list commits nothing.
        List<GoodsInOrderBean> changePriceList = event.getList();
        if (changePriceList == null || changePriceList.size() == 0) {
            return;
        }

        List<CommitChangePriceBean> commitChangePriceBeanList = new ArrayList<>();

        for (GoodsInOrderBean b : changePriceList) {
            CommitChangePriceBean bean = new CommitChangePriceBean();
            // Each price string is parsed as a float; null or non-numeric text throws and stops
            // the whole commit. For example, "12.50" becomes 12.5f with its detail code.
            bean.setDiscountPrice(Float.parseFloat(b.getDiscountPrice()));
            bean.setOrderDetailCode(b.getOrderDetailCode());
            commitChangePriceBeanList.add(bean);
        }

        // The JSON array of code and price pairs is sent as one request for all changed lines.
        sendRequestCommitChangePriceInfo(JsonUtil.getGson().toJson(commitChangePriceBeanList));
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns true in every case, so a fromMode other than 0 or 1 consumes the back press
        // without leaving.
        if(fromMode==1){
            getActivity().finish();
        }else if(fromMode==0){
            pop();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same exit rule as onBackPressedSupport: mode 1 finishes the host Activity and mode 0
            // pops this page.
            case R.id.image_left://返回
                if(fromMode==1){
                    getActivity().finish();
                }else if(fromMode==0){
                    pop();
                }
                break;
            case R.id.tv_close_order://关闭订单
                // Closing needs confirmation; only onSure sends the request, and cancel does
                // nothing.
                DialogMakeSure dialogMakeSure = new DialogMakeSure(mContext);
                Dialog dialog = dialogMakeSure.getDialog("是否关闭该订单?");
                dialog.show();
                dialogMakeSure.setOnDialogClickListener(new DialogMakeSure.OnDialogClickListener() {
                    @Override
                    public void onSure(DialogInterface dialog, int which) {
                        sendRequestCloseOrder(mOrderDetailBean.getOrderNum());
                    }

                    @Override
                    public void onCancel(DialogInterface dialog, int which) {
                    }
                });
                break;
            case R.id.tv_change_price://改价
                // The change-price screen receives the current goods list and reports back through
                // ChangePriceEvent, which orderDetailChange turns into a commit.
                start(FragmentChangePrice.newInstance(mGoodsInOrderList));
                break;
            case R.id.tv_deliver_goods://发货
                start(FragmentSendGoods.newInstance(mOrderDetailBean.getOrderNum()));
                break;
            case R.id.tv_check_delivery://查看物流
                // Dev mode 3 picks one delivery page base address and every other mode picks the
                // other; both append the order number.
                if (AppConfigManager.getAppconfigManager(mContext).getDevMode() == 3) {
                    start(FragmentCheckDelivery.newInstance("https://singlepage.example/v2/express?orderNum=" + mOrderDetailBean.getOrderNum()));
                } else {
                    start(FragmentCheckDelivery.newInstance("http://192.168.1.102:8088/v2/express?orderNum=" + mOrderDetailBean.getOrderNum()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the countdown view and restarts ticking once per second from the given remaining time.
     */
    private void countDown(long time) {
        tvCountDown.setVisibility(View.VISIBLE);
        // The timer is rebuilt on every call, so a later call, such as the refresh after a price
        // change, uses the newly returned remaining time.
        if (countDown != null) {
            countDown.cancel();
        }
        countDown = new MyCountDown(time, 1000);
        countDown.start();
    }

    /**
     * Inner class, so each tick and finish writes to this fragment's views and context directly.
     */
    class MyCountDown extends CountDownTimer {

        public MyCountDown(long millsInFuture, long countDown) {
            super(millsInFuture, countDown);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            tvCountDown.setClickable(false);
            // The remaining time is formatted as mm:ss, so 90,000 ms prints "01:30", and it is
            // placed into a string resource format.
            tvCountDown.setText(String.format(mContext.getResources().getString(R.string.format_count_down), TimeUtils.millis2String(millisUntilFinished, new SimpleDateFormat("mm:ss"))));
            SpannableString spannableString = new SpannableString(tvCountDown.getText().toString());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(253, 91, 89));
            // Colors the characters at indices 1 through 5 (end exclusive 6) of the formatted
            // text; this relies on the resource format putting the time at those positions.
            spannableString.setSpan(colorSpan, 1, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCountDown.setText(spannableString);
        }

        @Override
        public void onFinish() {
            // When the time runs out the label switches to a closed message, whatever the server
            // state is.
            tvCountDown.setClickable(true);
            tvCountDown.setText("订单已关闭");
            // The dialog is only shown while the fragment still has a manager, so a detached
            // fragment skips it.
            if (getFragmentManager() != null) {
                final DialogLbCommon dialogLbCommon = DialogLbCommon.getDialogLbCommon(0, "订单已失效", "确定");
                dialogLbCommon.show(getFragmentManager(), getPageTag());
                dialogLbCommon.setOnOneButtonClickListener(new DialogLbCommon.OnOneButtonClickListener() {
                    @Override
                    public void onOneButtonClick() {
                        dialogLbCommon.dismiss();
                        // Confirming the expired-order dialog leaves the page by pop, whatever
                        // fromMode is.
                        pop();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling first stops ticks from writing to views that are about to be released.
        if (countDown != null) {
            countDown.cancel();
        }
        EventBus.getDefault().unregister(this);
        if (incomingMessageObserver != null) {
            // Passing false removes the same observer instance that was registered with true.
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        }
        // Called last so cleanup runs while the fragment's state is still intact.
        super.onDestroyView();
    }
}
