/*
 * Drives the goods editor web page in two ways. Publishing from the select page loads the editor
 * with id 0. Editing from a product's detail page loads it with that product's id. For publish,
 * the test calls the page's bridge handlers directly: getBarcode starts the scanner, whose result
 * is routed back into the page's callback, and backToPrePage closes the editor. Robolectric does
 * not run activities the app starts, so the scanner is started and its result is delivered by
 * hand.
 */
package com.lb.shopguide.home;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lb.shopguide.R;
import com.lb.shopguide.ui.activity.ScanSmallActivity;
import com.lb.shopguide.ui.fragment.guide.goods.FragmentGoodsDetail;
import com.lb.shopguide.ui.fragment.guide.goods.FragmentPublishGoods;
import com.lb.shopguide.ui.fragment.guide.goods.FragmentSelectGoods;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14: publish (id 0) or edit (the product's id) opens the goods editor page with staff code, id and token. The page
 * itself lives on an outside host; its bridge calls (scan a barcode, back) are made here as the page would.
 */
public class PublishGoodsTest extends GuideHomeTestBase {

    /**
     * This is the base URL that the publish flow is expected to load.
     */
    private static final String EDITOR = "https://singlepage.example/v2/editGoods_n";

    @Test
    public void publishScansBarcodeIntoPageAndGoesBack() throws Exception {
        openHome();
        click(home.getView().findViewById(R.id.tv_product));
        FragmentSelectGoods goods = waitForFragment(main, FragmentSelectGoods.class);
        click(goods.getView().findViewById(R.id.layout_publish_goods));
        FragmentPublishGoods editor = waitForFragment(main, FragmentPublishGoods.class);
        assertEquals("发布商品\n", texts(editor.getView().findViewById(R.id.ntb)));
        BridgeWebView web = editor.getView().findViewById(R.id.webview);
        // Publish sends id=0 together with the base class's staff code and the stored token.
        assertEquals(EDITOR + "?staffCode=ST1001&id=0&token=" + token + "&type=android", shadowOf((WebView) web).getLastLoadedUrl());

        AtomicReference<String> answer = new AtomicReference<>();
        // The bridge handler is called as the page's script would call it. The app's answer
        // arrives through the callback, which stores it in answer.
        web.handleMessage("getBarcode", null, answer::set);
        // The app starts the scanner for a result. Robolectric only records that intent, so the
        // scanner is created from it here.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        ScanSmallActivity scanner = start(ScanSmallActivity.class, scan.intent);
        SearchGoodsTest.decoded(scanner, "6900000000099");
        // This gives the posted decode message and the beep clip time to finish the scanner with
        // its result.
        idle(300);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        // Handing the result to main by hand lets the app's result handling pass the code back to
        // the page.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);
        idle(200);
        assertEquals("6900000000099", answer.get());

        // There is no callback because the handler only needs to pop the editor.
        web.handleMessage("backToPrePage", null, null);
        waitUntil("editor closed", () -> !editor.isAdded());
    }

    @Test
    public void editOpensWithProductId() {
        openHome();
        click(home.getView().findViewById(R.id.tv_product));
        FragmentSelectGoods goods = waitForFragment(main, FragmentSelectGoods.class);
        // The goods rows live in the select page's first child fragment, not in the select page
        // itself.
        android.support.v7.widget.RecyclerView list = goods.getChildFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recyclerView);
        waitUntil("goods", () -> texts(list).contains("修身牛仔裤"));
        click((android.view.View) withText(list, "修身牛仔裤").getParent());
        FragmentGoodsDetail detail = waitForFragment(main, FragmentGoodsDetail.class);
        waitUntil("detail", () -> texts(detail.getView()).contains("黑色"));
        click(detail.getView().findViewById(R.id.layout_publish_goods));
        FragmentPublishGoods editor = waitForFragment(main, FragmentPublishGoods.class);
        assertEquals("编辑商品\n", texts(editor.getView().findViewById(R.id.ntb)));
        // Editing sends this product's id, 2, where publish sends 0.
        assertEquals("https://singlepage.shop.example/v2/editGoods_n?staffCode=ST1001&id=2&token=" + token + "&type=android",
                shadowOf((WebView) editor.getView().findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
