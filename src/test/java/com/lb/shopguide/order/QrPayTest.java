/*
 * Robolectric tests of collecting payment by QR code on the pay screen. visitorAlipay goes through
 * quick pay from the home screen, picks the visitor, chooses Alipay and follows the pay activity
 * that the app starts. Payment results arrive as simulated custom push messages whose JSON carries
 * the order number and actual money; the tests then check the result fragment on top of the pay
 * activity and the store's order record. An expired session is simulated by clearing the store's
 * sessions, after which the next server call must finish the pay activity and start GuideActivity
 * marked as a logout.
 */
package com.lb.shopguide.order;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lb.shopguide.R;
import com.lb.shopguide.entity.order.CommitOrderReplyBean;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.ui.dialog.DialogChangePayType;
import com.lb.shopguide.ui.fragment.guide.member.FragmentSelectMember;
import com.lb.shopguide.ui.fragment.guide.order.FragmentOrderDetail;
import com.lb.shopguide.ui.fragment.guide.order.FragmentSureOrder;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentPayAlipay;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentPayResult;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentPayWechat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J23 collect by QR, J26 switch pay mode or give up, J21 visitor branch, push results (PAID / FAIL). */
public class QrPayTest extends OrderTestBase {

    /** Quick pay of the amount for the visitor, collected by Alipay. */
    private FragmentPayAlipay visitorAlipay(String amount) {
        openHome();
        click(home.getView().findViewById(R.id.layout_quick_pay));
        View sure = waitForFragment(main, FragmentSureOrder.class).getView();
        EditText money = sure.findViewById(R.id.et_pay_money);
        for (char key : amount.toCharArray()) money.append(String.valueOf(key)); // key by key, as the amount filter takes it
        idle(100);
        click(sure.findViewById(R.id.layout_member));
        FragmentSelectMember members = waitForFragment(main, FragmentSelectMember.class);
        waitUntil("members", () -> texts(members.getView()).contains("赵敏"));
        // The visitor row is picked from the member list, whose loading is detected by a real
        // member name.
        clickRow(members.getView(), "游客");
        waitUntil("visitor chosen", () -> texts(sure).contains("游客"));
        // a visitor has no balance and no coupons
        assertFalse(sure.findViewById(R.id.rl_balance_pay).isEnabled());
        assertFalse(sure.findViewById(R.id.chk_balance_pay).isEnabled());
        assertTrue(texts(sure).contains("无可用优惠券"));
        click(sure.findViewById(R.id.rl_ali_pay));
        click(sure.findViewById(R.id.tv_do_order));
        // next waits for the started pay activity and returns the fragment shown on it.
        return next(FragmentPayAlipay.class);
    }

    private void pushPayResult(String message, Store.Order order) {
        // The JSON is built by concatenation. orderActualMoney is a double, so 30 goes in as
        // "30.0".
        push(CUSTOM_MESSAGE, MESSAGE, message, "{\"orderNum\":\"" + order.orderNum + "\",\"actualPayMoney\":\"" + order.orderActualMoney + "\"}");
    }

    @Test
    public void qrShownRefreshedSwitchedAndPaidByPush() {
        FragmentPayAlipay alipay = visitorAlipay("30");
        FragmentActivity pay = alipay.getActivity();
        Store.Order order = lastOrder();
        // Choosing rl_ali_pay records payMode 1; switching to WeChat later changes it to 2.
        assertEquals(1, order.payMode);
        assertTrue(order.payQrCode.startsWith("standinpay://alipay/" + order.orderNum));
        assertTrue(texts(alipay.getView()).contains("￥30"));
        waitUntil("QR shown", () -> ((ImageView) alipay.getView().findViewById(R.id.iv_barcode)).getDrawable() != null);

        // The old code is kept so that the refresh can be detected when payQrCode changes in the
        // store.
        String oldQr = order.payQrCode;
        idle(1000); // taps within 0.8 s of the last are ignored
        click(alipay.getView().findViewById(R.id.image_right));
        waitUntil("QR refreshed", () -> !oldQr.equals(order.payQrCode));

        clickText(alipay.getView(), "切换支付方式");
        DialogChangePayType dialog = waitForFragment(pay, DialogChangePayType.class);
        // A visitor has no balance, so the switch dialog offers no balance option.
        assertFalse(texts(dialog.getView()).contains("余额"));
        clickText(dialog.getView(), "微信");
        FragmentPayWechat wechat = waitForFragment(pay, FragmentPayWechat.class);
        assertEquals(2, order.payMode);
        assertTrue(order.payQrCode.startsWith("standinpay://wechat/"));
        // the WeChat page shows the server's new code
        assertEquals(order.payQrCode, ((CommitOrderReplyBean) wechat.getArguments().getSerializable("COMMIT_REPLY_BEAN")).getPayQrCode());

        // A PAID push completes the order (status 5) and keeps the switched pay mode 2.
        pushPayResult("PAID", order);
        waitUntil("result page", () -> topFragment(pay) instanceof FragmentPayResult);
        assertTrue(texts(topFragment(pay).getView()).contains("交易成功"));
        assertEquals(5, order.orderStatus);
        assertEquals(2, order.payMode);

        clickText(topFragment(pay).getView(), "查看订单");
        View detail = waitForFragment(pay, FragmentOrderDetail.class).getView();
        waitUntil("order detail", () -> texts(detail).contains(order.orderNum));
        assertTrue(texts(detail).contains("已完成\n"));
        assertTrue(texts(detail).contains("微信\n"));
    }

