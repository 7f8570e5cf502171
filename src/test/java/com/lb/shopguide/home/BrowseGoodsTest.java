/*
 * Checks guide goods browsing: type tabs from the server, a list per tab inside a ViewPager,
 * paging of a long list, a product's detail and the empty page with retry. currentList finds the
 * list of the visible tab. Tests that add or remove store records put them back afterwards.
 */
package com.lb.shopguide.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lb.shopguide.R;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.fragment.guide.goods.FragmentGoodsDetail;
import com.lb.shopguide.ui.fragment.guide.goods.FragmentSelectGoods;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J12: goods by category — type tabs from the server, a paged list per tab, and a product's detail with its SKUs. */
public class BrowseGoodsTest extends GuideHomeTestBase {

    /** The list of the tab the user is on. */
    private RecyclerView currentList(FragmentSelectGoods goods) {
        ViewPager pager = goods.getView().findViewById(R.id.viewPager);
        // Child fragments are looked up by the pager's current index, so they must have been added
        // in tab order.
        Fragment page = goods.getChildFragmentManager().getFragments().get(pager.getCurrentItem());
        return page.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void browseTypeAndOpenDetail() {
        FragmentSelectGoods goods = openGoods();
        // An all tab comes first, followed by the store's three types.
        assertEquals("全部\n上衣\n裤装\n鞋履\n", texts(goods.getView().findViewById(R.id.tabs)));
        waitUntil("all goods", () -> currentList(goods).getChildCount() == 4);
        String all = texts(currentList(goods));
        // The all tab lists four products, and the silk shirt is not among them.
        assertTrue(all, all.contains("纯棉T恤") && all.contains("连帽卫衣") && !all.contains("真丝衬衫"));

        // withText finds the tab's label, and the click goes to its parent, the tab view itself.
        click((View) withText(goods.getView().findViewById(R.id.tabs), "裤装").getParent());
        waitUntil("trousers", () -> texts(currentList(goods)).contains("修身牛仔裤"));
        // The trousers tab lists a single product: its delivery mode, price and name.
        assertEquals("快递\n￥279.00\n修身牛仔裤\n", texts(currentList(goods)));

        click(currentList(goods).getChildAt(0));
        FragmentGoodsDetail detail = waitForFragment(main, FragmentGoodsDetail.class);
        waitUntil("detail", () -> texts(detail.getView()).contains("修身牛仔裤"));
        String shown = texts(detail.getView());
        // The detail shows the delivery mode plus the colours and size from its SKUs.
        assertTrue(shown, shown.contains("快递") && shown.contains("黑色") && shown.contains("蓝色") && shown.contains("32"));
    }

    @Test
    public void longTypeListLoadsNextPage() {
        synchronized (server.store()) {
            // 18 shoes of type T103, priced 101 to 118 with one SKU each, make a list longer than
            // one page.
            for (int i = 1; i <= 18; i++) {
                Store.Product p = new Store.Product();
                p.productCode = "PX" + i;
                p.storeCode = "SD1001";
                p.typeCode = "T103";
                p.productName = "测试鞋" + i;
                p.distributeMode = 1;
                Store.Sku sku = new Store.Sku();
                sku.skuCode = p.productCode + "-1";
                sku.price = 100 + i;
                p.skus.add(sku);
                server.store().products.add(p);
            }
        }
        FragmentSelectGoods goods = openGoods();
        click((View) withText(goods.getView().findViewById(R.id.tabs), "鞋履").getParent());
        RecyclerView list = currentList(goods);
        // The first page brings at least 16 rows, but not the 18th shoe.
        waitUntil("first page", () -> list.getAdapter().getItemCount() >= 16);
        assertFalse(texts(list).contains("测试鞋18"));
        waitUntil("second page", () -> {
            // Scrolling to the last row on each poll asks for the next page, which holds the 18th
            // shoe.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("测试鞋18");
        });
        synchronized (server.store()) {
            // The cleanup removes the added products by their PX code prefix.
            server.store().products.removeIf(p -> p.productCode.startsWith("PX"));
        }
    }

    @Test
    public void noTypesShowsEmptyPageThatRetries() {
        java.util.List<java.util.Map<String, Object>> saved = new java.util.ArrayList<>();
        synchronized (server.store()) {
            // saved.add returns true, so each SD1001 type is both saved and removed, while other
            // stores' types stay.
            server.store().productTypes.removeIf(t -> "SD1001".equals(t.get("storeCode")) && saved.add(t));
        }
        openHome();
        click(home.getView().findViewById(R.id.tv_product));
        FragmentSelectGoods goods = waitForFragment(main, FragmentSelectGoods.class);
        View empty = goods.getView().findViewById(R.id.layout_empty);
        waitUntil("empty page", () -> empty.getVisibility() == View.VISIBLE);
        // The empty page asks the user to tap it to refresh.
        assertEquals("暂无商品，点击刷新页面\n", texts(empty));

        synchronized (server.store()) {
            server.store().productTypes.addAll(saved);
        }
        // With the types back, tapping the empty view loads again, and the tabs return while the
        // empty page hides.
        click(goods.getView().findViewById(R.id.tv_empty));
        waitUntil("type tabs", () -> texts(goods.getView().findViewById(R.id.tabs)).contains("鞋履"));
        assertEquals(View.GONE, empty.getVisibility());
    }
}
