/*
 * Checks the in-app web page activity and a WeChat refresh receiver. The first test starts
 * ActivityActivityDetail with a URL from the test server and then calls the bridge's handleMessage
 * directly for each handler: dialing, scanning, saving a picture and going back. It checks the
 * started activities, returned results, toasts and broadcasts, and also sends a payment broadcast
 * to check the JavaScript the page evaluates. The second test checks that the refresh action has a
 * registered receiver and that calling the receiver directly completes.
 */
package com.lb.shopguide.push;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lb.shopguide.AppTestBase;
import com.lb.shopguide.R;
import com.lb.shopguide.manager.receiver.WechatReceiver;
import com.lb.shopguide.ui.activity.ActivityActivityDetail;
import com.lb.shopguide.ui.activity.ScanSmallActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J75: the in-app page and its JS bridge; J77: the WeChat registration receiver. */
public class WebPageTest extends AppTestBase {

    @Test
    public void pageBridgeDialsScansSavesAndHearsPayments() {
        Application app = RuntimeEnvironment.getApplication();
        String url = server.filesUrl() + "pages/activity.html";
        ActivityActivityDetail page = start(ActivityActivityDetail.class, new Intent(app, ActivityActivityDetail.class)
                .putExtra("WEB_URL", url).putExtra("WEB_TITLE", "活动"));
        BridgeWebView web = page.findViewById(R.id.webview);
        // The page loads the WEB_URL extra exactly as given.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        web.handleMessage("call", "13800000001", null);
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());

        String[] barcode = new String[1];
        // A lambda cannot assign a local variable, so a one-element array holds the barcode. It is
        // filled only when the scan result is delivered below.
        web.handleMessage("getBarcode", "", data -> barcode[0] = data);
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ScanSmallActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(1, scan.getIntExtra("SCAN_MODE", 0));
        // Feeding RESULT_OK with a BARCODE extra back to the page must reach the bridge callback
        // as that string.
        shadowOf(page).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("BARCODE", "6901234567892"));
        assertEquals("6901234567892", barcode[0]);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4×4 PNG is encoded into a base64 data URI so savePic has an image it can decode
        // and write.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        web.handleMessage("savePic", "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP), null);
        assertEquals("保存图片成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, last(app).getAction());
        // The media-scan broadcast's data path points at the saved file, which must be non-empty.
        assertTrue(new java.io.File(last(app).getData().getPath()).length() > 0);

        app.sendBroadcast(new Intent("WAP_QRPAY").putExtra("cn.jpush.android.EXTRA", "{\"orderNum\":\"SO1\"}"));
        // Idling lets the WAP_QRPAY receiver run before the last evaluated JavaScript is read.
        idle(200);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("paySuccess"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("SO1"));

        web.handleMessage("backToActivityList", "", null);
        assertTrue(page.isFinishing());
    }

    /**
     * Returns the newest broadcast; with none recorded, get(-1) throws IndexOutOfBoundsException.
     */
    private static Intent last(Application app) {
        java.util.List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void weChatRefreshReachesTheRegistrationReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        assertTrue(shadowOf(app).hasReceiverForIntent(refresh));
        // Beyond the registration check, this passes as long as onReceive completes without
        // throwing.
        new WechatReceiver().onReceive(app, refresh);
    }
}
