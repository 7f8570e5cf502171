/*
 * Shows a WeChat payment screen for a committed order: the order's pay QR code is drawn into an
 * image, beside the store logo and the order total. From here the user can refresh the code,
 * switch pay type, confirm that payment was received, or give up the order. The reply bean and
 * member code arrive as fragment arguments set by newInstance and read in initData, and bindData
 * later reads mReplyBean from there. A refresh replaces mReplyBean with the server's copy and
 * draws it again. Confirming opens the result page on success. Giving up posts GiveupPayEvent,
 * closes the order and finishes the activity. Every request is tied to FragmentEvent.DESTROY_VIEW.
 */
package com.lb.shopguide.ui.fragment.guide.pay;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.WriterException;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.GuideApplication;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.order.CommitOrderReplyBean;
import com.lb.shopguide.event.guide.GiveupPayEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.PayActivity;
import com.lb.shopguide.ui.dialog.DialogChangePayType;
import com.lb.shopguide.ui.dialog.DialogMakeSure;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BarcodeUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.lb.ClickUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class FragmentPayWechat extends BaseCommonFragment {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_change_type)
    TextView tvPayType;
    @BindView(R.id.tv_sure_pay_order)
    TextView tvConfirmPayOrder;
    @BindView(R.id.iv_barcode)
    ImageView ivBarcode;

    /**
     * Order reply from the arguments. A QR refresh replaces it with the parsed server reply, so
     * later confirm and close requests read the latest copy.
     */
    private CommitOrderReplyBean mReplyBean;
    private String mMemberCode;
    /**
     * Pay mode captured once in initData and written back into each refreshed bean, so the pay
     * mode survives a refresh.
     */
    private String payMode;

    //返回Fragment
    public static FragmentPayWechat newInstance(CommitOrderReplyBean replyBean, String memberCode) {

        // Both values are stored under fixed keys that initData reads back. The bean goes in with
        // putSerializable, so it stays with the fragment's arguments across recreation.
        Bundle args = new Bundle();
        FragmentPayWechat fragment = new FragmentPayWechat();
        args.putSerializable("COMMIT_REPLY_BEAN", replyBean);
        args.putString("MEMBER_CODE", memberCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // Also needed by bindData, which reads the store logo URL from this manager.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        Bundle arguments = getArguments();

        // Other methods read mReplyBean without a null check, so this key is needed in practice.
        // Without it, mReplyBean and payMode stay null.
        if (arguments.containsKey("COMMIT_REPLY_BEAN")) {
            mReplyBean = (CommitOrderReplyBean) arguments.getSerializable("COMMIT_REPLY_BEAN");
            payMode = mReplyBean.getPayMode();
        }

        if (arguments.containsKey("MEMBER_CODE"))
            mMemberCode = arguments.getString("MEMBER_CODE");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_wechat;
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void initView() {

        // The title bar is styled green with white text and icons. The right icon is a refresh
        // image that drives sendRequestRefreshQrCode.
        ntb.setTitleText("微信收款");
        ntb.setTitleColor(getResources().getColor(R.color.white));
        ntb.setBackground(Color.rgb(58, 166, 102));
        ntb.setLeftImageSrc(R.drawable.iv_back_white);
        ntb.setRightImageSrc(R.drawable.iv_refresh_barcode);

        // The back arrow opens the same confirm dialog as the system back key.
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBackDialog();
            }
        });

        ntb.setOnRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh request is sent only when isFastDoubleClick returns false.
                if (!ClickUtil.isFastDoubleClick())
                    sendRequestRefreshQrCode(mReplyBean.getOrderNum());
            }
        });

        // Draws the QR code, logo and price from the bean that initData read.
        bindData();
    }

    /**
     * Session expiry is passed to the hosting activity. The cast requires the host to be a
     * PayActivity.
     */
    @Override
    public void sessionOutOfDate() {
        ((PayActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public String getPageTag() {
        return FragmentPayWechat.class.getName();
    }

    private void bindData() {

        try {
            // The QR side is 210 dp converted to pixels with the screen density, e.g. 210 × 3.0 =
            // 630 px on an xxhdpi screen. The int cast drops any fraction.
            Bitmap qrBitmap = BarcodeUtil.createQRCode(mReplyBean.getPayQrCode(), (int) (210 * GuideApplication.getAppContext().getResources().getDisplayMetrics().density));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is PNG-encoded into a byte array so Glide can load it. The quality value
            // 100 has no effect for lossless PNG.
            qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] bytes = baos.toByteArray();
            // Disk caching is turned off, so the bytes of each refreshed code are not written to
            // Glide's disk cache. If the load fails, the default avatar drawable is shown.
            RequestOptions options = new RequestOptions().fitCenter().error(R.drawable.iv_default_avatar).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE);
            ImageLoaderUtils.getGlideManager().load(bytes).apply(options).into(ivBarcode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        ImageLoaderUtils.displayCircle(mContext, ivShopLogo, mUserConfigManager.getStoreLogoUrl());
        // The text is the yuan sign followed by the total's string form, e.g. a total of 99.5
        // shows as ￥99.5.
        tvPrice.setText("￥" + mReplyBean.getOrderTotalMoney());
    }

    @Override
    public boolean onBackPressedSupport() {

        // Returning true consumes the back press, so leaving this page always goes through the
        // confirm dialog.
        showBackDialog();
        return true;
    }

    private void showBackDialog() {
        DialogMakeSure dialogMakeSure = new DialogMakeSure(mContext);
        dialogMakeSure.getDialog("是否放弃本次支付?").show();
        dialogMakeSure.setOnDialogClickListener(new DialogMakeSure.OnDialogClickListener() {
            @Override
            public void onSure(DialogInterface dialog, int which) {
                // The event is posted before the close request goes out, so subscribers are told
                // whatever the close reply turns out to be.
                EventBus.getDefault().post(new GiveupPayEvent());
                sendRequestCloseOrder();
            }

            @Override
            public void onCancel(DialogInterface dialog, int which) {

            }
        });
    }

    @OnClick(R.id.tv_change_type)
    void changeType() {

        // The pay-type dialog opens only when the bean has a pay mode. Otherwise the tap does
        // nothing.
        if (mReplyBean.getPayMode() != null)
            DialogChangePayType.getDialogChangePayType(mReplyBean,mMemberCode)
                    .show(getFragmentManager(),getPageTag());

    }

    @OnClick(R.id.tv_sure_pay_order)
    void sureOrder() {
        // Confirms with the current bean, which after a refresh is the server's copy.
        sendRequestConfirmOrderPay(mReplyBean);
    }

    //刷新二维码
    private void sendRequestRefreshQrCode(String orderNum) {

        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {

                // On a non-success code, the old bean and the old QR image stay in place.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {

                    // The reply content is parsed as a full order reply and replaces mReplyBean.
                    // Its pay mode is restored from payMode before it is drawn again.
                    mReplyBean = JsonUtil.getObject(baseResponse.getReturnContent(), CommitOrderReplyBean.class);
                    mReplyBean.setPayMode(payMode);
                    bindData();
                }
            }
        };

        // The order number and the value 2 go to refreshQrCode as given. The subscription ends at
        // the view's DESTROY_VIEW event.
        ApiMethodGuide.refreshQrCode(new SimpleLbObserver<>(onNextListener, otherListener), orderNum, 2, this, FragmentEvent.DESTROY_VIEW);

    }


    //完成收款
    private void sendRequestConfirmOrderPay(final CommitOrderReplyBean bean) {
        Map<String, String> map = new HashMap<>();
        // The order number comes from mReplyBean and the pay mode from bean. sureOrder passes
        // mReplyBean itself, so both come from the same bean.
        map.put("orderNum", mReplyBean.getOrderNum());
        map.put("payMode", bean.getPayMode());
        RequestBody requestBody = BizUtil.getBodyFromMap(map);

        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // On success the result page is started on the top fragment with true and the
                // confirmed bean. Any other code shows the server's message.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS)
                    ((SupportFragment) getTopFragment()).start(FragmentPayResult.newInstance(true, bean));
                else
                    ToastUtils.showShort(baseResponse.getMessage());
            }
        };

        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onError(String message) {
                // Request errors show a fixed message instead of the error text passed in.
                ToastUtils.showShort("确认支付订单异常");
            }

            @Override
            public void onSessionOutOfDate() {
                ((PayActivity) getActivity()).onSessionOutOfDate();
            }
        };


        ApiMethodGuide.confirmOrderPay(new SimpleLbObserver<>(onNextListener, otherListener), requestBody, this, FragmentEvent.DESTROY_VIEW);
    }

    //关闭订单
    private void sendRequestCloseOrder() {
        Map<String, String> map = new HashMap<>();
        // Only the order number is sent to close the order.
        map.put("orderNum", mReplyBean.getOrderNum());
        RequestBody requestBody = BizUtil.getBodyFromMap(map);

        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {

                // A non-success reply only shows the server's message. It does not keep the page
                // open.
                if (baseResponse.getReturnCode() != ResponseCode.RESPONSE_SUCCESS)
                    ToastUtils.showShort(baseResponse.getMessage());

                //无论关闭是否成功都结束当前页面
                getActivity().finish();
            }
        };


        // This is the only request here that passes null for the other-listener.
        ApiMethodGuide.closeOrder(new SimpleLbObserver<>(onNextListener, null), requestBody, this, FragmentEvent.DESTROY_VIEW);
    }

}
