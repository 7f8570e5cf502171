/*
 * Shows the guide's saved Alipay receiving account, its real name and account number, from a bean
 * passed in as an argument, and lets the user go back or open the reset screen. The bean arrives
 * through newInstance, is read in initData and drawn by bindData from initView. While registered,
 * the fragment listens on EventBus for AlipayAccountChangeEvent. Each such event triggers a fresh
 * account request, and a successful reply replaces the bean and redraws both text views.
 */
package com.lb.shopguide.ui.fragment.guide.pay;

import android.os.Bundle;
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
import com.lb.shopguide.entity.AlipayAccountBean;
import com.lb.shopguide.event.guide.AlipayAccountChangeEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 导购收款支付宝账号详情
 */

public class FragmentAlipayAccountDetail extends BaseCommonFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alipay_account_detail;
    }

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_alipay_account)
    TextView tvAlipayAccount;
    @BindView(R.id.tv_real_name)
    TextView tvRealname;

    private AlipayAccountBean accountBean;

    /**
     * Stores the bean as a Serializable under the ALIPAY_ACCOUNT_BEAN key, which initData reads
     * back.
     */
    public static FragmentAlipayAccountDetail newInstance(AlipayAccountBean accountBean) {
        FragmentAlipayAccountDetail fragment = new FragmentAlipayAccountDetail();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ALIPAY_ACCOUNT_BEAN", accountBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData() {

        Bundle bundle = getArguments();
        if (bundle.containsKey("ALIPAY_ACCOUNT_BEAN"))
            accountBean = (AlipayAccountBean) bundle.getSerializable("ALIPAY_ACCOUNT_BEAN");

        // Registration here is undone in onDestroyView, so accountChange only runs between the
        // two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        ntb.setTitleText("收款支付宝");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        // The right-hand title text is the reset action; tapping it reaches rightClick.
        ntb.setRightText("重置");
        bindData();
    }

    /**
     * Casts the host activity to GuideMainActivity, so this fragment must be hosted by one or the
     * cast throws ClassCastException.
     */
    @Override
    public void sessionOutOfDate() {
        ((GuideMainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String returnMsg) {
        ToastUtils.showShort(returnMsg);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public String getPageTag() {
        return FragmentAlipayAccountDetail.class.getName();
    }

    private void bindData() {
        tvRealname.setText(accountBean.getReceiveTrueName());
        tvAlipayAccount.setText(accountBean.getReceiveAccount());
    }

    /**
     * Not called when the fragment is created; only an AlipayAccountChangeEvent starts it. A
     * non-success return code leaves the current bean and texts unchanged.
     */
    private void sendRequestGetAlipayAccount() {

        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    accountBean = (AlipayAccountBean) JsonUtil.getObject(baseResponse.getReturnContent(), AlipayAccountBean.class);
                    bindData();
                }
            }
        };

        ApiMethodGuide.getAlipayAccount(new SimpleLbObserver<>(onNextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

    @OnClick(R.id.image_left)
    void leftClick() {
        pop();
    }

    @OnClick(R.id.tv_right)
    void rightClick() {
        // Passes 1 together with the current bean, whereas the wallet screen passes 0 and no bean
        // when no account has been set.
        start(FragmentSetAlipayAccount.newInstance(1, accountBean));
    }

    @Subscribe
    public void accountChange(AlipayAccountChangeEvent event) {
        sendRequestGetAlipayAccount();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initData; account-change events stop reaching this
        // fragment once its view is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
