package com.lb.shopguide.order;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.entity.order.OrderTypeBean;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.activity.ScanActivity;
import com.lb.shopguide.ui.dialog.DialogLbCommon;
import com.lb.shopguide.ui.fragment.guide.order.FragmentChangePrice;
import com.lb.shopguide.ui.fragment.guide.order.FragmentCheckDelivery;
import com.lb.shopguide.ui.fragment.guide.order.FragmentOrderDetail;
import com.lb.shopguide.ui.fragment.guide.order.FragmentOrderList;
import com.lb.shopguide.ui.fragment.guide.order.FragmentOrderManager;
import com.lb.shopguide.ui.fragment.guide.order.FragmentSelectDelivery;
import com.lb.shopguide.ui.fragment.guide.order.FragmentSendGoods;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lb.shopguide.entity.order.OrderListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28 order tabs with paging, J29 detail with countdown, J30 close, J31 change prices, J32 ship and track. */
public class OrderManageTest extends OrderTestBase {

    /** An unpaid store order of ST1001 for 赵敏, created ageMs ago: 2 × 纯棉T恤 at 99.5. */
    private Store.Order unpaidOrder(long ageMs) {
        Store.Order o = new Store.Order();
        // System.nanoTime gives each call its own order number, so the 17 orders seeded in one
        // test do not collide; the line's detail code is derived from it.
        o.orderNum = "SO" + System.nanoTime();
        o.storeCode = "SD1001";
        o.staffCode = "ST1001";
        o.memberCode = "MB1001";
        o.orderType = 2;
        o.orderStatus = 1;
        o.payMode = 3;
        o.distributeMode = 1;
        // createTime is set to now minus ageMs, and the detail page's payment countdown runs from
        // it. Locale.ROOT keeps the digits ASCII whatever the default locale.
        o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() - ageMs));
        Store.OrderLine l = new Store.OrderLine();
        l.orderDetailCode = o.orderNum + "D1";
        l.productCode = "P1001";
        l.skuCode = "P1001-RD-M";
        l.productName = "纯棉T恤";
        l.color = "红色";
        l.size = "M";
        // With discountPrice equal to price the line has no discount yet, which is why the
        // change-price page hides tv_price_origin at first.
        l.price = l.discountPrice = 99.5;
        l.productSum = 2;
        o.lines.add(l);
        // 199 = 2 × 99.5. Both the product total and the actual money start at that value.
        o.productTotalMoney = o.orderActualMoney = 199;
        // The store is shared with the server that answers the app, so it is changed only while
        // holding its monitor.
        synchronized (server.store()) {
            server.store().orders.add(o);
        }
        return o;
    }

    private FragmentOrderManager openOrders() {
        openHome();
        click(home.getView().findViewById(R.id.tv_order));
        return waitForFragment(main, FragmentOrderManager.class);
    }

    /** The list page of the tab with this status code. */
    private View tab(FragmentOrderManager manager, int code) {
        // Tabs are matched by the ORDER_TYPE_BEAN argument's type code, not by position; a tab
        // whose fragment is not among the child fragments raises an AssertionError.
        for (Fragment f : manager.getChildFragmentManager().getFragments()) {
            if (f instanceof FragmentOrderList && ((OrderTypeBean) f.getArguments().getSerializable("ORDER_TYPE_BEAN")).getTypeCode() == code) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + code);
    }

    /** The orders a tab lists. */
    private static List<String> orderNums(View tab) {
        List<String> nums = new ArrayList<>();
        RecyclerView rv = tab.findViewById(R.id.recyclerView);
        // Reads the adapter's data rather than the visible rows, so rows scrolled off screen are
        // included. Each item is cast to OrderListBean.
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) nums.add(((OrderListBean) o).getOrderNum());
        return nums;
    }

    /** Scrolls to the order's row and taps the view with this text in it (the row itself when null). */
    private void tapRow(View tab, String orderNum, String text) {
        RecyclerView rv = tab.findViewById(R.id.recyclerView);
        int position = orderNums(tab).indexOf(orderNum);
        // The row must be scrolled to and laid out before findViewHolderForAdapterPosition returns
        // a bound holder; otherwise it returns null.
        rv.scrollToPosition(position);
        idle(200);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        if (text == null) click(row); else clickText(row, text);
    }

    @Test
    public void tabsPageDetailCountdownPriceChangeAndClose() {
        Store.Order order = unpaidOrder(0);
        Store.Order done = null;
        // Sixteen extra orders with status 5 push the all-orders list past one page; done keeps
        // the last of them to check that it stays off the unpaid tab.
        for (int i = 0; i < 16; i++) (done = unpaidOrder(0)).orderStatus = 5;
        FragmentOrderManager manager = openOrders();
        RecyclerView all = tab(manager, 0).findViewById(R.id.recyclerView);
        waitUntil("first page", () -> all.getAdapter().getItemCount() >= 16);
        // Scrolling to the last loaded row triggers the next page. The wait then expects the list
        // to have grown to at least 20.
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        waitUntil("second page", () -> ((FragmentOrderList) manager.getChildFragmentManager().getFragments().get(0)) != null
                && all.getAdapter().getItemCount() >= 20);
        // each order of the store once, however many the tests before added
        synchronized (server.store()) {
            // Paging must list each store order exactly once, so a duplicated or skipped page
            // changes this count.
            assertEquals(server.store().orders.size(), orderNums(tab(manager, 0)).size());
        }

        clickText(manager.getView(), "待支付");
        View unpaid = tab(manager, 1);
        waitUntil("unpaid tab", () -> orderNums(unpaid).contains(order.orderNum));
        assertFalse(orderNums(unpaid).contains(done.orderNum));
        tapRow(unpaid, order.orderNum, null);

        View detail = waitForFragment(main, FragmentOrderDetail.class).getView();
        waitUntil("detail", () -> texts(detail).contains(order.orderNum));
        // The order was created with age 0, so the remaining payment time shown begins with 2.
        assertTrue(texts(detail).contains("剩余支付时间 2"));
        // ￥199.0 is the 2 × 99.5 actual money set by unpaidOrder.
        assertTrue(texts(detail).contains("￥199.0"));

        // J31: a price above the line price is refused, a lower one goes to the server
        clickText(detail, "修改价格");
        View change = waitForFragment(main, FragmentChangePrice.class).getView();
        assertEquals(View.GONE, change.findViewById(R.id.tv_price_origin).getVisibility()); // no discount yet
        // 120 is above the 99.5 line price and is refused with a toast. 90 is accepted, and the
        // detail total becomes 2 × 90 = 180.
        type(change.findViewById(R.id.et_money), "120");
        clickText(change, "保存");
        assertEquals("请设置合理的优惠价格", toast());
        type(change.findViewById(R.id.et_money), "90");
        clickText(change, "保存");
        waitUntil("price changed", () -> texts(detail).contains("￥180.0"));
        assertEquals("改价成功", toast());
        // The server updated the very line object in the store, so the new price is readable here.
        assertEquals(90, order.lines.get(0).discountPrice, 0.001);
        // the discounted line shows its new price beside the struck-through one
        clickText(detail, "修改价格");
        View changed = waitForFragment(main, FragmentChangePrice.class).getView();
        // Reopening the page shows the discounted price with two decimals.
        assertEquals("￥90.00", ((TextView) changed.findViewById(R.id.tv_price)).getText().toString());
        main.onBackPressed();
        // Going back and idling returns to the detail page before its next button is tapped.
        idle(300);

        // J30
        clickText(detail, "关闭订单");
        confirm("是否关闭该订单?");
        // Status 6 is what a closed order reaches, and the unpaid tab then drops it on refresh.
        waitUntil("closed", () -> order.orderStatus == 6);
        waitUntil("list refreshed", () -> !orderNums(unpaid).contains(order.orderNum));
        assertEquals("关闭订单成功", toast());
    }

    @Test
    public void expiredPaymentTimeEndsInNotice() {
        // The age is 30 minutes minus 2 s, so the countdown has about 2 s left. The 2500 ms idle
        // below runs past the deadline, which brings up the expiry notice and the closed state.
        Store.Order order = unpaidOrder(30 * 60 * 1000L - 2000);
        FragmentOrderManager manager = openOrders();
        View unpaid = tab(manager, 1);
        waitUntil("unpaid tab", () -> orderNums(unpaid).contains(order.orderNum));
        tapRow(unpaid, order.orderNum, null);
        View detail = waitForFragment(main, FragmentOrderDetail.class).getView();
        waitUntil("detail", () -> texts(detail).contains(order.orderNum));
        idle(2500);
        DialogLbCommon notice = waitForFragment(main, DialogLbCommon.class);
        assertTrue(texts(notice.getView()).contains("订单已失效"));
        assertTrue(texts(detail).contains("订单已关闭"));
    }

    @Test
    public void shipWithCourierAndScannedBillThenTrack() {
        FragmentOrderManager manager = openOrders();
        View toShip = tab(manager, 2);
        // This order is already in the store; this test does not create it.
        waitUntil("to-ship tab", () -> orderNums(toShip).contains("AO20240610120000001"));
        tapRow(toShip, "AO20240610120000001", "发货");
        View send = waitForFragment(main, FragmentSendGoods.class).getView();
        waitUntil("receiver", () -> texts(send).contains("浙江省杭州市西湖区天目山路1号"));
        // Confirming before a courier is chosen is refused with a toast.
        clickText(send, "确认发货");
        assertEquals("请选择快递公司", toast());

        click(send.findViewById(R.id.layout_delivery_company));
        FragmentSelectDelivery couriers = waitForFragment(main, FragmentSelectDelivery.class);
        waitUntil("couriers", () -> texts(couriers.getView()).contains("EMS"));
        RecyclerView list = findRecycler(couriers.getView());
        // The last row is scrolled into view so that 顺丰速运, which is near the end, is bound before
        // clickRow searches the views.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(200);
        clickRow(couriers.getView(), "顺丰速运");
        waitUntil("courier chosen", () -> texts(send).contains("顺丰速运"));

        // typed, then replaced by a scanned bill number
        click(send.findViewById(R.id.layout_scanner));
        // layout_scanner opens an AlertDialog for typing the bill number by hand.
        android.support.v7.app.AlertDialog typed = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) typed.findViewById(R.id.et_nickname)).setText("SF1234");
        click(typed.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("SF1234", ((TextView) send.findViewById(R.id.tv_bill_code)).getText().toString());
        click(send.findViewById(R.id.iv_scanner));
        // iv_scanner starts ScanActivity. Its result is fed back with a QR_CODE extra, and that
        // value replaces the typed SF1234.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("QR_CODE", "SF7654321"));
        idle(200);
        clickText(send, "确认发货");
        waitUntil("shipped", () -> order("AO20240610120000001").orderStatus == 3);
        // SF is the corporation code stored for the chosen 顺丰速运, and the scanned number is the
        // bill that was sent.
        assertEquals("SF", order("AO20240610120000001").expressCorpCode);
        assertEquals("SF7654321", order("AO20240610120000001").expressBill);
        assertEquals("发货成功", toast());

        View shipped = tab(manager, 3);
        waitUntil("shipped tab", () -> orderNums(shipped).contains("AO20240610120000001"));
        // The to-ship tab refreshes empty once its only order is shipped.
        assertTrue(orderNums(toShip).isEmpty());
        tapRow(shipped, "AO20240610120000001", null);
        View detail = waitForFragment(main, FragmentOrderDetail.class).getView();
        waitUntil("detail", () -> texts(detail).contains("已发货"));
        clickText(detail, "查看物流");
        FragmentCheckDelivery track = waitForFragment(main, FragmentCheckDelivery.class);
        WebView web = findWeb(track.getView());
        // The tracking page loads a URL that ends with the express path and the order number.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/v2/express?orderNum=AO20240610120000001"));
    }

    private static RecyclerView findRecycler(View v) {
        // Depth-first search in child order; returns the first RecyclerView found, or null when
        // there is none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private static WebView findWeb(View v) {
        // Depth-first search like findRecycler, returning the first WebView or null.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
