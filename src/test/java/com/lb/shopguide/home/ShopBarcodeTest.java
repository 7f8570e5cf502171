/*
 * Opens the guide's QR dialog from the home screen. The test checks the guide and shop names, then
 * decodes the drawn image back to text. decode turns the ImageView's bitmap into luminance data
 * for zxing's QR reader. Transparent pixels are first made white so the reader sees light paper
 * around dark modules.
 */
package com.lb.shopguide.home;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lb.shopguide.R;
import com.lb.shopguide.ui.dialog.DialogShowBarcode;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** J10: the barcode icon on the home screen opens the guide's own QR card. */
public class ShopBarcodeTest extends GuideHomeTestBase {

    @Test
    public void showsMyQrCode() throws Exception {
        openHome();
        // The dialog shows the staff name, so the home screen must have loaded staff info before
        // the icon is tapped.
        waitUntil("staff info", () -> texts(home.getView()).contains("娜娜"));
        click(home.getView().findViewById(R.id.iv_barcode));
        DialogShowBarcode dialog = waitForFragment(main, DialogShowBarcode.class);
        assertEquals("娜娜", ((TextView) dialog.getView().findViewById(R.id.tv_guider_name)).getText().toString());
        assertEquals("乐步西湖店", ((TextView) dialog.getView().findViewById(R.id.tv_shop_name)).getText().toString());

        ImageView qr = dialog.getView().findViewById(R.id.iv_barcode);
        // The QR image is set asynchronously after the dialog shows.
        waitUntil("QR drawn", () -> qr.getDrawable() != null);
        // The code must hold the files URL followed by staff/ and the staff code, ST1001.
        assertEquals(server.filesUrl() + "staff/ST1001", decode(qr.getDrawable()));

        click(dialog.getView().findViewById(R.id.ib_close));
        waitUntil("dialog closed", () -> !dialog.isAdded());
    }

    /**
     * This copies every pixel as ARGB ints, one row of w at a time, so the array holds w*h values
     * in row order.
     */
    private static String decode(Drawable drawable) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) if ((pixels[i] >>> 24) < 128) pixels[i] = 0xFFFFFFFF; // transparent = paper
        // HybridBinarizer picks a local threshold for each pixel block to split the luminance into
        // black and white.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        // PURE_BARCODE tells the reader the image holds only an upright code, so it skips
        // searching for finder patterns.
        return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
