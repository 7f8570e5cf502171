/*
 * Shows a bottom sheet of pay modes for a committed order. The factory stores the order bean and
 * member code as arguments; onCreateView reads them, marks the current mode and wires the buttons.
 * A tap on a different mode sends the order number and new mode to
 * ApiMethodGuide.changeOrderPayMode, and only a success code updates the bean, posts
 * SwitchPayTypeEvent and closes the dialog; failures show a toast and leave the dialog open.
 */
package com.lb.shopguide.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.base.DialogBase;
import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.order.CommitOrderReplyBean;
import com.lb.shopguide.event.guide.SwitchPayTypeEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 切换支付方式 dialog. Pay modes: 1 支付宝, 2 微信, 3 现金, 4 余额; 余额 is offered only when the order
 * has a member. Choosing another mode asks the server to change the order, then sets the new mode
 * on the order bean and posts SwitchPayTypeEvent so the pay page is swapped.
 */
public class DialogChangePayType extends DialogBase implements View.OnClickListener {
    private TextView tvAlipay;
    private TextView tvWechat;
    private TextView tvCash;
    private TextView tvBalance;
    private TextView tvCancel;
    private CommitOrderReplyBean mReplyBean;
    private String mMemberCode;

    /**
     * Build the dialog through this factory: initData and initView assume the arguments exist and
     * hold a non-null bean, since mReplyBean is read without a null check.
     */
    public static DialogChangePayType getDialogChangePayType(CommitOrderReplyBean replyBean, String memberCode) {
        DialogChangePayType dialog = new DialogChangePayType();
        Bundle bundle = new Bundle();
        bundle.putSerializable("COMMIT_REPLY_BEAN", replyBean);
        bundle.putString("MEMBER_CODE", memberCode);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title dialog_bottom style is set in onCreate so it is in place when the dialog is
        // built.
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_pay_type, container, false);
        // initData must run before initView, which reads mMemberCode and mReplyBean.
        initData();
        initView(view);
        setDialogPosition();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setDialogPosition() {
        // Anchors the window to the bottom edge and stretches it to the full width.
        getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle.containsKey("COMMIT_REPLY_BEAN")) {
            mReplyBean = (CommitOrderReplyBean) bundle.getSerializable("COMMIT_REPLY_BEAN");
        }
        if (bundle.containsKey("MEMBER_CODE")) {
            mMemberCode = bundle.getString("MEMBER_CODE");
        }
    }

    private void initView(View view) {
        tvAlipay = view.findViewById(R.id.tv_pay_alipay);
        tvWechat = view.findViewById(R.id.tv_pay_wechat);
        tvCash = view.findViewById(R.id.tv_pay_cash);
        tvBalance = view.findViewById(R.id.tv_pay_balance);
        tvCancel = view.findViewById(R.id.tv_cancel);

        // Both a null and an empty member code hide the balance option.
        if (TextUtils.isEmpty(mMemberCode)) {
            tvBalance.setVisibility(View.GONE);
        }
        // The mode in use is shown in red.
        TextView[] payTypes = {tvAlipay, tvWechat, tvCash, tvBalance};
        // Index i maps to mode i + 1 in the order alipay, wechat, cash, balance; for payMode "3",
        // i = 2 marks tvCash. A null mode or one outside 1 to 4 leaves all four in the default
        // color.
        for (int i = 0; i < payTypes.length; i++) {
            if (String.valueOf(i + 1).equals(mReplyBean.getPayMode())) {
                payTypes[i].setTextColor(getResources().getColor(R.color.sg_common_red));
            }
        }

        tvAlipay.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        tvCash.setOnClickListener(this);
        tvBalance.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The mode numbers here must match the order of payTypes in initView; cancel closes
        // without a request.
        switch (view.getId()) {
            case R.id.tv_pay_alipay:
                changePayMode(1);
                break;
            case R.id.tv_pay_wechat:
                changePayMode(2);
                break;
            case R.id.tv_pay_cash:
                changePayMode(3);
                break;
            case R.id.tv_pay_balance:
                changePayMode(4);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
        }
    }

    private void changePayMode(final int payMode) {
        // Choosing the mode already in use changes nothing.
        if (String.valueOf(payMode).equals(mReplyBean.getPayMode())) {
            dismiss();
            return;
        }
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // Any other return code keeps the dialog open and the bean unchanged, and shows
                // the server's message.
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // The pay pages share this bean, so the new mode is set on it. A reply that
                    // carries the order (e.g. with its new pay QR code) goes out with the event.
                    mReplyBean.setPayMode(String.valueOf(payMode));
                    CommitOrderReplyBean replyBean = mReplyBean;
                    Object content = response.getReturnContent();
                    // A reply without a usable order number falls back to mReplyBean, which
                    // already holds the new mode.
                    if (content instanceof Map) {
                        CommitOrderReplyBean newBean = (CommitOrderReplyBean) JsonUtil.getObject(content, CommitOrderReplyBean.class);
                        if (newBean != null && !TextUtils.isEmpty(newBean.getOrderNum())) {
                            // The parsed bean is given the chosen mode as well, so both beans
                            // agree on it.
                            newBean.setPayMode(String.valueOf(payMode));
                            replyBean = newBean;
                        }
                    }
                    EventBus.getDefault().post(new SwitchPayTypeEvent(replyBean));
                    dismiss();
                } else {
                    ToastUtils.showShort(response.getMessage());
                }
            }
        };
        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onSessionOutOfDate() {
                // An expired session is handed to BizUtil.sessionOutOfDate with the host activity;
                // this path does not dismiss the dialog.
                BizUtil.sessionOutOfDate(getActivity());
            }

            @Override
            public void onError(String errorMsg) {
                // Errors only show a toast, so the user may tap a mode again.
                ToastUtils.showShort(errorMsg);
            }
        };
        // The request carries the order number and the numeric mode, with this fragment and
        // FragmentEvent.DESTROY_VIEW for lifecycle binding.
        ApiMethodGuide.changeOrderPayMode(new SimpleLbObserver<BaseResponse>(onNextListener, otherListener),
                mReplyBean.getOrderNum(), payMode, this, FragmentEvent.DESTROY_VIEW);
    }
}
