/*
 * Seeds fifteen extra distribution orders for guide ST1001 on the test server. It then opens the
 * recommend tab's order list and checks the rows of each status tab, the after-sale tab that
 * appears once tapped, and paging of the all tab. The helpers find each tab's list fragment
 * through the child fragment manager and count its adapter data, so results come from loaded data
 * rather than laid-out rows.
 */
package com.lb.shopguide.recommend;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterOrderRecList;
import com.lb.shopguide.entity.order.OrderTypeBean;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentOrderRecList;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendHome;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendOrderList;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J39: the guide's distribution orders by status, paged. */
public class RecOrdersTest extends RecTestBase {

    /** Each status tab's list, by the tab's type code. */
    private Map<Integer, FragmentOrderRecList> tabs(FragmentRecommendOrderList orders) throws Exception {
        // Keyed by the type code of each fragment's private mOrderTypeBean, which is read
        // reflectively; a second fragment with the same code would replace the first.
        Map<Integer, FragmentOrderRecList> byCode = new LinkedHashMap<>();
        for (Fragment f : orders.getChildFragmentManager().getFragments()) {
            if (f instanceof FragmentOrderRecList) byCode.put(((OrderTypeBean) field(f, "mOrderTypeBean")).getTypeCode(), (FragmentOrderRecList) f);
        }
        return byCode;
    }

    private static int rows(FragmentOrderRecList list) {
        // Counts the adapter's data list, so it reflects the orders loaded so far, not only the
        // rows on screen; the fragment's view must already exist.
        return ((AdapterOrderRecList) ((RecyclerView) list.getView().findViewById(R.id.recyclerView)).getAdapter()).getData().size();
    }

    @Test
    public void ordersByStatusAndNextPage() throws Exception {
        // The store is read when the server answers requests, so seeding holds the same lock the
        // other tests take around store changes.
        synchronized (server.store()) {
            for (int i = 0; i < 15; i++) {
                Store.RecOrder o = new Store.RecOrder();
                // Suffixes run from 10 (i = 0) to 24 (i = 14), so each number is unique and of
                // equal length.
                o.orderNum = "TS2024070100" + (10 + i);
                o.staffCode = "ST1001";
                o.productCode = "RP1003";
                o.productName = "帆布包";
                o.nickName = "路人丙";
                o.createTime = "2024-07-01 08:00:00";
                o.orderStatus = 5;
                o.productSum = 1;
                o.bonusMoney = 5;
                server.store().recOrders.add(o);
            }
        }
        FragmentRecommendHome home = openRecTab();
        click(home.getView().findViewById(R.id.tv_order_entrance));
        FragmentRecommendOrderList orders = waitForFragment(main, FragmentRecommendOrderList.class);
        assertTrue(texts(orders.getView()).contains("我的订单"));
        waitUntil("tabs loaded", () -> {
            try {
                Map<Integer, FragmentOrderRecList> t = tabs(orders);
                // Only five tabs are awaited here; code 7 is looked for only after its label is
                // tapped. Sixteen rows is one full page.
                return t.size() >= 5 && rows(t.get(0)) == 16 && rows(t.get(2)) == 1 && rows(t.get(5)) == 16;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Map<Integer, FragmentOrderRecList> t = tabs(orders);
        assertTrue(texts(t.get(2).getView()).contains("TS20240601000001") && texts(t.get(2).getView()).contains("待发货"));
        assertTrue(texts(t.get(4).getView()).contains("暂时没有已关闭订单"));

        tap(orders.getView(), "售后");
        waitUntil("after-sale tab", () -> {
            try {
                return tabs(orders).get(7) != null && rows(tabs(orders).get(7)) == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(texts(tabs(orders).get(7).getView()).contains("售后订单"));

        // scrolling to the end of "all" loads page 2 (18 orders, 16 a page)
        RecyclerView all = t.get(0).getView().findViewById(R.id.recyclerView);
        // Reaching the last loaded row asks for the next page; 16 + 2 = 18 rows once it arrives.
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        waitUntil("second page", () -> rows(t.get(0)) == 18);
    }
}
