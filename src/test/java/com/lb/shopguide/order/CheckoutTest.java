/*
 * Walks the cashier flow from the home screen. A cart is filled from the goods list or a scanned
 * barcode, turned into an order for a member with a coupon, paid in cash and closed. The long test
 * checks each price against the coupon rules. It also reads the newest order from the server's
 * store to check its status, coupon and pay mode before and after cash is confirmed. The short
 * test checks the empty-cart refusal, the barcode search path and that deleting the only item
 * empties the cart.
 */
package com.lb.shopguide.order;

import android.view.View;

import com.lb.shopguide.R;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.dialog.DialogSelectSku;
import com.lb.shopguide.ui.fragment.guide.FragmentSearch;
import com.lb.shopguide.ui.fragment.guide.goods.FragmentGoodsList;
import com.lb.shopguide.ui.fragment.guide.member.FragmentSelectMember;
import com.lb.shopguide.ui.fragment.guide.order.FragmentCheckout;
import com.lb.shopguide.ui.fragment.guide.order.FragmentSelectCoupon;
import com.lb.shopguide.ui.fragment.guide.order.FragmentSureOrder;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentPayCash;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentPayResult;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J20 cashier cart, J21 order for a member with a coupon, J24 cash, J27 result page. */
public class CheckoutTest extends OrderTestBase {

    @Test
    @Config(qualifiers = "w360dp-h2400dp") // both coupons of the member in view
    public void cartOrderForMemberWithCouponPaidInCash() {
        openHome();
        // The scanner button on home opens the checkout cart page.
        click(home.getView().findViewById(R.id.tv_scanner));
        FragmentCheckout checkout = waitForFragment(main, FragmentCheckout.class);
        click(checkout.getView().findViewById(R.id.layout_add_goods));
        FragmentGoodsList goods = waitForFragment(main, FragmentGoodsList.class);
        waitUntil("goods listed", () -> texts(goods.getView()).contains("纯棉T恤"));
        // Tapping the goods row opens the SKU dialog; choosing the colour fills in the price,
        // shown with one decimal.
        clickRow(goods.getView(), "纯棉T恤");
        DialogSelectSku sku = waitForFragment(main, DialogSelectSku.class);
        waitUntil("sku tags", () -> texts(sku.getView()).contains("白色"));
        clickText(sku.getView(), "白色");
        assertTrue(texts(sku.getView()), texts(sku.getView()).contains("￥89.0"));
        // Confirming the SKU returns to the cart, whose item spec line names colour and size.
        click(sku.getView().findViewById(R.id.tv_sure));

        View cart = waitForFragment(main, FragmentCheckout.class).getView();
        waitUntil("in the cart", () -> texts(cart).contains("颜色:白色 尺码:M"));
        // a discount price above the price is refused, one below it is kept
        clickText(cart, "编辑");
        type(cart.findViewById(R.id.et_money), "100");
        clickText(cart, "保存");
        assertEquals("请设置合理的优惠价格", toast());
        type(cart.findViewById(R.id.et_money), "80");
        clickText(cart, "保存");
        // After 80 is saved, the cart total shows that discount price with one decimal.
        assertEquals("￥80.0", total(cart));

        clickText(cart, "立即下单");
        // Placing the order opens the confirmation page, where the member and the coupon are
        // chosen.
        View sure = waitForFragment(main, FragmentSureOrder.class).getView();
        click(sure.findViewById(R.id.layout_member));
        FragmentSelectMember members = waitForFragment(main, FragmentSelectMember.class);
        waitUntil("members", () -> texts(members.getView()).contains("赵敏"));
        clickRow(members.getView(), "赵敏");
        // The member row shows the name followed by the mobile number in brackets.
        waitUntil("member chosen", () -> texts(sure).contains("赵敏(13"));
        click(sure.findViewById(R.id.layout_ticket));
        FragmentSelectCoupon coupons = waitForFragment(main, FragmentSelectCoupon.class);
        waitUntil("coupons", () -> texts(coupons.getView()).contains("￥20"));
        clickRow(coupons.getView(), "￥20"); // 满100可用: refused for ¥80 of goods
        waitUntil("coupon refused", () -> "订单金额未满100.00元，不能使用该优惠券".equals(toast()));
        // The confirmation page shows two decimals, unlike the cart, and the total is unchanged
        // after the refusal.
        assertEquals("￥80.00", total(sure));
        click(sure.findViewById(R.id.layout_ticket));
        View other = waitForFragment(main, FragmentSelectCoupon.class).getView();
        waitUntil("coupons", () -> texts(other).contains("8.5折"));
        clickRow(other, "8.5折");
        // The 8.5折 coupon takes 15 percent off, so 80 × 0.85 = 68.00.
        waitUntil("re-priced", () -> total(sure).equals("￥68.00"));
        click(sure.findViewById(R.id.layout_ticket));
        View noCoupon = waitForFragment(main, FragmentSelectCoupon.class).getView();
        waitUntil("coupons", () -> texts(noCoupon).contains("8.5折"));
        clickText(noCoupon, "不使用优惠券");
        // Choosing no coupon restores 80.00; the discount coupon is chosen again afterwards so
        // that the order carries it.
        waitUntil("priced without coupon", () -> total(sure).equals("￥80.00"));
        click(sure.findViewById(R.id.layout_ticket));
        View again = waitForFragment(main, FragmentSelectCoupon.class).getView();
        waitUntil("coupons", () -> texts(again).contains("8.5折"));
        clickRow(again, "8.5折");
        waitUntil("re-priced", () -> total(sure).equals("￥68.00"));
        // Cash is selected as the pay method before ordering.
        click(sure.findViewById(R.id.rl_cash_pay));
        idle(900); // taps within 0.8 s of "立即下单" are ignored
        click(sure.findViewById(R.id.tv_do_order));

        // The placed order is the last one in the store; before payment its status is 1 and its
        // coupon id is 2.
        FragmentPayCash cash = next(FragmentPayCash.class);
        Store.Order order;
        synchronized (server.store()) {
            order = server.store().orders.get(server.store().orders.size() - 1);
        }
        assertEquals(1, order.orderStatus);
        assertEquals(Integer.valueOf(2), order.couponId);
        assertTrue(texts(cash.getView()).contains("￥68"));
        // Confirming receipt first asks for confirmation; after that the result page opens in the
        // pay screen's activity.
        clickText(cash.getView(), "确认收款");
        confirm("确定支付完成吗?");
        FragmentPayResult result = waitForFragment(cash.getActivity(), FragmentPayResult.class);
        assertTrue(texts(result.getView()).contains("交易成功"));
        // Paying in cash moves the order to status 5 and pay mode 3.
        assertEquals(5, order.orderStatus);
        assertEquals(3, order.payMode);

        // "回首页" closes the pay screen and the emptied cart
        clickText(result.getView(), "回首页");
        // The pay activity is finishing; backTo returns to main, after which the cart page must be
        // removed.
        assertTrue(result.getActivity().isFinishing());
        backTo(main, result.getActivity());
        waitUntil("cart closed", () -> !checkout.isAdded());
    }

