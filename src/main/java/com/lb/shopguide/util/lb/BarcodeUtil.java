/*
 * Encodes text as a square QR code, crops away the white margin around it, and draws the remaining
 * modules as opaque black on a transparent ARGB bitmap. createQRCode does the encoding and
 * drawing, and deleteWhite supplies the cropped matrix that it draws from.
 */
package com.lb.shopguide.util.lb;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class BarcodeUtil {

    /**
     * <p>
     * 生成二维码
     *
     * @param width 图片的宽度
     */
    public static Bitmap createQRCode(String content, int width) throws WriterException {
        Hashtable<EncodeHintType, String> hst = new Hashtable<>();
        // The character-set hint makes the content encode as UTF-8 bytes, so non-ASCII text such
        // as Chinese is carried as intended.
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        // 生成后去除白边
        BitMatrix bitMatrix = deleteWhite(multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, width, width, hst));


        // 二维码的宽
        int codeWidth = bitMatrix.getWidth();
        // 二维码的高
        int codeHeight = bitMatrix.getHeight();
        // 用于描画二维码的像素数组
        int[] pixels = new int[codeWidth * codeHeight];
        // 遍历二维码的像素点，将二维码的像素点描画到像素图像对应的位置
        for (int py = 0; py < codeHeight; py++) {
            //取像素点的y座标
            int offset = py * codeWidth;
            //取像素点的x坐标
            for (int px = 0; px < codeWidth; px++) {
                //将二维码中的有色像素描画成黑色，其余保持透明
                if (bitMatrix.get(px, py)) {
                    // The array is row-major: with codeWidth 200, module (3, 2) lands at 2 × 200 +
                    // 3 = 403. Unset entries stay 0, which in ARGB is fully transparent.
                    pixels[offset + px] = 0xFF000000;
                }
            }
        }
        // 描画二维码
        Bitmap image = Bitmap.createBitmap(codeWidth, codeHeight,
                Bitmap.Config.ARGB_8888);
        // The stride equals codeWidth to match the row-major fill above. Because of the crop, the
        // bitmap can be smaller than the requested width.
        image.setPixels(pixels, 0, codeWidth, 0, 0, codeWidth, codeHeight);
        // 返回生成的二维码的像素图像
        return image;
    }

    /**
     * <p>
     * zxing 二维码去除白边
     */

    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // rec holds the left, top, width and height of the set modules. For example, rec {12, 12,
        // 176, 176} makes output (0, 0) read input (12, 12).
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2];
        int resHeight = rec[3];

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }


}
