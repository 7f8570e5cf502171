/*
 * Shows an Alipay payment screen for one order: a QR code built from the order's pay code, the
 * store logo and the total price. Arguments from newInstance are read in initData, and initView
 * then styles the title bar and calls bindData to draw the code. A tap on refresh fetches a new
 * code and redraws it, confirm asks the server to mark the order paid and opens the result page,
 * and back or the left icon asks first, then closes the order and finishes the activity.
 * mReplyBean is shared state across all of these paths and is replaced on each successful refresh.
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

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付宝收款页
 */

public class FragmentPayAlipay extends BaseCommonFragment {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_change_type)
    TextView tvPayType;
    @BindView(R.id.tv_sure_pay_order)
    TextView tvConfirmOrderPay;
    @BindView(R.id.iv_barcode)
    ImageView ivBarcode;
    /**
     * The current order reply. It is set from the arguments and swapped for the server's bean
     * after a QR refresh, so later requests use the newest copy.
     */
    private CommitOrderReplyBean mReplyBean;
    /**
     * Pay mode as first received, kept so it can be put back on beans that come from a refresh.
     */
    private String payMode;
    /**
     * Member code passed on to the change-pay-type dialog.
     */
    private String mMemberCode;

    /**
     * Packs the order reply and member code into the arguments so that initData can restore them
     * after the fragment is recreated.
     */
    public static FragmentPayAlipay newInstance(CommitOrderReplyBean replyBean, String memberCode) {
        FragmentPayAlipay payAlipay = new FragmentPayAlipay();
        Bundle bundle = new Bundle();
        bundle.putSerializable("COMMIT_REPLY_BEAN", replyBean);
        bundle.putString("MEMBER_CODE", memberCode);
        payAlipay.setArguments(bundle);
        return payAlipay;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_alipay;
    }

    @Override
    public void initData() {
        // mUserConfigManager must be set here because bindData reads the store logo URL from it.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        Bundle bundle = getArguments();
        // Without the reply key, mReplyBean stays null, and initView's bindData would then throw
        // on the first getter.
        if (bundle.containsKey("COMMIT_REPLY_BEAN")) {
            mReplyBean = (CommitOrderReplyBean) bundle.getSerializable(
                    "COMMIT_REPLY_BEAN");
            payMode = mReplyBean.getPayMode();
        }
        if (bundle.containsKey("MEMBER_CODE")) {
            mMemberCode = bundle.getString("MEMBER_CODE");
        }
    }

    @Override
    public void initView() {
        ntb.setTitleText("支付宝收款");
        ntb.setTitleColor(getResources().getColor(R.color.white));
        // The title bar gets a fixed blue (0, 175, 255) rather than a theme color.
        ntb.setBackground(Color.rgb(0, 175, 255));
        ntb.setLeftImageSrc(R.drawable.iv_back_white);
        ntb.setRightImageSrc(R.drawable.iv_refresh_barcode);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBackDialog();
            }
        });
        ntb.setOnRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast double taps are ignored so that one tap sends one refresh request.
                if (!ClickUtil.isFastDoubleClick()) {
                    sendRequestRefreshQrCode(mReplyBean.getOrderNum());
                }
            }
        });
        bindData();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {
        ((PayActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public String getPageTag() {
        return FragmentPayAlipay.class.getName();
    }

    /**
     * Returning true consumes the back press, so leaving always goes through the confirmation
     * dialog.
     */
    @Override
    public boolean onBackPressedSupport() {
        showBackDialog();
        return true;
    }

    private void showBackDialog() {
        DialogMakeSure dialogMakeSure = new DialogMakeSure(mContext);
        dialogMakeSure.getDialog("是否放弃本次支付?").show();
        // The listener is set after show(); the sure and cancel callbacks only fire on a later
        // tap, so this order still works.
        dialogMakeSure.setOnDialogClickListener(new DialogMakeSure.OnDialogClickListener() {
            @Override
            public void onSure(DialogInterface dialog, int which) {
                // Other pages are told that payment was given up before the close request goes
                // out; the activity finishes only when that request answers.
                EventBus.getDefault().post(new GiveupPayEvent());
                sendRequestCloseOrder();
            }

            @Override
            public void onCancel(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Builds the QR bitmap, encodes it as PNG bytes and loads them through Glide with no disk
     * caching, so each refresh is drawn from the new bytes. If encoding throws WriterException,
     * the code image stays unchanged but the logo and price are still bound.
     */
    private void bindData() {
        try {
            // The side is 210 dp converted to pixels, for example 210 × 3.0 density = 630 px
            // square.
            Bitmap barCode = BarcodeUtil.createQRCode(mReplyBean.getPayQrCode(), (int) (210 *
                    GuideApplication.getAppContext().getResources()
                            .getDisplayMetrics().density));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            barCode.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] picArray = baos.toByteArray();
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .error(R.drawable.iv_default_avatar)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            ImageLoaderUtils.getGlideManager()
                    .load(picArray)
                    .apply(options)
                    .into(ivBarcode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // This runs again on each refresh, so the round logo is reloaded along with the code.
        ImageLoaderUtils.displayCircle(mContext, ivShopLogo, mUserConfigManager.getStoreLogoUrl());
        // The total is shown after a yuan sign, for example 12.5 becomes ￥12.5.
        tvPrice.setText("￥" + mReplyBean.getOrderTotalMoney());
    }

    /**
     * The close request carries only the order number. The null second listener means no session
     * or error callbacks are given.
     */
    private void sendRequestCloseOrder() {
        HashMap map = new HashMap<>();
        map.put("orderNum", mReplyBean.getOrderNum());
        RequestBody body = BizUtil.getBodyFromMap(map);
        SimpleObserverOnNextListener closeOrderNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode() != ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    ToastUtils.showShort(response.getMessage());
                }
                // The activity finishes whether or not closing succeeded; on failure the server
                // message is only shown as a toast.
                getActivity().finish();
            }
        };
        SimpleLbObserver<BaseResponse> closeOrderObserver = new SimpleLbObserver<>(closeOrderNextListener, null);
        ApiMethodGuide.closeOrder(closeOrderObserver, body, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * The order number comes from mReplyBean but the pay mode comes from bean; payOrder passes
     * mReplyBean, so both come from the same object.
     */
    private void sendRequestConfirmOrderPay(CommitOrderReplyBean bean) {
        HashMap map = new HashMap<>();
        map.put("orderNum", mReplyBean.getOrderNum());
        map.put("payMode", bean.getPayMode());
        RequestBody body = BizUtil.getBodyFromMap(map);

        SimpleObserverOnNextListener confirmOrderPayNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // On success, the result page is pushed onto the top fragment of the stack, not
                // onto this one, and is marked as a success.
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    ((SupportFragment) getTopFragment()).start
                            (FragmentPayResult.newInstance(true, bean));
                } else {
                    ToastUtils.showShort(response.getMessage());
                }
            }
        };
        // Network errors show a fixed toast; an expired session is ignored in this request.
        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onSessionOutOfDate() {

            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort("确认支付订单异常");
            }
        };
        SimpleLbObserver<BaseResponse> confirmOrderPayObserver = new SimpleLbObserver<>
                (confirmOrderPayNextListener, otherListener);
        ApiMethodGuide.confirmOrderPay(confirmOrderPayObserver, body, this, FragmentEvent
                .DESTROY_VIEW);
    }

    @OnClick(R.id.tv_change_type)
    void changeType() {
        // The dialog opens only when the bean has a pay mode. After a refresh that relies on the
        // mode that was put back in onNext below.
        if (mReplyBean.getPayMode() != null) {
            DialogChangePayType dialog = DialogChangePayType.getDialogChangePayType(mReplyBean, mMemberCode);
            dialog.show(getFragmentManager(), getPageTag());
        }
    }

    @OnClick(R.id.tv_sure_pay_order)
    void payOrder() {
        sendRequestConfirmOrderPay(mReplyBean);
    }

    /**
     * Asks the server for a new code for this order, using the type argument 1. On success, the
     * returned JSON replaces mReplyBean and the screen is redrawn; other return codes change
     * nothing.
     */
    private void sendRequestRefreshQrCode(String orderNum) {
        SimpleObserverOnNextListener nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    mReplyBean = (CommitOrderReplyBean) JsonUtil.getObject(response
                            .getReturnContent(), CommitOrderReplyBean.class);
                    // The new bean gets the pay mode captured in initData, so changeType and
                    // confirm keep seeing it.
                    mReplyBean.setPayMode(payMode);
                    bindData();
                }
            }
        };
        SimpleLbObserver<BaseResponse> observer = new SimpleLbObserver<>(nextListener,
                otherListener);
        ApiMethodGuide.refreshQrCode(observer, orderNum, 1, this, FragmentEvent.DESTROY_VIEW);
    }
}