    @Test
    public void scannedCodeAddsGoodsAndDeleteEmptiesCart() {
        openHome();
        click(home.getView().findViewById(R.id.tv_scanner));
        View cart = waitForFragment(main, FragmentCheckout.class).getView();
        // Ordering with an empty cart is refused with a toast.
        clickText(cart, "立即下单");
        assertEquals("请选择商品", toast());

        click(cart.findViewById(R.id.layout_scan));
        // The scan button starts its own activity; typing a barcode and searching finishes it and
        // opens the search page in main.
        android.app.Activity scan = nextActivity();
        type(scan.findViewById(R.id.et_barcode), "6900000000021");
        click(scan.findViewById(R.id.btn_search));
        assertTrue(scan.isFinishing());
        FragmentSearch search = waitForFragment(main, FragmentSearch.class);
        waitUntil("found by barcode", () -> texts(search.getView()).contains("修身牛仔裤"));
        clickRow(search.getView(), "修身牛仔裤");
        DialogSelectSku sku = waitForFragment(main, DialogSelectSku.class);
        waitUntil("sku tags", () -> texts(sku.getView()).contains("黑色"));
        click(sku.getView().findViewById(R.id.tv_sure));
        waitUntil("in the cart", () -> texts(cart).contains("颜色:黑色 尺码:30"));
        // No tag was tapped, so the default SKU prices the cart at 299.0.
        assertEquals("￥299.0", total(cart));

        // Deleting asks for confirmation; afterwards the empty view shows and the total is 0.0.
        click(cart.findViewById(R.id.delete_layout));
        confirm("是否移除该商品?");
        assertEquals(View.VISIBLE, cart.findViewById(R.id.layout_empty).getVisibility());
        assertEquals("￥0.0", total(cart));
    }

    /**
     * Reads the total text of any page that has a tv_price_total view; the cart shows one decimal,
     * the confirmation page two.
     */
    private static String total(View page) {
        return ((android.widget.TextView) page.findViewById(R.id.tv_price_total)).getText().toString();
    }
}
