/*
 * Hosts the payment page for an order and chooses which child page to show from the order's pay
 * mode: 1 Alipay, 2 WeChat, 3 cash, 4 balance. The order bean and member code arrive as arguments
 * and are passed to the chosen child, which is loaded into the fl_container frame. The fragment is
 * registered on EventBus while its view exists. A SwitchPayTypeEvent replaces the child with the
 * page for the event's pay mode.
 */
package com.lb.shopguide.ui.fragment.guide.pay;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lb.shopguide.R;
import com.lb.shopguide.entity.order.CommitOrderReplyBean;
import com.lb.shopguide.event.guide.SwitchPayTypeEvent;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentPayOrder extends SupportFragment {
    /**
     * Root view inflated in onCreateView and returned from it.
     */
    private View view;//容器
    private Context mContext;
    private CommitOrderReplyBean mReplyBean;
    private String mMemberCode;

    public static FragmentPayOrder newInstance(CommitOrderReplyBean replyBean, String memberCode) {
        FragmentPayOrder fragment = new FragmentPayOrder();
        Bundle args = new Bundle();
        args.putSerializable("COMMIT_REPLY_BEAN", replyBean);
        args.putString("MEMBER_CODE", memberCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView keep exactly one subscription per
        // view, since EventBus throws if the same subscriber registers twice.
        view = inflater.inflate(R.layout.fragment_pay_order, container, false);
        EventBus.getDefault().register(this);
        // initData must run before initView, which reads mReplyBean.
        initData();
        initView(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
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

    public void initView(@Nullable Bundle savedInstanceState) {
        // On recreation the child is restored along with the saved state, so it is loaded only on
        // a fresh start to avoid a second copy.
        if (savedInstanceState == null) {
            // The pay mode string is parsed as an int. A non-numeric value throws
            // NumberFormatException, and any number other than 1 to 4 loads no child.
            switch (Integer.parseInt(mReplyBean.getPayMode())) {
                case 1://支付宝
                    loadRootFragment(R.id.fl_container, FragmentPayAlipay.newInstance(mReplyBean, mMemberCode));
                    break;
                case 2://微信
                    loadRootFragment(R.id.fl_container, FragmentPayWechat.newInstance(mReplyBean, mMemberCode));
                    break;
                case 3://现金
                    loadRootFragment(R.id.fl_container, FragmentPayCash.newInstance(mReplyBean, mMemberCode));
                    break;
                case 4://余额
                    loadRootFragment(R.id.fl_container, FragmentPayBalance.newInstance(mReplyBean, mMemberCode));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 切换支付
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangePayOrder(SwitchPayTypeEvent event) {
        // The new page is built from the event's bean (new pay mode and QR code) and the member
        // code this container was given.
        switch (Integer.parseInt(event.getReplyBean().getPayMode())) {
            case 1://支付宝
                // The flags load the new page with no back-stack entry and with animation. Unlike
                // initView, this switch runs whatever the saved state.
                loadRootFragment(R.id.fl_container, FragmentPayAlipay.newInstance(event.getReplyBean(), mMemberCode), false, true);
                break;
            case 2://微信
                loadRootFragment(R.id.fl_container, FragmentPayWechat.newInstance(event.getReplyBean(), mMemberCode), false, true);
                break;
            case 3://现金
                loadRootFragment(R.id.fl_container, FragmentPayCash.newInstance(event.getReplyBean(), mMemberCode), false, true);
                break;
            case 4://余额
                loadRootFragment(R.id.fl_container, FragmentPayBalance.newInstance(event.getReplyBean(), mMemberCode), false, true);
                break;
            default:
                break;
        }
    }
}
