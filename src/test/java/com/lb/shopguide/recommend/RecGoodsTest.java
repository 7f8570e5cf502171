/*
 * Checks the recommend-goods screens against the in-process server store: zone pages, the full
 * list with its banner, product detail with its SKU and share dialogs, and a sold-out product.
 * Tests change the store and read its traces only while holding its lock, and they check trace
 * codes to show the app reported each view or share. WeChat is not installed in this environment,
 * so each share tap ends in the NO_WECHAT toast.
 */
package com.lb.shopguide.recommend;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.adapter.AdapterRecommendGoods;
import com.lb.shopguide.entity.recommend.RecommendGoodsBean;
import com.lb.shopguide.ui.dialog.DialogSelectRecSku;
import com.lb.shopguide.ui.dialog.DialogShare2Wechat;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecGoodsDetail;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecGoodsFront;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendGoods;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendHome;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35 hot products by zone and "more"; J36 product detail; J37 share to WeChat (not installed here). */
public class RecGoodsTest extends RecTestBase {

    private static final String NO_WECHAT = "检查到您手机没有安装微信，请安装后使用该功能";

    /**
     * The part is used as a regular expression, and the product names passed have no special
     * characters. The -1 limit keeps trailing empty strings: "a保温杯" split on "保温杯" gives ["a",
     * ""], length 2, count 1. Without the limit, the result would be ["a"] and the count 0.
     */
    private static int count(String all, String part) {
        return all.split(part, -1).length - 1;
    }

    /**
     * Each entry has the form "ydCode:productCode", e.g. "YD0001:RP1001". It is copied under the
     * store lock, so the list is a snapshot that later server writes do not change.
     */
    private List<String> ydCodes() {
        List<String> codes = new ArrayList<>();
        synchronized (server.store()) {
            for (Map<String, Object> t : server.store().traces) codes.add(t.get("ydCode") + ":" + t.get("productCode"));
        }
        return codes;
    }

    @Test
    public void zoneTabsAndMoreWithBanner() {
        FragmentRecommendHome home = openRecTab();
        View pager = home.getView().findViewById(R.id.viewPager);
        waitUntil("zone pages", () -> texts(pager).contains("蓝牙耳机"));
        // The extra idle lets every zone page finish filling before their text is counted.
        idle(300);
        // each zone page lists its home products once; the bag is not a home product
        assertEquals(1, count(texts(pager), "保温杯"));
        assertEquals(1, count(texts(pager), "蓝牙耳机"));
        assertFalse(texts(pager).contains("帆布包"));
        tap(home.getView(), "数码生活");
        // The second zone tab corresponds to pager item 1, since items are numbered from zero.
        assertEquals(1, ((android.support.v4.view.ViewPager) pager).getCurrentItem());

        click(home.getView().findViewById(R.id.tv_load_more));
        FragmentRecommendGoods more = waitForFragment(main, FragmentRecommendGoods.class);
        android.support.v7.widget.RecyclerView list = more.getView().findViewById(R.id.recyclerView);
        AdapterRecommendGoods adapter = (AdapterRecommendGoods) list.getAdapter();
        // The products and the banner header can arrive separately, so the wait is for both.
        waitUntil("all goods and banner", () -> adapter.getData().size() == 3 && adapter.getHeaderLayoutCount() == 1);
        List<String> names = new ArrayList<>();
        for (RecommendGoodsBean b : adapter.getData()) names.add(b.getProductName());
        // The order is checked exactly as the adapter holds the products.
        assertEquals("[保温杯, 蓝牙耳机, 帆布包]", names.toString());

        // the banner (jump mode 3) opens the product it names
        click(list.findViewById(R.id.iv_banner));
        FragmentRecGoodsFront front = waitForFragment(main, FragmentRecGoodsFront.class);
        assertEquals("蓝牙耳机", ((TextView) front.getView().findViewById(R.id.tv_goods_name)).getText().toString());
    }

