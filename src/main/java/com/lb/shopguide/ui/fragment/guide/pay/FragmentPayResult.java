/*
 * Shows the outcome of a payment: success or failure, the order total, and buttons to view the
 * order, go home or take the next step. The result flag, order bean and optional quick-pay marker
 * arrive as arguments. bindData shapes the page from the flag and posts PaySuccessEvent on
 * success. How the page is left depends on the host. Inside PayActivity the activity is finished.
 * Otherwise the page pops itself, or after a successful quick pay it pops back to FragmentMain and
 * starts FragmentSureOrder. A failed payment leads back to paying by posting RePayEvent.
 */
package com.lb.shopguide.ui.fragment.guide.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.order.CommitOrderReplyBean;
import com.lb.shopguide.event.guide.GoHomeEvent;
import com.lb.shopguide.event.guide.PaySuccessEvent;
import com.lb.shopguide.event.guide.QuickPayEvent;
import com.lb.shopguide.event.guide.RePayEvent;
import com.lb.shopguide.ui.activity.PayActivity;
import com.lb.shopguide.ui.fragment.guide.FragmentMain;
import com.lb.shopguide.ui.fragment.guide.order.FragmentOrderDetail;
import com.lb.shopguide.ui.fragment.guide.order.FragmentSureOrder;
import com.lb.shopguide.ui.view.NormalTitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * description：交易结果
 */

public class FragmentPayResult extends BaseCommonFragment {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_check_order)
    TextView tvCheckOrder;// 查看订单
    @BindView(R.id.tv_go_home)
    TextView tvGoHome;// 回首页
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;// 下一步

    /**
     * Read from PAY_RESULT, and left false when that key is absent.
     */
    private boolean payFlag;
    private CommitOrderReplyBean mReplyBean;

    /**
     * True only when the QUICK_PAY_MODE key exists, and consulted only when the host is not
     * PayActivity.
     */
    private boolean quickPayFlag;

    public static FragmentPayResult newInstance(boolean payResult, CommitOrderReplyBean replyBean) {
        FragmentPayResult fragment = new FragmentPayResult();
        Bundle args = new Bundle();
        args.putBoolean("PAY_RESULT", payResult);
        args.putSerializable("COMMIT_REPLY_BEAN", replyBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument form plus a quick-pay marker. Only the presence of the key matters,
     * and its value is never read.
     */
    public static FragmentPayResult newInstance(boolean payResult, CommitOrderReplyBean replyBean, boolean quickPayResult) {
        FragmentPayResult fragment = new FragmentPayResult();
        Bundle args = new Bundle();
        args.putBoolean("PAY_RESULT", payResult);
        args.putSerializable("COMMIT_REPLY_BEAN", replyBean);
        if (quickPayResult) {
            args.putString("QUICK_PAY_MODE", "QUICK_PAY_MODE");
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_result;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle.containsKey("COMMIT_REPLY_BEAN")) {
            mReplyBean = (CommitOrderReplyBean) bundle.getSerializable("COMMIT_REPLY_BEAN");
        }
        if (bundle.containsKey("PAY_RESULT")) {
            payFlag = bundle.getBoolean("PAY_RESULT");
        }
        if (bundle.containsKey("QUICK_PAY_MODE")) {
            quickPayFlag = true;
        }
    }

    @Override
    public void initView() {
        ntb.setTitleText("收款结果");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishThisActivity();
            }
        });
        bindData();
    }

    @Override
    public String getPageTag() {
        return FragmentPayResult.class.getName();
    }

    @Override
    public void sessionOutOfDate() {
    }

    @Override
    public void requestError(String message) {
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public boolean onBackPressedSupport() {
        finishThisActivity();
        return true;
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        if (payFlag) {
            ivResult.setImageResource(R.drawable.iv_pay_success);
            tvResult.setText("交易成功");
            tvNextStep.setText("继续收银");
            // Posted each time bindData runs, which happens from initView.
            EventBus.getDefault().post(new PaySuccessEvent());
        } else {
            // The view-order button is hidden on failure, so checkOrder can be reached only after
            // a success.
            tvCheckOrder.setVisibility(View.GONE);
            ivResult.setImageResource(R.drawable.iv_pay_error);
            tvResult.setText("交易失败");
            tvNextStep.setText("重新支付");
        }
        // The total is shown after a plus sign, exactly as the bean returns it.
        tvMoney.setText("+" + mReplyBean.getOrderTotalMoney());
    }

    @OnClick(R.id.tv_check_order)
    void checkOrder() {
        // startWithPop opens the order detail and removes this result page from the stack.
        startWithPop(FragmentOrderDetail.newInstance(mReplyBean.getOrderNum(), 1));
    }

    @OnClick(R.id.tv_go_home)
    void goHome() {
        if (_mActivity instanceof PayActivity) {
            _mActivity.finish();
        } else {
            pop();
        }
        // GoHomeEvent is posted in both cases, after the activity is finished or the page is
        // popped.
        EventBus.getDefault().post(new GoHomeEvent());
    }

    @OnClick(R.id.tv_next_step)
    void nextStep() {
        // On success this leaves the page the same way as the back arrow. On failure it posts
        // RePayEvent and pops back.
        if (payFlag) {
            finishThisActivity();
        } else {
            EventBus.getDefault().post(new RePayEvent());
            pop();
        }
    }

    /**
     * 结束当前Acticity
     */
    private void finishThisActivity() {
        if (_mActivity instanceof PayActivity) {
            // The quick-pay check here uses the activity's flag, not quickPayFlag.
            if (((PayActivity) _mActivity).isQuickPayFlag()) {
                if (payFlag) {// 快捷支付成功时发出粘性事件
                    // Sticky, so a subscriber that registers after the activity finishes still
                    // receives the event.
                    EventBus.getDefault().postSticky(new QuickPayEvent());
                }
            }
            _mActivity.finish();
        } else if (quickPayFlag && payFlag) {
            // With false, FragmentMain itself stays on the stack, and the Runnable runs after the
            // pop to start FragmentSureOrder.
            popTo(FragmentMain.class, false, new Runnable() {
                @Override
                public void run() {
                    start(FragmentSureOrder.newInstance());
                }
            });
        } else {
            pop();
        }
    }
}
