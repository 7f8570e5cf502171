/*
 * Shows the confirm-order screen for a sale and submits it in one of two modes chosen by the
 * factory. In normal mode (2) it lists goods from a server reply passed in as JSON, and the server
 * prices member and coupon discounts. In quick mode (1) it takes a typed amount and prices coupons
 * locally. Member and coupon choices arrive as EventBus events; each relabels the view and then
 * either asks the server to reprice (confirmBuyOrder) or recomputes locally. Placing an order
 * confirms and then commits in normal mode, or commits at once in quick mode, and the commit reply
 * leads to either the pay result screen or PayActivity.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.lb.shopguide.adapter.AdapterGoodsInSureOrder;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.ChooseMemberBean;
import com.lb.shopguide.entity.CouponBean;
import com.lb.shopguide.entity.order.CommitGoodsBean;
import com.lb.shopguide.entity.order.CommitOrderBean;
import com.lb.shopguide.entity.order.CommitOrderReplyBean;
import com.lb.shopguide.entity.order.ConfirmOrderBean;
import com.lb.shopguide.entity.order.ConfirmOrderReplyBean;
import com.lb.shopguide.entity.order.GoodsInSureOrderBean;
import com.lb.shopguide.event.guide.SelectCouponEvent;
import com.lb.shopguide.event.guide.SelectMemberEvent;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.ui.activity.PayActivity;
import com.lb.shopguide.ui.fragment.guide.FragmentMain;
import com.lb.shopguide.ui.fragment.guide.member.FragmentSelectMember;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentPayResult;
import com.lb.shopguide.ui.view.EditInputFilter;
import com.lb.shopguide.ui.view.NormalTitleBar;
import com.lb.shopguide.util.json.JsonUtil;
import com.lb.shopguide.util.lb.BizUtil;
import com.lb.shopguide.util.lb.ClickUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 销售单->确定订单
 */

