/*
 * Shows the cash payment page for one committed order. The order bean and member code arrive as
 * arguments and the order total is displayed. The cashier can confirm the cash was received,
 * switch to another pay type, or abandon the payment. Confirming sends the order number and the
 * signed-in staff id to the server, then opens FragmentPayResult through the parent
 * FragmentPayOrder with a flag set by the reply. Abandoning posts GiveupPayEvent, asks the server
 * to close the order and then finishes the host activity. Both requests are tied to this
 * fragment's view lifecycle.
 */
package com.lb.shopguide.ui.fragment.guide.pay;

import android.content.DialogInterface;
import android.os.Bundle;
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
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.order.CommitOrderReplyBean;
import com.lb.shopguide.event.guide.GiveupPayEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.PayActivity;
import com.lb.shopguide.ui.dialog.DialogChangePayType;
import com.lb.shopguide.ui.dialog.DialogMakeSure;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * description：现金收款
 */

public class FragmentPayCash extends BaseCommonFragment {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_price)
    TextView tvPrice;//支付金额
    @BindView(R.id.tv_change_type)
    TextView tvPayType; // 支付类型切换
    @BindView(R.id.tv_pay)
    TextView tvPay;// 支付结果确认

    /**
     * Set only in initData, while bindData and both requests dereference it, so initData must run
     * before initView.
     */
    private CommitOrderReplyBean mReplyBean;
    /**
     * Handed on unchanged to the pay-type dialog.
     */
    private String mMemberCode;//会员码

    /**
     * Stores the order reply and member code under the same keys that initData reads back.
     */
    public static FragmentPayCash newInstance(CommitOrderReplyBean replyBean,  String memberCode) {

        FragmentPayCash fragment = new FragmentPayCash();
        Bundle args = new Bundle();
        args.putSerializable("COMMIT_REPLY_BEAN", replyBean);
        args.putString("MEMBER_CODE", memberCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_cash;
    }

    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        Bundle bundle = getArguments();
        // Each key is read only if it is present, so a missing argument leaves its field null
        // instead of failing here.
        if(bundle.containsKey("COMMIT_REPLY_BEAN")){
            mReplyBean = (CommitOrderReplyBean) bundle.getSerializable("COMMIT_REPLY_BEAN");
        }
        if(bundle.containsKey("MEMBER_CODE")){
            mMemberCode = bundle.getString("MEMBER_CODE");
        }
    }

    @Override
    public void initView() {
        ntb.setTitleText("现金收款");
        ntb.setTitleColor(getResources().getColor(R.color.white));
        ntb.setBackground(getResources().getColor(R.color.sg_common_red));
        ntb.setLeftImageSrc(R.drawable.iv_back_white);
        // The back arrow and the system back key both lead to the same abandon-payment
        // confirmation.
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBackDialog();
            }
        });
        bindData();
    }

    @Override
    public String getPageTag() {
        return FragmentPayCash.class.getName();
    }

    /**
     * Casts the host to PayActivity, so this page must be hosted by that activity.
     */
    @Override
    public void sessionOutOfDate() {
        ((PayActivity)getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void finishRefresh() {

    }

    /**
     * Returning true consumes the back press, so the page stays open until the cashier answers the
     * dialog.
     */
    @Override
    public boolean onBackPressedSupport() {
        showBackDialog();
        return true;
    }

    private void showBackDialog(){
        DialogMakeSure dialogMakeSure = new DialogMakeSure(mContext);

        dialogMakeSure.getDialog("是否放弃本次支付?").show();
        dialogMakeSure.setOnDialogClickListener(new DialogMakeSure.OnDialogClickListener() {
            @Override
            public void onSure(DialogInterface dialog, int which) {
                // The event is posted before the close request is sent, so subscribers react even
                // if that request later fails.
                EventBus.getDefault().post(new GiveupPayEvent());
                sendRequestCloseOrder();
            }

            @Override
            public void onCancel(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * 绑定数据
     */
    private void bindData() {

        // The total is appended after the yuan sign exactly as the bean returns it, with no
        // formatting.
        tvPrice.setText("￥" + mReplyBean.getOrderTotalMoney());
    }

    /**
     * 关闭订单
     */
    private void sendRequestCloseOrder() {
        HashMap params = new HashMap<>();
        params.put("orderNum", mReplyBean.getOrderNum());
        RequestBody body = BizUtil.getBodyFromMap(params);
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                if(baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()){
                    //关闭订单成功，不做处理
                }else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
                // The activity is finished after either outcome, and a failure only adds a toast
                // with the server's message.
                getActivity().finish();
            }
        };
        // FragmentEvent.DESTROY_VIEW binds the request to this fragment's view, so its result is
        // dropped once the view is destroyed.
        ApiMethodGuide.closeOrder(new SimpleLbObserver<BaseResponse>(onNextListener,null), body, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 发送确认收款类型结果请求
     */
    private void sendRequestPayCashConfirm() {
        HashMap params = new HashMap<>();
        params.put("orderNum", mReplyBean.getOrderNum());
        // staffCode is the signed-in user's id from the UserConfigManager obtained in initData.
        params.put("staffCode", mUserConfigManager.getUserId());
        RequestBody body = BizUtil.getBodyFromMap(params);
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                // Both outcomes open the result page on the parent, which must therefore be a
                // FragmentPayOrder. Only the success flag differs, and a failure also shows the
                // server message.
                if(baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()){
                    ((FragmentPayOrder)getParentFragment()).start(FragmentPayResult.newInstance(true, mReplyBean));
                }else {
                    ToastUtils.showShort(baseResponse.getMessage());
                    ((FragmentPayOrder)getParentFragment()).start(FragmentPayResult.newInstance(false, mReplyBean));
                }
            }
        };
        ApiMethodGuide.payCashConfirm(new SimpleLbObserver<BaseResponse>(onNextListener,null), body, this, FragmentEvent.DESTROY_VIEW);
    }

    @OnClick(R.id.tv_change_type)
    void changeType(){
        // The dialog receives the same order bean and member code this page got and is shown with
        // this page's class name as its tag.
        DialogChangePayType.getDialogChangePayType(mReplyBean, mMemberCode).show(getFragmentManager(),getPageTag());
    }

    @OnClick(R.id.tv_pay)
    void surePay(){
        // Nothing is sent until the cashier confirms, and cancelling leaves the page unchanged.
        DialogMakeSure dialogMakeSure = new DialogMakeSure(mContext);

        dialogMakeSure.getDialog("确定支付完成吗?").show();
        dialogMakeSure.setOnDialogClickListener(new DialogMakeSure.OnDialogClickListener() {
            @Override
            public void onSure(DialogInterface dialog, int which) {
                sendRequestPayCashConfirm();
            }

            @Override
            public void onCancel(DialogInterface dialog, int which) {

            }
        });
    }
}
