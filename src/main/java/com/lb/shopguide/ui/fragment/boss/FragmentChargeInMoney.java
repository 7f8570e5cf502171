/*
 * Runs a top-up screen: the user enters an amount and picks Alipay or WeChat Pay in a dialog. A
 * valid amount is posted with payMode, and the reply is either an Alipay order string run by
 * PayTask on a worker thread or the fields of a WeChat PayReq. After Alipay succeeds, mHandler
 * reads the order number from the result and confirms the order. For WeChat the number comes from
 * the server reply, and confirmation waits for a WxPaySuccessEvent on EventBus. chargeInType and
 * orderNum are shared by these steps, and a confirmed order posts two events and closes the
 * screen.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.WxPaySuccessEvent;
import com.lb.shopguide.entity.pay.AuthResult;
import com.lb.shopguide.entity.pay.PayResult;
import com.lb.shopguide.event.boss.ChargeInEvent;
import com.lb.shopguide.event.boss.RookieChargeInMoneyEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.dialog.DialogChooseChargeinType;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentChargeInMoney extends BaseCommonFragment implements View.OnClickListener {
    ClearTitleBar ctb;
    RelativeLayout layoutChargeType;
    TextView tvChargeIn;
    TextView tvChargeType;
    EditText etMoney;
    ImageView ivChargeType;

    private DialogChooseChargeinType dialogChooseChargeinType;
    //1：支付宝,2：微信支付
    private int chargeInType;
    //微信支付
    private IWXAPI api;
    /**
     * Order number handed to the confirm request. wechatPay sets it from rechargeOrderNum and
     * getOrderNum sets it from out_trade_no, so one of them must run before
     * sendRequestConfirmOrderCharge.
     */
    private String orderNum;


    public static FragmentChargeInMoney newInstance (){
        return new FragmentChargeInMoney ();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_boss_charge_in;
    }

    @Override
    public void initData() {
        // Registration lets onWxPaySuccess receive events; it is paired with the unregister in
        // onDestroyView.
        EventBus.getDefault ().register (this);
        // Starts on Alipay to match the label set in initView.
        chargeInType = 1;
        // The same app id is passed to registerApp here and again in wechatPay before each
        // request.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initView() {
        ctb = (ClearTitleBar) view.findViewById (R.id.ctb);
        layoutChargeType = (RelativeLayout) view.findViewById (R.id.layout_charge_type);
        tvChargeIn = (TextView) view.findViewById (R.id.tv_charge_in);
        tvChargeType = (TextView) view.findViewById (R.id.tv_charge_type);
        etMoney = (EditText) view.findViewById (R.id.et_charge_money);
        ivChargeType = (ImageView) view.findViewById (R.id.iv_charge_type);
        ctb.setTvTitle ("充值");
        ctb.setLeftImageSrc (R.drawable.iv_back);
        ctb.setOnLeftImageListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                pop ();
            }
        });
        tvChargeType.setText ("支付宝");
        initListener ();
    }




    private void initListener() {
        tvChargeIn.setOnClickListener (this);
        layoutChargeType.setOnClickListener (this);
    }

    private void showChooseChargeTypeDialog() {
        // The listener is set after show on each opening. Each callback dismisses the dialog and
        // updates type, label and icon together, so the request sends the mode the screen shows.
        dialogChooseChargeinType = DialogChooseChargeinType.getDialogChooseChargeinType ();
        dialogChooseChargeinType.show (getFragmentManager (), getPageTag ());
        dialogChooseChargeinType.setChooseTypeListener (new DialogChooseChargeinType.OnSetChooseTypeListener () {
            @Override
            public void onAliPayClick() {
                dialogChooseChargeinType.dismiss ();
                chargeInType = 1;
                tvChargeType.setText ("支付宝");
                ivChargeType.setImageResource (R.drawable.iv_alipay_pay_charge);
            }

            @Override
            public void onWechatPayClick() {
                dialogChooseChargeinType.dismiss ();
                chargeInType = 2;
                tvChargeType.setText ("微信支付");
                ivChargeType.setImageResource (R.drawable.iv_wechat_pay_charge);
            }
        });
    }


    /*****************************接口请求********************begin*/

    private void sendRequestChargeInMoney() {
        RequestBody requestBody = getRequestBody ();
        if (requestBody == null) {
            return;
        }
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse> () {
            @Override
            public void onNext(BaseResponse response) {
                // Only a success code starts payment. The chosen provider decides how
                // returnContent is read: its string form becomes the Alipay order info, or it is
                // converted into a JSONObject for WeChat.
                if (response.getReturnCode () == ResponseCode.RESPONSE_SUCCESS) {
                    if (chargeInType == 1) {
                        aliPay (response.getReturnContent ().toString ());
                    }else if (chargeInType == 2) {
                        wechatPay (JsonUtil.getJsonObjectFromMap (response.getReturnContent ()));
                    }
                }else {
                    ToastUtils.showShort (response.getMessage ());
                }
            }
        };
        // The DESTROY_VIEW event ties the request to the view, so its callbacks stop once the view
        // is destroyed.
        ApiMethodBoss.chargeInOutMoney (new SimpleLbObserver<BaseResponse> (onNextListener, otherListener), requestBody, FragmentChargeInMoney.this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Reads the field at click time. The amount goes as the raw typed string and payMode as the
     * int 1 or 2, so typing 12.50 with WeChat chosen gives moneyAmount "12.50" and payMode 2.
     */
    private RequestBody getRequestBody() {
        String chargeInMoney = etMoney.getText ().toString ();
        HashMap<String, Object> map = new HashMap<> ();
        map.put ("moneyAmount", chargeInMoney);
        //1：支付宝,2：微信支付
        map.put ("payMode", chargeInType);
        RequestBody requestBody = BizUtil.getBodyFromMap (map);
        return requestBody;
    }

    /**
     * 支付充值成功后
     */
    private void sendRequestConfirmOrderCharge() {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse> () {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode () == ResponseCode.RESPONSE_SUCCESS) {
                    // Both events go out before pop, so subscribers learn of the top-up before
                    // this screen closes.
                    EventBus.getDefault ().post (new RookieChargeInMoneyEvent ());
                    EventBus.getDefault ().post (new ChargeInEvent ());
                    pop ();
                }else {
                    ToastUtils.showShort (response.getMessage ());
                }
            }
        };
        // Uses whatever orderNum holds at call time. On the Alipay path, getOrderNum leaves it
        // unchanged when the key is missing or the result does not parse.
        ApiMethodBoss.confirmOrderCharge (new SimpleLbObserver<BaseResponse> (onNextListener, otherListener), orderNum, FragmentChargeInMoney.this, FragmentEvent.DESTROY_VIEW);
    }

    /*****************************接口请求********************end*/

    /**
     * 支付宝支付
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The order number has to be parsed first because the confirm request
                        // reads it from orderNum.
                        getOrderNum (resultInfo);
                        sendRequestConfirmOrderCharge ();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(mContext,
                                "授权成功" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(mContext,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on a new thread.
                // The result map then travels to mHandler tagged SDK_PAY_FLAG.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void wechatPay(JSONObject jsonObject) {
        try {
            PayReq request = new PayReq();
            // orderNum is read before the payment fields, so it stays set even if a later key is
            // missing. Any missing key throws JSONException, which is printed, and no request is
            // sent.
            orderNum = jsonObject.getString ("rechargeOrderNum");
            request.appId = jsonObject.getString ("appid");
            request.partnerId = jsonObject.getString ("partnerid");
            request.prepayId= jsonObject.getString ("prepayid");
            request.nonceStr= jsonObject.getString ("noncestr");
            request.timeStamp= jsonObject.getString ("timestamp");
            request.packageValue = jsonObject.getString ("package");
            request.sign= jsonObject.getString ("sign");
            request.extData= "android data";
            api.registerApp ("YOUR_WECHAT_APP_ID");
            api.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获得订单号
     */
    private void getOrderNum(String orderNumJson) {
        try {
            // Expects the result to be JSON holding an alipay_trade_app_pay_response object. A
            // missing object or unparseable text is caught and printed, leaving orderNum
            // unchanged.
            JSONObject jsonObject = new JSONObject (orderNumJson);
            JSONObject response = jsonObject.getJSONObject ("alipay_trade_app_pay_response");
            if (response.has ("out_trade_no")) {
                orderNum = response.getString ("out_trade_no");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void finishRefresh() {
    }

    /**
     * 用户信息过期
     */
    @Override
    public void sessionOutOfDate() {
        ((BossMainActivity)getActivity()).onSessionOutOfDate ();
    }

    /**
     * 接口请求错误
     *
     * @param message 错误描述信息
     */
    @Override
    public void requestError(String message) {
        // finishRefresh is empty in this class, so only the toast has an effect.
        ToastUtils.showShort (message);
        finishRefresh ();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown, so events stop reaching a fragment that has no
        // view.
        EventBus.getDefault ().unregister (this);
        super.onDestroyView();
    }

    /**
     * Uses EventBus's default posting mode, so it runs on whichever thread posts the event. It
     * confirms with the orderNum set by wechatPay.
     */
    @Subscribe
    public void onWxPaySuccess(WxPaySuccessEvent wxPaySuccessEvent) {
        sendRequestConfirmOrderCharge ();
    }


    private boolean isZeroOrNotNumber(String s) {
        try {
            // Float.parseFloat trims surrounding whitespace, so " 5 " counts as a number. "0.00"
            // parses to 0 and returns true, and "abc" throws and also returns true.
            return Float.parseFloat (s) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @Override
    public String getPageTag() {
        return FragmentChargeInMoney.class.getName ();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId ()) {
            case R.id.layout_charge_type:
                showChooseChargeTypeDialog ();
                break;
            case R.id.tv_charge_in:
                // Rejects empty text, text that is not a number, and any value equal to zero, such
                // as "0" or "0.00"; any other amount is sent as typed.
                String s = etMoney.getText ().toString ();
                if (TextUtils.isEmpty (s)) {
                    ToastUtils.showShort ("请输入充值金额");
                } else if (isZeroOrNotNumber (s)) {
                    ToastUtils.showShort ("请输入正确的充值金额");
                } else {
                    sendRequestChargeInMoney ();
                }

                break;
            default:
                break;
        }
    }
}