public class FragmentSureOrder extends BaseCommonFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    /**
     * The four payment check boxes act as one radio group: their rl_ rows and onCheckedChanged
     * keep at most one checked and record it in checkPos.
     */
    @BindView(R.id.chk_ali_pay)
    CheckBox chkAliPay;
    @BindView(R.id.chk_wechat_pay)
    CheckBox chkWechatPay;
    @BindView(R.id.chk_cash_pay)
    CheckBox chkCashPay;
    @BindView(R.id.chk_balance_pay)
    CheckBox chkBalancePay;
    @BindView(R.id.rl_ali_pay)
    RelativeLayout layoutAliPay;
    @BindView(R.id.rl_wechat_pay)
    RelativeLayout layoutWechatPay;
    @BindView(R.id.rl_cash_pay)
    RelativeLayout layoutCashPay;
    @BindView(R.id.rl_balance_pay)
    RelativeLayout layoutBalancePay;
    @BindView(R.id.tv_do_order)
    TextView tvDoOrder;
    @BindView(R.id.layout_member)
    RelativeLayout layoutMember;
    @BindView(R.id.tv_select_member)
    TextView tvSelectMember;
    @BindView(R.id.layout_ticket)
    RelativeLayout layoutTicket;
    @BindView(R.id.tv_select_ticket)
    TextView tvSelectTicket;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_beizhu)
    EditText etBeizhu;
    @BindView(R.id.layout_quick_pay)
    LinearLayout layoutQuickPay;
    @BindView(R.id.tv_price_total)
    TextView tvTotalPrice;
    @BindView(R.id.tv_price_discount)
    TextView tvDiscount;
    @BindView(R.id.et_pay_money)
    EditText etPayMoney;

    /**
     * Payment method sent as payMode: -1 means none, 1 the ali-pay box, 2 the wechat box, 3 cash,
     * 4 balance. clearCheck resets it to -1.
     */
    private int checkPos      = -1;
    /**
     * Overwritten from the arguments in initData, and the two factories only ever store 1 or 2.
     */
    private int checkMode     = 2;// 当前支付模式，1代表快速开单，2代表正常开单

    /**
     * Parsed from the arguments in normal mode and replaced by each successful confirm reply. It
     * stays null in quick mode, so code that reads it must only run when checkMode is 2.
     */
    private ConfirmOrderReplyBean mConfirmOrderReplyBean;
    /**
     * Set only by the SelectMemberEvent handler. It is null until a member is picked, and that
     * blocks confirming, committing and opening the coupon picker.
     */
    private ChooseMemberBean      mChooseMemberBean;
    /**
     * Dropped whenever a new member is bound, since coupons are chosen per member. Its id goes
     * into both the confirm and the commit request bodies.
     */
    private CouponBean            mCouponBean;

    private AdapterGoodsInSureOrder mAdapterGoodsInSureOrder;

    //正常支付模式
    public static FragmentSureOrder newInstance(String confirmOrderReplyInfo) {
        // The JSON must parse into a ConfirmOrderReplyBean with a product list, because initView
        // builds the goods list from it straight away.
        FragmentSureOrder fragment = new FragmentSureOrder();
        Bundle args = new Bundle();
        args.putString("CONFIRM_ORDER_REPLY_INFO", confirmOrderReplyInfo);
        args.putInt("SURE_ORDER_MODE", 2);
        fragment.setArguments(args);
        return fragment;
    }

    // 快速支付模式
    public static FragmentSureOrder newInstance() {
        // No reply info is stored, so mConfirmOrderReplyBean stays null and initView shows the
        // amount entry instead of a goods list.
        FragmentSureOrder fragment = new FragmentSureOrder();
        Bundle args = new Bundle();
        args.putInt("SURE_ORDER_MODE", 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sure_order;
    }

    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);

        Bundle bundle = getArguments();
        // getArguments is dereferenced without a check, so the fragment has to be created through
        // one of the newInstance factories.
        if (bundle.containsKey("CONFIRM_ORDER_REPLY_INFO")) {
            mConfirmOrderReplyBean = JsonUtil.getGson()
                    .fromJson(bundle.getString("CONFIRM_ORDER_REPLY_INFO"), ConfirmOrderReplyBean.class);
        }
        if (bundle.containsKey("SURE_ORDER_MODE")) {
            checkMode = bundle.getInt("SURE_ORDER_MODE");
        }
        // While registered, selectMember and selectCoupon receive the SelectMemberEvent and
        // SelectCouponEvent posts; onDestroyView undoes this registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        ntb.setTitleText("确认订单");

        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        tvSelectMember.setText("请选择会员");
        tvSelectTicket.setText("请选择优惠券");

        // In normal mode the goods come from the passed-in reply, and the same adapter also
        // supplies the divider paint.
        if (checkMode == 2) {
            layoutQuickPay.setVisibility(View.GONE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapterGoodsInSureOrder = new AdapterGoodsInSureOrder(R.layout.item_goods_in_sure_order,
                    mConfirmOrderReplyBean.getProductList());
            mRecyclerView.setAdapter(mAdapterGoodsInSureOrder);
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).paintProvider(
                    mAdapterGoodsInSureOrder).build());
        } else {
            layoutQuickPay.setVisibility(View.VISIBLE);

            // The keyboard opens after a 100 ms delay and only if the bound field is still set, so
            // the runnable does nothing once the view field has been cleared.
            etPayMoney.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(etPayMoney != null)
                        KeyboardUtils.showSoftInput(etPayMoney);
                }
            }, 100); // 延迟 0.1 秒弹出输入法



        }

        initListener();

        bindData();
    }


    @Override
    public String getPageTag() {
        return FragmentSureOrder.class.getName();
    }

    private void initListener() {
        // All four boxes share onCheckedChanged, which clears the others before recording the new
        // choice.
        chkAliPay.setOnCheckedChangeListener(this);
        chkWechatPay.setOnCheckedChangeListener(this);
        chkBalancePay.setOnCheckedChangeListener(this);
        chkCashPay.setOnCheckedChangeListener(this);

        // In quick mode every edit of the amount reprices the order at once.
        etPayMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The raw input is shown first, and caculateMoney then rewrites the total,
                // applying any chosen coupon.
                tvTotalPrice.setText("￥" + s);
                caculateMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void bindData() {
        // EditInputFilter is applied together with a nine-character length cap, so an input such
        // as 99999999.9, which is ten characters, cannot be typed.
        InputFilter[] filters = {new EditInputFilter(), new InputFilter.LengthFilter(9)};
        etPayMoney.setFilters(filters);

        // Runs again after each successful confirm reply, so in normal mode the totals and goods
        // always show the latest server pricing. Quick mode only starts both labels at zero.
        if(checkMode == 2){
            tvTotalPrice.setText("￥" + mConfirmOrderReplyBean.getProductTotalMoney());
            tvDiscount.setText("已优惠： ￥" + mConfirmOrderReplyBean.getProductDiscountMoney());
            mAdapterGoodsInSureOrder.setNewData(mConfirmOrderReplyBean.getProductList());
        }else {
            tvTotalPrice.setText("￥" + 0);
            tvDiscount.setText("已优惠： ￥" + 0);
        }
    }

    private void bindCurMember() {
        // A previously chosen coupon is dropped because it was picked for the old member; the
        // ticket label is reset further down.
        mCouponBean = null;

        // Any '#' in the stored name is removed before display, and the mobile number is appended
        // in parentheses when it is present.
        String memberName = mChooseMemberBean.getTrueName().replace("#", "");
        if (mChooseMemberBean.getMobileNum() != null) {
            tvSelectMember.setText(memberName + "(" + mChooseMemberBean.getMobileNum() + ")");
        } else {
            tvSelectMember.setText(memberName);
        }
        // A member without a member code cannot pay by balance. The box is unchecked, disabled and
        // greyed, and if balance was selected, unchecking it resets checkPos to -1 through
        // onCheckedChanged.
        if (TextUtils.isEmpty(mChooseMemberBean.getMemberCode())) {
            chkBalancePay.setChecked(false);
            layoutBalancePay.setEnabled(false);
            chkBalancePay.setEnabled(false);
            chkBalancePay.setClickable(false);
            layoutBalancePay.setBackgroundColor(getResources().getColor(R.color.sg_common_line_bg_dark));
        } else {
            layoutBalancePay.setEnabled(true);
            chkBalancePay.setEnabled(true);
            chkBalancePay.setClickable(true);
            layoutBalancePay.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // In normal mode this reprices on the server with the new member and no coupon; in quick
        // mode it does nothing.
        confirmOrder();

        // 如果这个用户有优惠券，重新选优惠券；如果没有优惠券，则无可用优惠券
        if (mChooseMemberBean.isHasCoupons()) {
            layoutTicket.setEnabled(true);
            tvSelectTicket.setText("请选择优惠券");
        } else {
            layoutTicket.setEnabled(false);
            tvSelectTicket.setText("无可用优惠券");
        }

        // 如果是快速开单模式
        if (checkMode == 1) {
            caculateMoney();
        }
    }

    private void bindCoupon() {
        if (mCouponBean != null) {
            // Labels the coupon by type: type 1 shows its rate followed by 折, type 3 its deduct
            // quota, and types 2, 4 and 5 their money quota. Any other code leaves the label as it
            // was but still reprices.
            switch (mCouponBean.getTypeCode()) {
                case 1:// 折扣
                    tvSelectTicket.setText(mCouponBean.getDiscountQuota() + "折");
                    break;
                case 2:
                    tvSelectTicket.setText("-" + mCouponBean.getMoneyQuota());
                    break;
                case 3:
                    tvSelectTicket.setText("-" + mCouponBean.getDeductQuota());
                    break;
                case 4:
                    tvSelectTicket.setText("-" + mCouponBean.getMoneyQuota());
                    break;
                case 5:
                    tvSelectTicket.setText("-" + mCouponBean.getMoneyQuota());
                    break;
            }
            confirmOrder();// 通知后台采用优惠券
        } else {
            mCouponBean = null;
            tvSelectTicket.setText("请选择优惠券");
            confirmOrder();// 通知后台不再使用优惠券
        }

        // 如果是快速开单模式，需要手动计算金额
        if (checkMode == 1) {
            caculateMoney();
        }
    }

    /**
     * 正常开单模式下通知后台重新计算订单
     */
    private void confirmOrder() {
        // 如果是快速开单模式，则不需要通知后台采用优惠券
        if (checkMode != 1) {
            sendRequestConfirmBuyOrder(false);
        }
    }

    /**
     * 快速开单模式下手动计算金额
     */
    private void caculateMoney() {
        // 首先判断优惠券可用
        if (mCouponBean != null) {
            // For type 1 the quota is a rate out of ten; type 3 takes its deduct quota and every
            // other type its money quota as the amount off.
            BigDecimal discount =
                    (mCouponBean.getTypeCode() == 1) ? new BigDecimal(mCouponBean
                            .getDiscountQuota())
                            : new BigDecimal(mCouponBean.getTypeCode() == 3 ? mCouponBean.getDeductQuota() : mCouponBean.getMoneyQuota());

            // The amount text is reduced by BizUtil.getPureNumber; an empty result counts as 0, so
            // a blank field prices to zero.
            String pureNumber = BizUtil.getPureNumber(etPayMoney.getText().toString());
            BigDecimal total =
                    !TextUtils.isEmpty(pureNumber) ? new BigDecimal(pureNumber) : new BigDecimal("0");

            // Type 1 turns the rate into an amount off: total × (10 − rate) / 10. For example,
            // total 100 with rate 8 gives 100 × 2 / 10 = 20 off and 80 to pay. Dividing by ten
            // always terminates, so the exact divide cannot throw.
            if (mCouponBean.getTypeCode() == 1) {
                BigDecimal ten = new BigDecimal(10);
                discount = total.multiply(ten.subtract(discount)).divide(ten);
            }

            // The discount is capped at the amount: a quota of 30 on an input of 20 shows 20 off
            // and ￥0 to pay. Otherwise both figures are rounded half up to two places, so 12.345
            // off shows as 12.35.
            if (discount.compareTo(total) > 0) {
                tvDiscount.setText("已优惠： ￥" + total);// 优惠金额大于总金额
                tvTotalPrice.setText("￥0");// 需要支付0
            } else {
                tvDiscount.setText("已优惠： ￥" + discount.setScale(2, BigDecimal.ROUND_HALF_UP));// 计算优惠金额
                tvTotalPrice.setText("￥" + total.subtract(discount).setScale(2, BigDecimal.ROUND_HALF_UP));
            }
        } else { // 没有使用优惠券，则优惠金额为0
            tvDiscount.setText("已优惠： ￥" + 0);// 优惠金额
            // 实际支付和总金额在当前为输入金额
            tvTotalPrice.setText("￥" + etPayMoney.getText().toString());
        }
    }

    /**
     * Unchecking a checked box fires onCheckedChanged for it, and checkPos ends at -1 whichever
     * path runs.
     */
    private void clearCheck() {
        chkAliPay.setChecked(false);
        chkWechatPay.setChecked(false);
        chkCashPay.setChecked(false);
        chkBalancePay.setChecked(false);
        checkPos = -1;
    }

    private void gotoPay(CommitOrderReplyBean commitOrderReplyBean) {
        // A checkout fragment on the back stack means the order came from the cashier flow.
        // Otherwise it is handled as a quick payment and launched from the main fragment with the
        // QUICK_PAY_MODE extra.
        final FragmentCheckout fragmentCheckout = findFragment(FragmentCheckout.class);
        final Intent intent = new Intent(mContext, PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("COMMIT_REPLY_BEAN", commitOrderReplyBean);
        // The member is never null here, because a commit body is only built after a member has
        // been chosen.
        bundle.putString("MEMBER_CODE", mChooseMemberBean.getMemberCode());

        // 如果是收银台结帐的，那么就是正常收银即可，否则需要是快速支付
        if (fragmentCheckout != null) {
            intent.putExtras(bundle);

            // PayActivity is started from the fragment that remains after the pop, inside the
            // pop's completion runnable, because the pop removes this fragment.
            popTo(FragmentCheckout.class, false, new Runnable() {
                @Override
                public void run() {
                    fragmentCheckout.startActivity(intent);
                }
            });
        } else {
            // 快速支付模式
            bundle.putString("QUICK_PAY_MODE", "QUICK_PAY_MODE");
            intent.putExtras(bundle);

            // fragmentMain is used without a null check, so this path requires FragmentMain to be
            // on the back stack.
            final FragmentMain fragmentMain = findFragment(FragmentMain.class);
            popTo(FragmentMain.class, false, new Runnable() {
                @Override
                public void run() {
                    fragmentMain.startActivity(intent);
                }
            });
        }
    }

    /**
     * 请求确认结账
     * @param buyFlag 为true，代表确认结账；为false代表计算优惠
     */
    private void sendRequestConfirmBuyOrder(final boolean buyFlag) {
        // A null body means no member is chosen. The toast has already been shown, and no request
        // is sent.
        RequestBody requestBody = getRequestBody();

        if (requestBody != null) {
            SimpleObserverOnNextListener nextListener = new
                    SimpleObserverOnNextListener<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            // The server's repriced order replaces the local one first, so the
                            // commit body built next uses its product list.
                            if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                                mConfirmOrderReplyBean = (ConfirmOrderReplyBean) JsonUtil.getObject(response.getReturnContent(), ConfirmOrderReplyBean
                                        .class);

                                if (buyFlag) { // 确认结账
                                    // Without a payment method the new reply is kept, but the
                                    // return skips bindData, so the labels only refresh on the
                                    // next confirm.
                                    if (checkPos == -1) {
                                        ToastUtils.showShort("请选择支付方式");
                                        return;
                                    }
                                    // Committing sends a second request, and getCommitRequestBody
                                    // repeats the member and payment checks itself.
                                    sendRequestCommitBuyOrder();// 提交销售单
                                }
                                bindData();
                            } else {
                                ToastUtils.showShort(response.getMessage());
                            }
                        }
                    };
            SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
                @Override
                public void onError(String msg) {
                    ToastUtils.showShort("确认订单失败:" + msg);
                }

                @Override
                public void onSessionOutOfDate() {
                }
            };

            ApiMethodGuide.confirmBuyOrder(new SimpleLbObserver<BaseResponse>(nextListener, otherListener),
                    requestBody, this, FragmentEvent.DESTROY_VIEW);
        }
    }

    private void sendRequestCommitBuyOrder() {
        // Null when validation fails; each failing check has already shown its own toast.
        RequestBody requestBody = getCommitRequestBody();

        if (requestBody != null) {
            SimpleObserverOnNextListener nextListener = new
                    SimpleObserverOnNextListener<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                                final CommitOrderReplyBean commitOrderReplyBean = (CommitOrderReplyBean) JsonUtil.getObject(response.getReturnContent(),
                                        CommitOrderReplyBean.class);

                                // A reply already marked paid skips PayActivity and shows the
                                // result screen directly. The last argument to
                                // FragmentPayResult.newInstance is false on the cashier path and
                                // true on the main path.
                                if (commitOrderReplyBean.isPayFlag()) { // 后台返回已支付
                                    final FragmentCheckout fragmentCheckout = findFragment(FragmentCheckout
                                            .class);

                                    // 如果是收银台结帐的，那么就是正常收银即可，否则需要是快速支付
                                    if (fragmentCheckout != null) {
                                        popTo(FragmentCheckout.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                start(FragmentPayResult.newInstance(true,
                                                        commitOrderReplyBean, false));
                                            }
                                        });
                                    } else {
                                        popTo(FragmentMain.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                start(FragmentPayResult.newInstance(true,
                                                        commitOrderReplyBean, true));
                                            }
                                        });
                                    }
                                } else {
                                    // The payment mode is sent as the text of checkPos, for
                                    // example "3" for cash.
                                    commitOrderReplyBean.setPayMode(checkPos + "");// 设置结账方式

                                    gotoPay(commitOrderReplyBean);
                                }

                            } else {
                                ToastUtils.showShort(response.getMessage());
                            }
                        }
                    };
            SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
                @Override
                public void onError(String msg) {
                    ToastUtils.showShort("提交订单失败:" + msg);
                }

                @Override
                public void onSessionOutOfDate() {
                }
            };

            ApiMethodGuide.commitBuyOrder(new SimpleLbObserver<BaseResponse>(nextListener, otherListener),
                    requestBody, this, FragmentEvent.DESTROY_VIEW);
        }
    }

    private RequestBody getRequestBody() {
        ConfirmOrderBean confirmOrderBean = new ConfirmOrderBean();

        // A member is mandatory, but its code is optional: a member with an empty code is sent
        // without one.
        if (mChooseMemberBean == null) {
            ToastUtils.showShort("请选择会员");
            return null;
        }

        if (!TextUtils.isEmpty(mChooseMemberBean.getMemberCode())) {
            confirmOrderBean.setMemberCode(mChooseMemberBean.getMemberCode());
        }

        // getCommitGoodsList reads mConfirmOrderReplyBean, which is set in normal mode, the only
        // mode that reaches this method.
        confirmOrderBean.setProductList(getCommitGoodsList());

        if (mCouponBean != null) {
            confirmOrderBean.setCouponId(mCouponBean.getCouponId() + "");
        }

        String json = JsonUtil.getGson().toJson(confirmOrderBean);
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        RequestBody requestBody = RequestBody.create(mediaType, json);
        return requestBody;
    }

    private RequestBody getCommitRequestBody() {
        CommitOrderBean commitOrderBean = new CommitOrderBean();

        // 如果是快速开单模式，则提交输入金额而不提交商品列表
        if (checkMode == 1) {
            commitOrderBean.setQuickCash(true);
            // The typed text is parsed for the limit check and also sent unchanged as the quick
            // cash amount.
            String payMoney = etPayMoney.getText().toString();
            if (TextUtils.isEmpty(payMoney)) {
                ToastUtils.showShort("请输入金额");
                return null;
            }

            BigDecimal maxMoney = new BigDecimal("99999999");
            // compareTo returns 1 only above the limit, so 99999999 passes and 100000000 is
            // refused.
            BigDecimal payBigDecimal = new BigDecimal(payMoney);
            // payMoney大于maxMoney则compareTo方法返回是 1 ；payMoney小于maxMoney则compareTo方法返回是 -1 ；payMoney等于maxMoney则compareTo方法返回是0 ；
            if (payBigDecimal.compareTo(maxMoney) >= 1) {
                ToastUtils.showShort("输入金额超出限制，请输入小于1亿的金额");
                return null;
            }

            commitOrderBean.setQuickCashMoney(payMoney);
        } else {
            commitOrderBean.setQuickCash(false);
            commitOrderBean.setProductList(getCommitGoodsList());
        }

        // The remark and the fixed entrance type "2" are sent in both modes.
        commitOrderBean.setLeaveMessage(etBeizhu.getText().toString());
        commitOrderBean.setAppEntranceType("2");

        // Checks run in the order amount, member, payment method, so only the first failure is
        // shown.
        if (mChooseMemberBean == null) {
            ToastUtils.showShort("请选择会员");
            return null;
        }

        if (!TextUtils.isEmpty(mChooseMemberBean.getMemberCode())) {
            commitOrderBean.setMemberCode(mChooseMemberBean.getMemberCode());
        }

        if (mCouponBean != null) {
            commitOrderBean.setCouponId(mCouponBean.getCouponId() + "");
        }
        if (checkPos == -1) {
            ToastUtils.showShort("请选择支付方式");
            return null;
        }

        commitOrderBean.setPayMode(checkPos + "");

        String json = JsonUtil.getGson().toJson(commitOrderBean);
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        RequestBody requestBody = RequestBody.create(mediaType, json);
        return requestBody;
    }

    private List<CommitGoodsBean> getCommitGoodsList() {
        // Copies the code, quantity, SKU and discount price of each priced product, with the price
        // sent as text.
        List<GoodsInSureOrderBean> list = mConfirmOrderReplyBean.getProductList();
        List<CommitGoodsBean> commitList = new ArrayList<>();

        for (GoodsInSureOrderBean goodsInSureOrderBean : list) {
            CommitGoodsBean commitGoodsBean = new CommitGoodsBean();
            commitGoodsBean.setProductCode(goodsInSureOrderBean.getProductCode());
            commitGoodsBean.setProductSum(goodsInSureOrderBean.getProductSum());
            commitGoodsBean.setSkuCode(goodsInSureOrderBean.getSkuCode());
            commitGoodsBean.setDiscountPrice(goodsInSureOrderBean.getDiscountPrice() + "");
            commitList.add(commitGoodsBean);
        }

        return commitList;
    }

    @Subscribe
    public void selectMember(SelectMemberEvent memberEvent) {
        // The new member replaces the old one, and rebinding drops any chosen coupon.
        mChooseMemberBean = memberEvent.getChooseMemberBean();
        bindCurMember();
    }

    @Subscribe
    public void selectCoupon(SelectCouponEvent couponEvent) {
        // A null coupon in the event is treated by bindCoupon as clearing the coupon and
        // repricing.
        mCouponBean = couponEvent.getCouponBean();
        bindCoupon();
    }

    @OnClick(R.id.rl_ali_pay)
    void alipay() {
        // Tapping a row toggles its box: a checked box is unchecked, which resets checkPos through
        // onCheckedChanged. Otherwise the others are cleared and this one becomes the choice; the
        // other three rows follow the same pattern.
        if (chkAliPay.isChecked()) {
            chkAliPay.setChecked(false);
        } else {
            clearCheck();
            chkAliPay.setChecked(true);
            checkPos = 1;
        }
    }

    @OnClick(R.id.rl_wechat_pay)
    void wechatPay() {
        if (chkWechatPay.isChecked()) {
            chkWechatPay.setChecked(false);
        } else {
            clearCheck();
            chkWechatPay.setChecked(true);
            checkPos = 2;
        }
    }

    @OnClick(R.id.rl_cash_pay)
    void cashPay() {
        if (chkCashPay.isChecked()) {
            chkCashPay.setChecked(false);
        } else {
            clearCheck();
            chkCashPay.setChecked(true);
            checkPos = 3;
        }
    }

    @OnClick(R.id.rl_balance_pay)
    void balancePay() {
        // bindCurMember disables this row for members without a member code, and a disabled row
        // does not deliver clicks.
        if (chkBalancePay.isChecked()) {
            chkBalancePay.setChecked(false);
        } else {
            clearCheck();
            chkBalancePay.setChecked(true);
            checkPos = 4;
        }
    }

    @OnClick(R.id.layout_member)
    void onMemberClick() {
        // The keyboard is hidden before the member picker opens, and the mode is passed along as
        // text.
        KeyboardUtils.hideSoftInput(etPayMoney);
        start(FragmentSelectMember.newInstance(checkMode + ""));
    }

    @OnClick(R.id.layout_ticket)
    void ticketClick() {
        // Coupons are listed per member code, so a member has to be chosen first.
        if (mChooseMemberBean != null) {
            start(FragmentSelectCoupon.newInstance(mChooseMemberBean.getMemberCode(),
                    checkMode + ""));
        } else {
            ToastUtils.showShort("请先选择会员");
        }
    }

    @OnClick(R.id.tv_do_order)
    void doOrder() {
        // Rapid repeat taps are dropped by ClickUtil. Normal mode confirms with the server and
        // commits only after a successful reply, while quick mode commits directly.
        if(!ClickUtil.isFastDoubleClick()){
            if (checkMode != 1) { // 正常模式
                sendRequestConfirmBuyOrder(true);// 确认结账
            } else { // 快速开单模式
                sendRequestCommitBuyOrder();// 提交销售单

            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // clearCheck also unchecks the box that fired this call, which is why it is checked again
        // right after. An uncheck leaves checkPos at -1.
        clearCheck();

        if (isChecked) {
            buttonView.setChecked(isChecked);
            if (buttonView.getId() == R.id.chk_ali_pay) {
                checkPos = 1;
            } else if (buttonView.getId() == R.id.chk_wechat_pay) {
                checkPos = 2;
            } else if (buttonView.getId() == R.id.chk_cash_pay) {
                checkPos = 3;
            } else if (buttonView.getId() == R.id.chk_balance_pay) {
                checkPos = 4;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initData, so events stop reaching this fragment once its
        // view is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void requestError(String msg) {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }

}
