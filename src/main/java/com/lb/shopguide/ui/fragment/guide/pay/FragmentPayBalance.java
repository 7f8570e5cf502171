/*
 * Takes payment for an order from a member's balance: the cashier types the pay password, and a
 * full entry sends the pay request. Arguments are restored in initData, which also registers the
 * fragment on EventBus, and initView styles the title bar, hooks the password box and shows the
 * price. A pay reply of either kind pushes the result page through the parent fragment. Back or
 * the left icon asks for confirmation, then closes the order and finishes the activity, and a
 * RePayEvent clears the password box so it can be typed again.
 */
package com.lb.shopguide.ui.fragment.guide.pay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.lb.shopguide.entity.order.CommitOrderReplyBean;
import com.lb.shopguide.event.guide.GiveupPayEvent;
import com.lb.shopguide.event.guide.RePayEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.PayActivity;
import com.lb.shopguide.ui.dialog.DialogChangePayType;
import com.lb.shopguide.ui.dialog.DialogMakeSure;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.ui.view.PasswordEditText;
import com.lb.shopguide.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentPayBalance extends BaseCommonFragment {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_change_type)
    TextView tvPayType;
    @BindView(R.id.et_password)
    PasswordEditText etPassword;
    /**
     * Order reply from the arguments; its order number and total are used by every request and by
     * the price label.
     */
    private CommitOrderReplyBean mReplyBean;
    /**
     * Optional member code; it is sent with the pay request only when it is non-empty.
     */
    private String mMemberCode;

    /**
     * Puts the reply and member code into the arguments so that initData can read them after
     * recreation.
     */
    public static FragmentPayBalance newInstance(CommitOrderReplyBean replyBean, String memberCode) {
        FragmentPayBalance payBalance = new FragmentPayBalance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("COMMIT_REPLY_BEAN", replyBean);
        bundle.putString("MEMBER_CODE", memberCode);
        payBalance.setArguments(bundle);
        return payBalance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_balance;
    }

    @Override
    public void initData() {
        // Registering in initData means clearPassword can receive RePayEvent from then on.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // If the key is absent, mReplyBean stays null, and bindData would throw when initView
        // runs.
        if (bundle.containsKey("COMMIT_REPLY_BEAN")) {
            mReplyBean = (CommitOrderReplyBean) bundle.getSerializable(
                    "COMMIT_REPLY_BEAN");
        }
        if (bundle.containsKey("MEMBER_CODE")) {
            mMemberCode = bundle.getString("MEMBER_CODE");
        }
    }

    @Override
    public void initView() {
        ntb.setTitleText("余额收款");
        ntb.setTitleColor(getResources().getColor(R.color.white));
        ntb.setBackground(getResources().getColor(R.color.sg_common_red));
        ntb.setLeftImageSrc(R.drawable.iv_back_white);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBackDialog();
            }
        });
        // The box reports only once it is filled, so each complete entry sends one pay request
        // with that text.
        etPassword.setOnTextFillListener(new PasswordEditText.OnTextFillListener() {
            @Override
            public void onTextFill(String text) {
                sendRequestPayBalance(text);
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
        return FragmentPayBalance.class.getName();
    }

    private void bindData() {
        // Shows the total after a yuan sign, for example 88 becomes ￥88.
        tvPrice.setText("￥" + mReplyBean.getOrderTotalMoney());
    }

    /**
     * The close request carries only the order number. Whatever the return code, the activity
     * finishes when the reply arrives, and a failure only adds a toast.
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
                getActivity().finish();
            }
        };
        SimpleLbObserver<BaseResponse> closeOrderObserver = new SimpleLbObserver<>(closeOrderNextListener, null);
        ApiMethodGuide.closeOrder(closeOrderObserver, body, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Unlike the Alipay page, this opens the dialog with no check on the pay mode.
     */
    @OnClick(R.id.tv_change_type)
    void changeType() {
        DialogChangePayType dialog = DialogChangePayType.getDialogChangePayType(mReplyBean, mMemberCode);
        dialog.show(getFragmentManager(), getPageTag());
    }

    private void sendRequestPayBalance(String payPwd) {
        HashMap map = new HashMap<>();
        // An empty or null member code leaves the key out instead of sending an empty value.
        if (!TextUtils.isEmpty(mMemberCode)) {
            map.put("memberCode", mMemberCode);
        }
        map.put("orderNum", mReplyBean.getOrderNum());
        map.put("payPwd", payPwd);
        RequestBody body = BizUtil.getBodyFromMap(map);

        SimpleObserverOnNextListener balancePayNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // getParentFragment must be a FragmentPayOrder, or the cast throws. Both branches
                // open the result page, with true on success and false on any other code.
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    ((FragmentPayOrder) getParentFragment()).start
                            (FragmentPayResult.newInstance(true, mReplyBean));
                } else {
                    // The failure message is shown as a toast before the failed result page opens.
                    ToastUtils.showShort(response.getMessage());
                    ((FragmentPayOrder) getParentFragment()).start
                            (FragmentPayResult.newInstance(false, mReplyBean));
                }
            }
        };
        SimpleLbObserver<BaseResponse> balancePayObserver = new SimpleLbObserver<>(
                balancePayNextListener, otherListener);
        ApiMethodGuide.payBalance(balancePayObserver, body, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Consuming the back press sends every exit through the confirmation dialog.
     */
    @Override
    public boolean onBackPressedSupport() {
        showBackDialog();
        return true;
    }

    private void showBackDialog() {
        DialogMakeSure dialogMakeSure = new DialogMakeSure(mContext);
        // The listener is attached after show(), which works because its callbacks fire only on a
        // later tap.
        dialogMakeSure.getDialog("是否放弃本次支付?").show();
        dialogMakeSure.setOnDialogClickListener(new DialogMakeSure.OnDialogClickListener() {
            @Override
            public void onSure(DialogInterface dialog, int which) {
                // Payment is marked as given up before the close request goes out, so listeners
                // react even if closing fails.
                EventBus.getDefault().post(new GiveupPayEvent());
                sendRequestCloseOrder();
            }

            @Override
            public void onCancel(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Runs on the main thread because it touches the password view. Clearing lets the next full
     * entry send a fresh pay request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearPassword(RePayEvent event) {
        etPassword.clear();
    }
}