    /** J7 on a pay page: refreshing the QR code, then (logged in again) switching the pay mode, with a session the server no longer knows logs out. */
    @Test
    public void expiredSessionOnThePayPageLogsOut() throws Exception {
        // Runs once refreshing the QR code and once switching the pay mode, each with a fresh
        // login.
        for (boolean switchMode : new boolean[] {false, true}) {
            FragmentPayAlipay alipay = visitorAlipay("30");
            FragmentActivity pay = alipay.getActivity();
            View dialog = null;
            if (switchMode) {
                clickText(alipay.getView(), "切换支付方式");
                dialog = waitForFragment(pay, DialogChangePayType.class).getView();
            }
            synchronized (server.store()) {
                // Clearing the sessions makes the server reject the stored token on the next
                // request.
                server.store().sessions.clear();
            }
            idle(1000); // taps within 0.8 s of the last are ignored
            if (switchMode) clickText(dialog, "微信");
            else click(alipay.getView().findViewById(R.id.image_right));
            waitUntil("logout", pay::isFinishing);
            android.app.Activity role = nextActivity();
            assertEquals(GuideActivity.class, role.getClass());
            assertTrue(role.getIntent().hasExtra("INTENT_KEY_FROM_LOGOUT"));
            // Logging out leaves an empty stored token.
            assertEquals("", RuntimeEnvironment.getApplication()
                    .getSharedPreferences("userConfig.preferences", android.content.Context.MODE_PRIVATE).getString("pre_key_userToken", ""));
            // Logout wiped the session, so it is stored again before the second run.
            storedSession();
        }
    }

    /** J7 on the order detail that 查看订单 opens inside the pay screen after a payment. */
    @Test
    public void expiredSessionOnTheOrderDetailAfterPaymentLogsOut() {
        FragmentPayAlipay alipay = visitorAlipay("30");
        FragmentActivity pay = alipay.getActivity();
        pushPayResult("PAID", lastOrder());
        waitUntil("result page", () -> topFragment(pay) instanceof FragmentPayResult);
        synchronized (server.store()) {
            server.store().sessions.clear();
        }
        // The order detail's request is the first call to meet the cleared session.
        clickText(topFragment(pay).getView(), "查看订单");
        waitUntil("logout", pay::isFinishing);
        android.app.Activity role = nextActivity();
        assertEquals(GuideActivity.class, role.getClass());
        assertTrue(role.getIntent().hasExtra("INTENT_KEY_FROM_LOGOUT"));
    }

    @Test
    public void failPushThenGiveUpClosesOrder() {
        FragmentPayAlipay alipay = visitorAlipay("12.5");
        FragmentActivity pay = alipay.getActivity();
        Store.Order order = lastOrder();

        // A FAIL push shows the failure page. 重新支付 removes it and goes back to the still-visible
        // Alipay page.
        pushPayResult("FAIL", order);
        waitUntil("result page", () -> topFragment(pay) instanceof FragmentPayResult);
        FragmentPayResult result = (FragmentPayResult) topFragment(pay);
        assertTrue(texts(result.getView()).contains("交易失败"));
        clickText(result.getView(), "重新支付");
        waitUntil("back to the QR", () -> !result.isAdded() && alipay.isVisible());

        // Back on the pay screen asks whether to give up the payment. Confirming closes the order
        // (status 6) and finishes the activity.
        pay.onBackPressed();
        confirm("是否放弃本次支付?");
        waitUntil("pay screen closed", pay::isFinishing);
        assertEquals(6, order.orderStatus);
    }

    private Store.Order lastOrder() {
        // The newest order is the one the pay flow just committed, read under the store's lock.
        synchronized (server.store()) {
            return server.store().orders.get(server.store().orders.size() - 1);
        }
    }
}
