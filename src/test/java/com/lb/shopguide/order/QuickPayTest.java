package com.lb.shopguide.order;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.fragment.guide.member.FragmentSelectMember;
import com.lb.shopguide.ui.fragment.guide.order.FragmentSelectCoupon;
import com.lb.shopguide.ui.fragment.guide.order.FragmentSureOrder;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentPayBalance;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentPayCash;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentPayResult;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J22 quick pay by amount, J25 member balance with the pay password, J27 failure and success pages. */
public class QuickPayTest extends OrderTestBase {

    @Test
    public void quickPayByMemberBalance() {
        View sure = quickPayFor("赵敏");
        click(sure.findViewById(R.id.rl_balance_pay));
        type(sure.findViewById(R.id.et_pay_money), "."); // a leading point is refused
        click(sure.findViewById(R.id.tv_do_order));
        assertEquals("请输入金额", toast());

        idle(1000); // a second tap right after the first is ignored as a double tap
        type(sure.findViewById(R.id.et_pay_money), "150");
        Editable amount = ((TextView) sure.findViewById(R.id.et_pay_money)).getEditableText();
        amount.replace(0, amount.length(), "120"); // typed over the selected amount
        assertEquals("￥120", ((TextView) sure.findViewById(R.id.tv_price_total)).getText().toString());
        click(sure.findViewById(R.id.layout_ticket));
        View coupons = waitForFragment(main, FragmentSelectCoupon.class).getView();
        waitUntil("coupons", () -> texts(coupons).contains("￥20"));
        clickRow(coupons, "￥20");
        assertEquals("￥100.00", ((TextView) sure.findViewById(R.id.tv_price_total)).getText().toString());
        click(sure.findViewById(R.id.tv_do_order));
        FragmentPayBalance balance = next(FragmentPayBalance.class);
        Store.Order order = lastOrder();
        assertEquals(3, order.orderType);
        assertEquals(100, order.orderActualMoney, 0.001);
        assertTrue(texts(balance.getView()).contains("￥100"));

        // a wrong password shows the server's error and the failure page; paying again starts from an empty box
        type(balance.getView().findViewById(R.id.et_password), "111111");
        waitUntil("failure page", () -> topFragment(balance.getActivity()) instanceof FragmentPayResult);
        assertEquals("支付密码错误", toast());
        View failed = topFragment(balance.getActivity()).getView();
        assertTrue(texts(failed).contains("交易失败"));
        clickText(failed, "重新支付");
        waitForFragment(balance.getActivity(), FragmentPayBalance.class);
        assertEquals("", ((TextView) balance.getView().findViewById(R.id.et_password)).getText().toString());
        assertEquals(1, order.orderStatus);

        type(balance.getView().findViewById(R.id.et_password), "123456");
        waitUntil("success page", () -> topFragment(balance.getActivity()) instanceof FragmentPayResult);
        View paid = topFragment(balance.getActivity()).getView();
        assertTrue(texts(paid).contains("交易成功"));
        assertEquals(5, order.orderStatus);
        assertEquals(4, order.payMode);
        assertEquals(400.0, server.store().member("MB1001").balance, 0.001);

        // "继续收银" after a quick pay opens a new quick pay
        clickText(paid, "继续收银");
        assertTrue(balance.getActivity().isFinishing());
        backTo(main, balance.getActivity());
        waitUntil("new quick pay", () -> topFragment(main) instanceof FragmentSureOrder);
    }

    /** J22 with a 满减券 (type 3): its deduct quota comes off the typed amount, as the server charges it. */
    @Test
    @Config(qualifiers = "w360dp-h2400dp") // 周芷若 in the member list's view
    public void quickPayWithDeductCoupon() {
        View sure = quickPayFor("周芷若");
        click(sure.findViewById(R.id.rl_cash_pay));
        for (char key : "36.5".toCharArray()) ((TextView) sure.findViewById(R.id.et_pay_money)).append(String.valueOf(key)); // key by key, as the amount filter takes it
        click(sure.findViewById(R.id.layout_ticket));
        View coupons = waitForFragment(main, FragmentSelectCoupon.class).getView();
        waitUntil("coupons", () -> texts(coupons).contains("￥10"));
        clickRow(coupons, "￥10");
        assertEquals("￥26.50", ((TextView) sure.findViewById(R.id.tv_price_total)).getText().toString());
        assertTrue(texts(sure).contains("已优惠： ￥10.00"));
        idle(1000); // a second tap right after the first is ignored as a double tap
        click(sure.findViewById(R.id.tv_do_order));
        next(FragmentPayCash.class);
        assertEquals(26.5, lastOrder().orderActualMoney, 0.001);
    }

    /** Home → 快速开单 → the member chosen. */
    private View quickPayFor(String member) {
        openHome();
        click(home.getView().findViewById(R.id.layout_quick_pay));
        View sure = waitForFragment(main, FragmentSureOrder.class).getView();
        click(sure.findViewById(R.id.layout_member));
        FragmentSelectMember members = waitForFragment(main, FragmentSelectMember.class);
        waitUntil("members", () -> texts(members.getView()).contains(member));
        clickRow(members.getView(), member);
        waitUntil("member chosen", () -> texts(sure).contains(member + "(13"));
        return sure;
    }

    private Store.Order lastOrder() {
        synchronized (server.store()) {
            return server.store().orders.get(server.store().orders.size() - 1);
        }
    }
}
