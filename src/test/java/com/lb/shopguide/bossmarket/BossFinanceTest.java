/*
 * Drives the boss's finance pages end to end against the test server's store: openFinance goes
 * from the Mine tab to the finance overview, and the tests go on from there to the withdrawal and
 * recharge pages. Every test starts from the ledger that resetLedger restores: a balance of 5000,
 * no charges and one withdrawal record. Every read or edit of the store happens under the store's
 * monitor. There is no payment app in this environment, so the recharge test builds WeChat pay
 * answers with weChatAnswer and delivers them straight to the app's pay callback activity.
 */
package com.lb.shopguide.bossmarket;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.lb.shopguide.R;
import com.lb.shopguide.boss.BossTestBase;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.dialog.DialogChooseChargeinType;
import com.lb.shopguide.ui.fragment.boss.FragmentBossMine;
import com.lb.shopguide.ui.fragment.boss.FragmentChargeInMoney;
import com.lb.shopguide.ui.fragment.boss.FragmentChargeOutMoney;
import com.lb.shopguide.ui.fragment.boss.FragmentFinanceManage;

import com.lb.shopguide.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J63 finance overview, J64 recharge, J65 withdrawal. */
public class BossFinanceTest extends BossTestBase {

    /**
     * Tab index 2 holds FragmentBossMine, and the short idle lets it settle before the finance row
     * is tapped. Waiting for the fee text of a record in the list shows that the page's server
     * data has arrived, so callers can read balances at once.
     */
    private FragmentFinanceManage openFinance(BossMainActivity main) {
        tab(main, 2);
        FragmentBossMine mine = waitForFragment(main, FragmentBossMine.class);
        idle(400);
        click(mine.getView().findViewById(R.id.layout_finance));
        FragmentFinanceManage finance = top(main, FragmentFinanceManage.class);
        waitUntil("records", () -> texts(finance.getView()).contains("手续费：3.00"));
        return finance;
    }

    @Before
    public void resetLedger() {
        // The tests change the balance, add charges and append withdrawals. This puts back 5000,
        // no charges and only the first withdrawal, so test order does not matter and a new
        // withdrawal always lands at index 1.
        synchronized (server.store()) {
            merchant().accountBalance = 5000;
            server.store().charges.clear();
            while (server.store().withdrawals.size() > 1) server.store().withdrawals.remove(1);
        }
    }

    /** What the WeChat app would send back to the app's pay callback page (made by this test). */
    private static Intent weChatAnswer(int errCode) {
        // PayResp.toBundle writes the result code into the extras using the SDK's own keys.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras);
        String content = "weixin://sendresp";
        // The extras below mirror the fields of a message sent by the WeChat app, and the command
        // type marks it as a pay answer.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        return intent;
    }

    private Store.Merchant merchant() {
        return server.store().merchants.get(0);
    }

    @Test
    public void overviewAndWithdrawal() {
        BossMainActivity main = openBossHome();
        FragmentFinanceManage finance = openFinance(main);
        String shown = texts(finance.getView());
        // The figures are the 5000.00 balance set by resetLedger, plus the frozen amount and the
        // withdrawal figure from the starting data.
        assertTrue(shown, shown.contains("5000.00") && shown.contains("冻结金额：1000.00") && shown.contains("提现：500.00"));

        click(finance.getView().findViewById(R.id.layout_withdraw));
        FragmentChargeOutMoney out = top(main, FragmentChargeOutMoney.class);
        // The balance line is filled in from the server, so the test waits for it before typing an
        // amount. The Alipay account line shows where the money will go.
        waitUntil("balance", () -> texts(out.getView()).contains("账户余额￥5000.00"));
        assertTrue(texts(out.getView()).contains("boss@example.com 支付宝账户"));
        EditText amount = out.getView().findViewById(R.id.et_charge_money);

        // more than the balance (with the fee) is refused on the page
        amount.setText("4990");
        // 4990 plus the 0.006 fee is 4990 × 1.006 = 5019.94, which is above the 5000 balance. The
        // page warns, and the button sends nothing, so the store still holds only the starting
        // withdrawal.
        assertTrue(texts(out.getView()).contains("应扣除金额超过账户余额"));
        click(out.getView().findViewById(R.id.tv_charge_out));
        idle(300);
        assertEquals(1, server.store().withdrawals.size());

        // fee from the server's rate 0.006
        amount.setText("1000");
        // 1000 × 0.006 gives a 6.00 fee, so 1006.00 is taken from the balance.
        assertTrue(texts(out.getView()), texts(out.getView()).contains("实际扣除余额￥1006.00 (￥6.00手续费)"));
        click(out.getView()); // a tap on the page beside the button sends nothing
        idle(300);
        assertEquals(1, server.store().withdrawals.size());
        click(out.getView().findViewById(R.id.tv_charge_out));
        FragmentFinanceManage back = top(main, FragmentFinanceManage.class);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // 5000 − 1006 = 3994 once the overview reloads, and the withdrawal figure now shows the
        // new 1000.00.
        waitUntil("new balance", () -> texts(back.getView()).contains("3994.00") && texts(back.getView()).contains("提现：1000.00"));
        synchronized (server.store()) {
            assertEquals(3994.0, merchant().accountBalance, 0.001);
            // Index 1 is the withdrawal just made, because the reset left exactly one record
            // before it.
            assertEquals(6.0, server.store().withdrawals.get(1).pickServiceFee, 0.001);
        }
    }

