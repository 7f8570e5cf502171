/*
 * Shows the payment screen for a committed order and waits for a pushed payment result. `onCreate`
 * reads the order reply and member code from the extras and loads `FragmentPayOrder` as root. It
 * then registers `LbReceiver` for the PAID and FAIL actions and subscribes to EventBus;
 * `onDestroy` undoes both. On PAID it asks the server to confirm the payment and opens the success
 * result only when the server agrees. On FAIL it opens the failure result directly.
 * `SwitchPayTypeEvent` keeps the stored pay mode current, so the confirmation carries the mode the
 * user last chose.
 */
package com.lb.shopguide.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.constants.AppConstant;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseActivity;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.order.CommitOrderReplyBean;
import com.lb.shopguide.event.guide.SwitchPayTypeEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentPayOrder;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentPayResult;
import com.lb.shopguide.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {
    @Override protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        // `initData` creates `mLbReceiver`, so it must run before `registerReceiver`, which
        // registers that instance.
        initData();
        registerReceiver();
        EventBus.getDefault().register(this);
    }

    /** A switched pay mode is the one a pushed payment is confirmed with. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayTypeSwitched(SwitchPayTypeEvent event) {
        // Only the pay mode is copied over; the order number stays the one from the launching
        // intent.
        mReplyBean.setPayMode(event.getReplyBean().getPayMode());
    }

    private LbReceiver mLbReceiver;
    /**
     * Comes from the launch extras and is the bean whose order number and pay mode the confirm
     * request sends.
     */
    private CommitOrderReplyBean mReplyBean;
    private String mMemberCode;
    /**
     * Set by the mere presence of the `QUICK_PAY_MODE` key; the value stored under it is never
     * read.
     */
    private boolean quickPayFlag = false;

    private void initData () {
        mLbReceiver = new LbReceiver();

        Bundle bundle = getIntent().getExtras();
        // Cast from the serialized extra under `COMMIT_REPLY_BEAN`; the same object is handed to
        // the root fragment.
        mReplyBean = (CommitOrderReplyBean) bundle.getSerializable("COMMIT_REPLY_BEAN");
        mMemberCode = bundle.getString("MEMBER_CODE");

        if (bundle.containsKey("QUICK_PAY_MODE")) {
            quickPayFlag = true;
        }

        loadRootFragment(R.id.fl_container, FragmentPayOrder.newInstance(mReplyBean, mMemberCode));
    }

    @Override public FragmentAnimator onCreateFragmentAnimator () {
        return super.onCreateFragmentAnimator();
    }

    /**
     * The request body is built from `mReplyBean`, not from `bean`. `bean` (parsed from the push)
     * is only passed on to the result screen.
     */
    private void sendRequestConfirmOrderPay (final CommitOrderReplyBean bean) {
        HashMap params = new HashMap<>();
        params.put("orderNum", mReplyBean.getOrderNum());
        params.put("payMode", mReplyBean.getPayMode());

        RequestBody body = BizUtil.getBodyFromMap(params);

        SimpleObserverOnNextListener paySuccessOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override public void onNext (BaseResponse response) {
                // Only a success return code opens the result. Otherwise the server's message is
                // toasted and the current screen stays.
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    ((SupportFragment) getTopFragment()).start(FragmentPayResult.newInstance(true, bean));
                } else {
                    ToastUtils.showShort(response.getMessage());
                }
            }
        };

        SimpleObserverOtherListener failedListener = new SimpleObserverOtherListener() {
            @Override public void onError (String msg) {
                ToastUtils.showShort("确认支付订单异常");
            }

            @Override public void onSessionOutOfDate () {

            }
        };

        // The call is given `ActivityEvent.PAUSE` as the lifecycle event it is tied to.
        ApiMethodGuide.confirmOrderPay(new SimpleLbObserver<BaseResponse>(paySuccessOnNextListener, failedListener), body, this, ActivityEvent.PAUSE);
    }

    private void registerReceiver () {
        IntentFilter filter = new IntentFilter();
        filter.addAction("PAID");
        filter.addAction("FAIL");
        // With a permission given, Android delivers only broadcasts whose sender holds
        // `AppConstant.PERMISSION_BROADCAST`.
        registerReceiver(mLbReceiver, filter, AppConstant.PERMISSION_BROADCAST, null);
    }

    private void unRegisterReceiver () {
        // Guards against unregistering when `initData` never created the receiver.
        if (mLbReceiver != null) {
            unregisterReceiver(mLbReceiver);
        }
    }

    public boolean isQuickPayFlag () {
        return quickPayFlag;
    }

    /**
     * session过期. The main screen under this one finishes too, so the role screen the logout opens
     * is the task's root and stays.
     */
    public void onSessionOutOfDate () {
        finishAffinity();
        BizUtil.logout(this, UserConfigManager.getInstance(this));
    }

    /**
     * 接收推送的支付结果
     */
    public class LbReceiver extends BroadcastReceiver {
        /**
         * Registered without a handler, so it runs on the main thread and may start fragments
         * directly.
         */
        @Override public void onReceive (Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            CommitOrderReplyBean bean = null;
            try {
                // The push payload is a JSON string in the JPush extra. For example,
                // `{"orderNum":"A1","actualPayMoney":"12.5"}` gives order A1 with total 12.5f. The
                // money is read as a string and then parsed.
                JSONObject object = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                bean = new CommitOrderReplyBean();
                bean.setOrderNum(object.getString("orderNum"));
                bean.setOrderTotalMoney(Float.parseFloat(object.getString("actualPayMoney")));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The intent filter only admits PAID and FAIL, so any other action reaching here does
            // nothing.
            if (intent.getAction().equals("PAID")) {
                sendRequestConfirmOrderPay(bean);
            } else if (intent.getAction().equals("FAIL")) {
                ((SupportFragment) getTopFragment()).start(FragmentPayResult.newInstance(false, bean));
            }
        }
    }

    @Override public boolean onKeyDown (final int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onDestroy () {
        super.onDestroy();

        // Mirrors the registrations made in `onCreate`, so neither the bus nor the system keeps a
        // reference to this activity.
        EventBus.getDefault().unregister(this);
        unRegisterReceiver();
    }
}