    @Test
    public void detailShowsProductEarnersSkusAndSharesToWechat() {
        FragmentRecommendHome home = openRecTab();
        tap(home.getView(), "保温杯");
        FragmentRecGoodsDetail detail = waitForFragment(main, FragmentRecGoodsDetail.class);
        // Both fragments are awaited because the earners line is in the front fragment while the
        // prices and description are read from the detail view.
        FragmentRecGoodsFront front = waitForFragment(main, FragmentRecGoodsFront.class);
        waitUntil("earners", () -> texts(front.getView()).contains("已赚了"));
        String shown = texts(detail.getView());
        assertTrue(shown.contains("保温杯") && shown.contains("￥89.00") && shown.contains("￥129.00"));
        assertTrue(shown.contains("正品保证·七天无理由退货"));
        assertTrue(shown.contains("娜娜  已赚了16.00"));
        // Opening the detail records trace YD0001 for RP1001.
        assertTrue(ydCodes().contains("YD0001:RP1001"));
        WebView web = detail.getView().findViewById(R.id.webview);
        // The HTML description is loaded through loadDataWithBaseURL, which happens after the view
        // appears.
        waitUntil("html detail", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("316不锈钢内胆"));

        click(front.getView().findViewById(R.id.layout_show_category));
        View sku = dialog(DialogSelectRecSku.class);
        assertTrue(texts(sku).contains("白色") && texts(sku).contains("黑色") && texts(sku).contains("500ml"));
        // Choosing the black SKU and then sharing opens the share dialog with 8.00 and records
        // trace YD0002.
        tap(sku, "黑色");
        click(sku.findViewById(R.id.tv_share));
        View share = dialog(DialogShare2Wechat.class);
        assertTrue(texts(share).contains("8.00"));
        assertTrue(ydCodes().contains("YD0002:RP1001"));
        click(share.findViewById(R.id.layout_share_wechat));
        assertEquals(NO_WECHAT, toast());
        // The dialog closes after the toast.
        assertFalse(showing(DialogShare2Wechat.class));
    }

    @Test
    public void shareFromHotListToMoments() {
        FragmentRecommendHome home = openRecTab();
        View pager = home.getView().findViewById(R.id.viewPager);
        waitUntil("zone pages", () -> texts(pager).contains("蓝牙耳机"));
        // Taps the first "分享" button found in the pager.
        tap(pager, "分享");
        View share = dialog(DialogShare2Wechat.class);
        click(share.findViewById(R.id.layout_share_circle));
        assertEquals(NO_WECHAT, toast());
    }

    @Test
    public void soldOutProductCannotBeShared() {
        synchronized (server.store()) {
            // A stock of 0 marks RP1003 as sold out for this run.
            server.store().recProduct("RP1003").put("totalStoreSum", 0);
        }
        FragmentRecommendHome home = openRecTab();
        click(home.getView().findViewById(R.id.tv_load_more));
        FragmentRecommendGoods more = waitForFragment(main, FragmentRecommendGoods.class);
        android.support.v7.widget.RecyclerView list = more.getView().findViewById(R.id.recyclerView);
        waitUntil("all goods", () -> ((AdapterRecommendGoods) list.getAdapter()).getData().size() == 3);
        // The banner header sits at position 0, so position 3 is the last product, the bag;
        // scrolling brings it on screen so tap can find its text.
        list.scrollToPosition(3);
        idle(300);
        tap(list, "帆布包");
        FragmentRecGoodsDetail detail = waitForFragment(main, FragmentRecGoodsDetail.class);
        TextView status = detail.getView().findViewById(R.id.tv_goods_status);
        waitUntil("status", () -> "已售空".contentEquals(status.getText()));
        click(status);
        // Tapping the sold-out status must not open a share dialog.
        assertFalse(showing(DialogShare2Wechat.class));
        synchronized (server.store()) {
            server.store().recProduct("RP1003").put("totalStoreSum", 80);
        }
    }
}