    @Test
    public void rechargeStaysUnpaidUntilPaymentAnswers() {
        BossMainActivity main = openBossHome();
        FragmentFinanceManage finance = openFinance(main);
        click(finance.getView().findViewById(R.id.layout_charge));
        FragmentChargeInMoney in = top(main, FragmentChargeInMoney.class);
        EditText amount = in.getView().findViewById(R.id.et_charge_money);

        click(in.getView().findViewById(R.id.tv_charge_in));
        // An empty amount is rejected on the page before any order reaches the server.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        // Alipay: the SDK finds no Alipay here and answers unpaid
        amount.setText("200");
        click(in.getView().findViewById(R.id.tv_charge_in));
        waitUntil("alipay answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store()) {
            // The Alipay order is recorded on the server, but it stays unpaid and the balance is
            // untouched.
            assertEquals(1, server.store().charges.size());
            assertFalse(server.store().charges.get(0).paid);
            assertEquals(5000.0, merchant().accountBalance, 0.001);
        }

        // WeChat chosen in the dialog; no WeChat app here, so nothing is paid
        click(in.getView().findViewById(R.id.layout_charge_type));
        // The payment type dialog is added under the recharge fragment's class name as its tag.
        DialogChooseChargeinType dialog = (DialogChooseChargeinType) main.getSupportFragmentManager()
                .findFragmentByTag(FragmentChargeInMoney.class.getName());
        click(dialog.getView().findViewById(R.id.layout_wechat));
        assertTrue(texts(in.getView()).contains("微信支付"));
        click(in.getView().findViewById(R.id.tv_charge_in));
        // A second charge record means the WeChat order was created. The recharge page stays
        // resumed because nothing could hand the payment over to WeChat.
        waitUntil("wechat order", () -> server.store().charges.size() == 2);
        idle(300);
        assertTrue(in.isResumed());
        assertEquals(5000.0, merchant().accountBalance, 0.001);

        // a declined answer from WeChat changes nothing
        ShadowToast.reset();
        // The toast was reset just before, so the failure toast must come from this answer. A
        // result code of -2 is handled as declined: the callback activity finishes at once and the
        // charge stays unpaid.
        assertTrue(start(WXPayEntryActivity.class, weChatAnswer(-2)).isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(server.store().charges.get(1).paid);
        // a paid answer (simulated here, in the test): the app confirms the order with the server
        start(WXPayEntryActivity.class, weChatAnswer(0));
        FragmentFinanceManage back = top(main, FragmentFinanceManage.class);
        // 5000 + 200 = 5200, because the amount field still holds 200. Only the WeChat order at
        // index 1 becomes paid; the earlier Alipay order stays unpaid.
        waitUntil("balance after recharge", () -> texts(back.getView()).contains("5200.00"));
        synchronized (server.store()) {
            assertTrue(server.store().charges.get(1).paid);
            assertFalse(server.store().charges.get(0).paid);
        }
    }
}
