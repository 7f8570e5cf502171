/*
 * Checks the boss data screens against the server's store. It covers the data overview's totals,
 * member pie chart colours against its legend, the period spinner and the "more" pages for store
 * ranking and member share, plus the single-store detail page reached from the merchant tabs. Each
 * test seeds or reads server data, opens the boss home, waits for each page and then asserts on
 * its visible text.
 */
package com.lb.shopguide.boss;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.entity.local.PieBean;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.fragment.boss.FragmentAllMemberPercent;
import com.lb.shopguide.ui.fragment.boss.FragmentAllShopData;
import com.lb.shopguide.ui.fragment.boss.FragmentDataOverview;
import com.lb.shopguide.ui.fragment.boss.FragmentMerchant;
import com.lb.shopguide.ui.fragment.boss.FragmentShopData;
import com.lb.shopguide.ui.fragment.boss.FragmentStoreDataDetail;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J51 data overview with its period spinner and "more" pages; J52 store data detail. */
public class BossDataTest extends BossTestBase {

    @Test
    public void dataOverviewCountsChartsAndMore() {
        // The store is shared with the server's request threads, so it is changed only under its
        // lock.
        synchronized (server.store()) {
            for (int i = 3; i <= 4; i++) {
                Store.Shop s = new Store.Shop();
                // Adds 测试门店3 (SD903) and 测试门店4 (SD904) under merchant MC1001. Only SD904 receives
                // orders.
                s.id = 90 + i;
                s.storeCode = "SD90" + i;
                s.merchantCode = "MC1001";
                s.storeName = "测试门店" + i;
                server.store().stores.add(s);
            }
            Store.Order o = new Store.Order();
            o.orderNum = "AO_TEST_J51";
            o.storeCode = "SD904";
            o.orderStatus = 5;
            o.orderActualMoney = 100;
            // A paid order of 100 dated ten days back, which the later period choice counts.
            o.payTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() - 10 * 86400000L));
            server.store().orders.add(o);
            // paid orders a member: MB2001 none, MB1001 one, MB1002 two, MB1003 four
            for (String member : new String[]{"MB1002", "MB1003", "MB1003", "MB1003"}) {
                Store.Order paid = new Store.Order();
                // Uses the current order count, which grows with each add, to keep every order
                // number distinct.
                paid.orderNum = "AO_TEST_J51_" + server.store().orders.size();
                paid.memberCode = member;
                paid.storeCode = "SD904";
                paid.orderStatus = 5;
                paid.payTime = "2024-06-20 10:00:00";
                server.store().orders.add(paid);
            }
        }
        openBossHome();
        FragmentDataOverview overview = waitForFragment(boss, FragmentDataOverview.class);
        View v = overview.getView();
        waitUntil("counts", () -> texts(v).contains("总业绩"));
        String shown = texts(v);
        // With the default period the total reads ￥0.00, yet the new store without sales is still
        // listed.
        assertTrue(shown, shown.contains("￥997.00") && shown.contains("总业绩：￥0.00") && shown.contains("测试门店3"));

        // each slice of the member chart takes the colour its group has in the legend
        Map<String, Integer> legend = new HashMap<>();
        ViewGroup rows = v.findViewById(R.id.layout_member_legend);
        waitUntil("member chart", () -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each legend row holds two label-and-swatch pairs. Only shown swatches are recorded,
            // keyed by their label text.
            for (int[] ids : new int[][]{{R.id.tv_color_1, R.id.view_color_1}, {R.id.tv_color_2, R.id.view_color_2}}) {
                View swatch = rows.getChildAt(i).findViewById(ids[1]);
                if (swatch.isShown()) legend.put(((TextView) rows.getChildAt(i).findViewById(ids[0])).getText().toString(),
                        ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor());
            }
        }
        List<Integer> slices = new ArrayList<>();
        // The chart's private slice list is read by reflection. Its colours must match the legend
        // in group order: none, one, two, four or more purchases.
        for (PieBean slice : (List<PieBean>) field(v.findViewById(R.id.chart_pie), "mList")) slices.add(slice.getColor());
        assertEquals(Arrays.asList(legend.get("无购买的会员"), legend.get("购买过1次的会员"), legend.get("购买过2次的会员"),
                legend.get("购买过4次及以上的会员")), slices);

        AppCompatSpinner spinner = v.findViewById(R.id.spi_date);
        // Position 2 selects the range the test calls 30 days, which takes in the ten-day-old
        // order, so the total becomes its 100.00.
        spinner.setSelection(2);
        waitUntil("30-day total", () -> texts(v).contains("总业绩：￥100.00"));
        // the store ranking comes highest first
        assertTrue(texts(((ViewGroup) v.findViewById(R.id.layout_shop_data)).getChildAt(0)).contains("测试门店4"));

        // The third child of the store ranking holds its "more" link. The full list it opens also
        // shows the store without sales.
        click(((ViewGroup) v.findViewById(R.id.layout_shop_data)).getChildAt(2).findViewById(R.id.tv_show_more));
        FragmentAllShopData all = waitForFragment(boss, FragmentAllShopData.class);
        assertTrue(texts(all.getView()).contains("测试门店3"));
        // Back returns to the overview, and the idle lets the fragment transaction settle before
        // the next click.
        boss.onBackPressed();
        idle(300);
        // The member-share "more" page must list SD904, the store whose members have orders.
        click(((ViewGroup) v.findViewById(R.id.layout_member_percent)).getChildAt(2).findViewById(R.id.tv_show_more));
        FragmentAllMemberPercent members = waitForFragment(boss, FragmentAllMemberPercent.class);
        assertTrue(texts(members.getView()).contains("测试门店4"));
    }

    @Test
    public void storeDataDetail() {
        openBossHome();
        ViewGroup tabs = waitForFragment(boss, FragmentMerchant.class).getView().findViewById(R.id.tabs);
        // The tab layout's first child holds the tabs, and its second tab opens the store data
        // list.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        FragmentShopData list = waitForFragment(boss, FragmentShopData.class);
        RecyclerView rv = list.getView().findViewById(R.id.recyclerView);
        waitUntil("stores", () -> rv.getChildCount() > 0);
        // The first store row opens its detail page, whose figures come from the server's seeded
        // data.
        click(rv.getChildAt(0));
        FragmentStoreDataDetail detail = waitForFragment(boss, FragmentStoreDataDetail.class);
        // Waits until both labels are shown, so the text read next holds loaded values.
        waitUntil("detail data", () -> texts(detail.getView()).contains("会员总数") && texts(detail.getView()).contains("导购总数"));
        String shown = texts(detail.getView());
        assertTrue(shown, shown.contains("乐步西湖店") && shown.contains("会员总数：3") && shown.contains("导购总数：1人") && shown.contains("同比上月增长：0.00%"));
    }
}
