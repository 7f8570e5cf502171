/*
 * Runs a withdrawal screen for the account passed in the arguments. initData fetches the fee rate
 * and balance, and bindBalance shows the balance and turns the rate into poundage. A text watcher
 * recomputes the fee and total deduction on every edit, enabling the button only when the
 * deduction fits the balance. chargeClickable carries that result to chargeOut, which rechecks the
 * amount and posts it; success posts a ChargeOutEvent and closes the screen. Views are injected by
 * the ButterKnife binding class.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.event.boss.ChargeOutEvent;
import com.lb.shopguide.http.method.ApiMethodBoss;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.lb.MathDecimalUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentChargeOutMoney extends BaseCommonFragment {

    @BindView(R.id.ctb)
    ClearTitleBar ctb;
    @BindView(R.id.et_charge_money)
    EditText etMoney;
    @BindView(R.id.tv_charge_account)
    TextView tvAccount;
    @BindView(R.id.tv_charge_out)
    TextView tvChargeOut;
    @BindView(R.id.tv_service_charge)
    TextView tvServiceCharge;

    private String account;
    private String withdrawCashPoundage;
    private String accountBalance;
    /**
     * Fee rate applied as a fraction of the amount. It stays null until bindBalance runs after the
     * info request succeeds, and the watcher disables the button while it or accountBalance is
     * null.
     */
    private Double poundage;
    /**
     * Set only by setChargeEnable; chargeOut ignores clicks while it is false.
     */
    private boolean chargeClickable = false;

    /**
     * Stores the account under RECEIVE_ACCOUNT for initData to read back; the code uses it only
     * for the account label.
     */
    public static FragmentChargeOutMoney newInstance (String account) {
        FragmentChargeOutMoney fragment = new FragmentChargeOutMoney ();
        Bundle args = new Bundle ();
        args.putString ("RECEIVE_ACCOUNT", account);
        fragment.setArguments (args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_boss_charge_out;
    }

    @Override
    public void initData() {
        Bundle args = getArguments ();
        if (args.containsKey ("RECEIVE_ACCOUNT")) {
            account = args.getString ("RECEIVE_ACCOUNT");
        }
        // The request is asynchronous, so the first edits can happen before poundage and
        // accountBalance are known.
        getWithdrawCashInfo ();
    }

    @Override
    public void initView() {
        ctb.setTvTitle ("提现");
        ctb.setLeftImageSrc (R.drawable.iv_back);
        ctb.setOnLeftImageListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                pop ();
            }
        });
        bindData ();
    }

    private void bindData() {
        if (etMoney != null) {
            KeyboardUtils.showSoftInput (etMoney);
        }
        tvAccount.setText (account+" 支付宝账户");
        etMoney.addTextChangedListener (new TextWatcher () {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field disables the button and puts the balance line back in place
                // of the fee line.
                if (TextUtils.isEmpty (s.toString ())) {
                    setChargeEnable (false);
                    bindBalance ();
                } else if (poundage == null || accountBalance == null) {
                    setChargeEnable (false);
                } else {
                    String chargeMoney = s.toString ();
                    try {
                        // Parsed here only to reject text that is not a number, such as a lone "."
                        // or "-".
                        Double.parseDouble (chargeMoney);
                    } catch (NumberFormatException e) {
                        setChargeEnable (false);
                        return;
                    }
                    //手续费
                    String serviceChargeMoney = MathDecimalUtil.formatDouble (Double.parseDouble (chargeMoney) * poundage);
                    //实际扣除
                    String actualMoney = MathDecimalUtil.formatDouble (Double.parseDouble (chargeMoney) * (poundage + 1));
                    SpannableString span;
                    String s1 = "应扣除金额超过账户余额";
                    // Compares the formatted deduction with the balance. A balance of 100.5
                    // against a deduction of 101 shows the warning and disables the button, while
                    // an equal balance still allows the withdrawal.
                    if (Double.parseDouble (actualMoney) > Double.parseDouble (accountBalance)) {
                        span = new SpannableString (s1);
                        span.setSpan (new ForegroundColorSpan(Color.rgb (255,86,57)), 0, s1.length (), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        setChargeEnable (false);
                    } else {
                        s1 = "实际扣除余额￥"+actualMoney+" (￥"+serviceChargeMoney+"手续费)";
                        span = new SpannableString (s1);
                        // Only the part from "(" onward, the fee, is colored.
                        span.setSpan (new ForegroundColorSpan(Color.rgb (255,86,57)), s1.indexOf ("("), s1.length (), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        setChargeEnable (true);
                    }
                    tvServiceCharge.setText (span);
                }
            }
        });
    }

    private void setChargeEnable(boolean isEnable) {
        chargeClickable = isEnable;
        if (isEnable) {
            tvChargeOut.setBackgroundResource (R.drawable.bg_round_corner_red_6dp);
        } else {
            tvChargeOut.setBackgroundResource (R.drawable.bg_round_corner_red_6dp_unable);
        }
    }

    private void bindBalance() {
        // Sets poundage here, so the watcher can compute fees only after this has run once.
        poundage = Double.parseDouble (withdrawCashPoundage);
        String s1 = "账户余额￥"+accountBalance;
        tvServiceCharge.setText (s1);
        SpannableString span = new SpannableString (s1);
        // Colors only the amount after the "￥" sign.
        span.setSpan (new ForegroundColorSpan(Color.rgb (22,105,231)), s1.indexOf ("￥")+1, s1.length (), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvServiceCharge.setText (span);
    }

    /**********************接口请求****************Begin*/
    private void getWithdrawCashInfo() {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse> () {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode () == ResponseCode.RESPONSE_SUCCESS) {
                    JSONObject jsonObject = JsonUtil.getJsonObjectFromMap (response.getReturnContent ());
                    try {
                        // Either key missing throws JSONException, which is printed, and
                        // bindBalance is skipped, so poundage stays null and the button stays
                        // disabled. A non-success code also leaves these fields unset, with no
                        // message.
                        withdrawCashPoundage = jsonObject.getString ("withdrawCashPoundage");
                        accountBalance = jsonObject.getString ("accountBalance");
                        bindBalance ();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ApiMethodBoss.getWithdrawCashInfo (new SimpleLbObserver<BaseResponse> (onNextListener, otherListener), FragmentChargeOutMoney.this, FragmentEvent.DESTROY_VIEW);
    }

    private void sendRequestChargeOutMoney() {
        RequestBody requestBody = getRequestBody ();
        if (requestBody == null) {
            return;
        }
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse> () {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode () == ResponseCode.RESPONSE_SUCCESS) {
                    ToastUtils.showShort ("申请成功");
                    EventBus.getDefault ().post (new ChargeOutEvent ());
                    pop ();
                }else {
                    ToastUtils.showShort (response.getMessage ());
                }
            }
        };
        // A local listener is used instead of the shared otherListener. Errors are shown with a
        // prefix, and an expired session does nothing here.
        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener () {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.showShort ("提现失败"+errorMsg);
            }

            @Override
            public void onSessionOutOfDate() {
            }
        };
        ApiMethodBoss.chargeInOutMoney (new SimpleLbObserver<BaseResponse> (onNextListener, otherListener), requestBody, FragmentChargeOutMoney.this, FragmentEvent.DESTROY_VIEW);
    }
    /**********************接口请求****************end*/

    /**
     * 获得请求参数body
     */
    private RequestBody getRequestBody() {
        String chargeInMoney = etMoney.getText ().toString ();
        HashMap<String, Object> map = new HashMap<> ();
        // Sends only moneyAmount, with no payMode key, to the same chargeInOutMoney call the
        // top-up screen uses.
        map.put ("moneyAmount", chargeInMoney);
        RequestBody requestBody = BizUtil.getBodyFromMap (map);
        return requestBody;
    }


    @Override
    public String getPageTag() {
        return FragmentChargeOutMoney.class.getName ();
    }


    /**
     * Bound to the withdraw button; a click on that button calls it.
     */
    @OnClick(R.id.tv_charge_out)
    void chargeOut() {
        // The flag means the watcher last saw a number within the balance. "0" passes that check,
        // so the zero test below still matters.
        if (chargeClickable) {
            String s = etMoney.getText ().toString ();
            if (TextUtils.isEmpty (s)) {
                ToastUtils.showShort ("请输入提现金额");
            } else if (Float.parseFloat (s) == 0) {
                ToastUtils.showShort ("请输入正确的提现金额");
            } else {
                sendRequestChargeOutMoney();
            }
        }
    }

    /**
     * Left empty, so these base-class callbacks do nothing on this screen.
     */
    @Override
    public void finishRefresh() {
    }

    @Override
    public void sessionOutOfDate() {
    }

    @Override
    public void requestError(String message) {
    }
}
