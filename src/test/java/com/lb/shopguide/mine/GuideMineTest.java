/*
 * Checks the guide's mine tab, wallet and receive-account screens, always as staff ST1001 opened
 * through openMine. Each test compares what the screen shows with values taken from the server's
 * store. It then changes the store while holding its lock and triggers a pull, a push or a request
 * to see the screen follow. The receive-account test also sends the main activity to the
 * background and back, because the success dialog closes itself and pops the page only once the
 * screen is in front again.
 */
package com.lb.shopguide.mine;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterSettingsItem;
import com.lb.shopguide.entity.SettingsItem;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.fragment.guide.FragmentGuideMine;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentAlipayAccountDetail;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentMyMoney;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentSetAlipayAccount;
import com.lb.shopguide.ui.view.chart.LbTwoLineView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J44 profile and performance chart, J45 earnings by month, J46 bind / view / reset the Alipay receive account. */
public class GuideMineTest extends MineTestBase {

    /** J44: the mine tab shows the guide's name, shop, balance, the four order counts and both chart lines; a pull refreshes. */
    @Test
    public void profileAndPerformance() throws Exception {
        FragmentGuideMine mine = openMine();
        // Waiting for the nickname means the profile has loaded, so the shop and balance are on
        // screen as well.
        waitForText(mine, me().staffNickName);
        String seen = shown(mine);
        // The balance is formatted with two decimals, so 12.5 becomes 12.50; the whole screen text
        // is the assertion message.
        assertTrue(seen, seen.contains("乐步西湖店") && seen.contains(String.format("%.2f", me().accountBalance)));

        RecyclerView grid = mine.getView().findViewById(R.id.recyclerView);
        // The grid is read only after its adapter holds five cells.
        waitUntil("order counts", () -> ((AdapterSettingsItem) grid.getAdapter()).getData().size() == 5);
        List<SettingsItem> cells = ((AdapterSettingsItem) grid.getAdapter()).getData();
        int total = 0;
        // Expected total: this guide's orders whose status is neither 1 nor 6. For example, three
        // ST1001 orders with statuses 1, 5 and 2 give 2.
        for (Store.Order o : server.store().orders) if ("ST1001".equals(o.staffCode) && o.orderStatus != 1 && o.orderStatus != 6) total++;
        // Cell 0 is today's orders and cell 3 the running total, which must equal the count
        // computed above.
        assertEquals("今日订单", cells.get(0).getItemName());
        assertEquals("累计订单", cells.get(3).getItemName());
        assertEquals(total, cells.get(3).getItemNum());

        LbTwoLineView chart = mine.getView().findViewById(R.id.lineChart);
        // The chart's private point lists are read by reflection; each line must hold six points.
        assertEquals(6, ((List<?>) field(chart, "listOrder")).size());
        assertEquals(6, ((List<?>) field(chart, "listMember")).size());

        // Renaming in the store and then pulling to refresh shows the tab refetches the profile
        // instead of keeping what it loaded.
        synchronized (server.store()) {
            me().staffNickName = "娜娜店长";
        }
        ((SmartRefreshLayout) mine.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        waitForText(mine, "娜娜店长");
    }

    /** J45: tapping the balance opens the wallet with the records grouped under sticky month headers; a month-end push reloads it. */
    @Test
    public void earningsByMonth() {
        FragmentGuideMine mine = openMine();
        waitForText(mine, me().staffNickName);
        click(mine.getView().findViewById(R.id.layout_money));
        FragmentMyMoney money = top(FragmentMyMoney.class);
        Store.LedgerEntry first = null;
        // Picks this guide's latest ledger entry by string comparison of happenTime, which orders
        // correctly for year-first timestamps.
        for (Store.LedgerEntry e : server.store().staffLedger) if ("ST1001".equals(e.staffCode) && (first == null || e.happenTime.compareTo(first.happenTime) > 0)) first = e;
        // The month header is the first seven characters of that time, the yyyy-MM part.
        String month = first.happenTime.substring(0, 7);
        waitForText(money, month);
        String seen = shown(money);
        assertTrue(seen, seen.contains("我的钱包") && seen.contains(first.inoutAccountTypeName));

        // The month-end split arrives as a STAFF_MONTH_DIVIDE push and the list reloads.
        Store.LedgerEntry split = new Store.LedgerEntry();
        split.staffCode = "ST1001";
        split.inoutAccountSymbol = 1;
        split.inoutAccountTypeCode = "DIVIDE";
        split.inoutAccountTypeName = "月末分佣";
        split.involveMoney = 12.5;
        // The new entry is stamped with the current time in the same yyyy-MM-dd HH:mm:ss form the
        // ledger uses.
        split.happenTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        synchronized (server.store()) {
            server.store().staffLedger.add(split);
        }
        // The push has no payload; its type alone makes the wallet reload.
        push(CUSTOM_MESSAGE, MESSAGE, "STAFF_MONTH_DIVIDE", null);
        waitForText(money, "月末分佣");
    }

    /** J46: bind an account (an empty field is refused), see it, then reset it; the server keeps each. */
    @Test
    public void bindViewAndResetAlipay() {
        FragmentGuideMine mine = openMine();
        waitForText(mine, me().staffNickName);
        click(mine.getView().findViewById(R.id.layout_money));
        FragmentMyMoney money = top(FragmentMyMoney.class);
        // Until an account is stored, the wallet shows the unset label.
        waitForText(money, "未设置");
        click(money.getView().findViewById(R.id.layout_alipay_setting));

        FragmentSetAlipayAccount set = top(FragmentSetAlipayAccount.class);
        click(set.getView().findViewById(R.id.btn_complete));
        // Completing with both fields empty is refused with this toast.
        assertEquals("请输入支付宝账号", toast());
        ((EditText) set.getView().findViewById(R.id.et_alipay_account)).setText("lina@example.com");
        ((EditText) set.getView().findViewById(R.id.et_real_name)).setText("李娜");
        click(set.getView().findViewById(R.id.btn_complete));
        // The bind is checked in the server's store rather than on screen.
        waitUntil("account stored", () -> "lina@example.com".equals(me().receiveAccount));
        // in the background DialogSetSuccess stays; back in front it closes itself and the page pops
        controllerOf(main).pause().stop();
        // Idling while stopped lets the dialog's wait run out with the page in the background; the
        // resume and wait that follow let it close and pop.
        idle(2000);
        controllerOf(main).start().resume();
        idle(1800);
        // The page popped back to the wallet, so it is looked up again and must now show the set
        // label.
        money = top(FragmentMyMoney.class);
        waitForText(money, "已设置");

        click(money.getView().findViewById(R.id.layout_alipay_setting));
        FragmentAlipayAccountDetail detail = top(FragmentAlipayAccountDetail.class);
        assertTrue(shown(detail).contains("lina@example.com"));
        // The right-hand title action of the detail page opens the set page again, now in reset
        // mode.
        click(detail.getView().findViewById(R.id.tv_right));
        set = top(FragmentSetAlipayAccount.class);
        assertTrue(shown(set).contains("立即重置"));
        ((EditText) set.getView().findViewById(R.id.et_alipay_account)).setText("13800000001");
        ((EditText) set.getView().findViewById(R.id.et_real_name)).setText("李娜");
        click(set.getView().findViewById(R.id.btn_complete));
        // After a reset the set page pops to the detail page, not the wallet, and the detail page
        // shows the new account.
        idle(1800);
        detail = top(FragmentAlipayAccountDetail.class);
        waitForText(detail, "13800000001");
        assertEquals("13800000001", me().receiveAccount);
    }
}
