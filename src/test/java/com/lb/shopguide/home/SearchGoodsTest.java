/*
 * Searches the store's goods. One path types a name or barcode into FragmentSearch. The other
 * enters a barcode in ScanSmallActivity, either typed or decoded from the camera. Typed and camera
 * codes both finish the scanner and open a FragmentSearch in main that shows the hits. The static
 * decoded helper feeds a barcode into the scanner through its zxing result handler;
 * PublishGoodsTest uses it too.
 */
package com.lb.shopguide.home;

import android.view.View;
import android.widget.EditText;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.activity.ScanSmallActivity;
import com.lb.shopguide.ui.fragment.guide.FragmentSearch;
import com.lb.shopguide.ui.fragment.guide.goods.FragmentGoodsDetail;
import com.lb.shopguide.ui.fragment.guide.goods.FragmentSelectGoods;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J13: search the store's goods by name or barcode, typed in the search page or the scanner, or scanned. */
public class SearchGoodsTest extends GuideHomeTestBase {

    /**
     * This joins the texts of every shown result row, so one string can be compared or searched.
     */
    private String results(FragmentSearch search) {
        return texts(search.getView().findViewById(R.id.recyclerView));
    }

    @Test
    public void searchByNameAndBarcode() {
        FragmentSelectGoods goods = openGoods();
        click(goods.getView().findViewById(R.id.ntb).findViewById(R.id.image_right));
        FragmentSearch search = waitForFragment(main, FragmentSearch.class);
        EditText box = search.getView().findViewById(R.id.et_search);
        View go = search.getView().findViewById(R.id.tv_search);

        // An empty query only shows a toast.
        click(go);
        assertEquals("请输入搜索内容", toast());

        box.setText("牛仔");
        click(go);
        waitUntil("name hits", () -> results(search).contains("修身牛仔裤"));
        // An exact match proves there is a single hit, with its rows read in order: delivery mode,
        // price, name.
        assertEquals("快递\n￥279.00\n修身牛仔裤\n", results(search));

        // The same box also matches by barcode.
        box.setText("6900000000031");
        click(go);
        waitUntil("barcode hit", () -> results(search).contains("休闲运动鞋"));
        assertEquals("快递\n￥399.00\n休闲运动鞋\n", results(search));

        box.setText("羽绒服");
        click(go);
        // A query with no hits shows the list's empty-state text instead of rows.
        waitUntil("nothing found", () -> results(search).contains("没有找到相关商品"));

        box.setText("T恤");
        click(go);
        waitUntil("T-shirt", () -> results(search).contains("纯棉T恤"));
        // The first child of the result list is the only T-shirt hit, and tapping it opens the
        // detail page.
        click(((android.view.ViewGroup) search.getView().findViewById(R.id.recyclerView)).getChildAt(0));
        FragmentGoodsDetail detail = waitForFragment(main, FragmentGoodsDetail.class);
        waitUntil("detail", () -> texts(detail.getView()).contains("纯棉T恤"));
    }

    @Test
    public void scannerTypedCodeAndScanResult() throws Exception {
        FragmentSelectGoods goods = openGoods();
        click(goods.getView().findViewById(R.id.layout_scan));
        ScanSmallActivity scanner = followStartedActivity();
        // The search button with an empty barcode field shows a toast and leaves the scanner open.
        click(scanner.findViewById(R.id.btn_search));
        assertEquals("请输入条码再搜索", toast());

        ((EditText) scanner.findViewById(R.id.et_barcode)).setText("6900000000041");
        click(scanner.findViewById(R.id.btn_search));
        // A typed code finishes the scanner, and main then shows a search page for that code.
        assertTrue(scanner.isFinishing());
        FragmentSearch search = waitForFragment(main, FragmentSearch.class);
        waitUntil("typed code hit", () -> results(search).contains("连帽卫衣"));

        // back on the goods page, the camera reads a barcode
        click(search.getView().findViewById(R.id.iv_back));
        waitForFragment(main, FragmentSelectGoods.class);
        click(goods.getView().findViewById(R.id.layout_scan));
        ScanSmallActivity camera = followStartedActivity();
        decoded(camera, "6900000000022");
        idle(300);
        assertTrue(camera.isFinishing());
        // The camera path opens a second FragmentSearch. Requiring a different instance from the
        // first stops the earlier typed-code results from satisfying this wait.
        waitUntil("scanned code hit", () -> {
            FragmentSearch second = waitForFragment(main, FragmentSearch.class);
            return second != search && results(second).contains("修身牛仔裤");
        });
    }

    /** The scanner's decoder reports a barcode read from the camera, as zxing's decode thread does. */
    static void decoded(ScanSmallActivity scanner, String code) throws Exception {
        // The BarcodeView inside the decorated scanner view owns resultHandler, which receives
        // decode results. The field helper reads it by name.
        com.journeyapps.barcodescanner.BarcodeView view =
                ((com.journeyapps.barcodescanner.DecoratedBarcodeView) scanner.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        android.os.Handler handler = (android.os.Handler) field(view, "resultHandler");
        // the host plays the beep sound as a 100 ms clip
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
        // The Result carries only the code text and the EAN_13 format; its raw bytes and result
        // points are null.
        com.google.zxing.Result result = new com.google.zxing.Result(code, null, null, com.google.zxing.BarcodeFormat.EAN_13);
        // Posting zxing_decode_succeeded takes the same path as a real camera decode, but it runs
        // on the main looper. Callers therefore idle afterwards before checking the outcome.
        handler.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new com.journeyapps.barcodescanner.BarcodeResult(result, null)).sendToTarget();
    }
}
