package com.lb.shopguide.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.lb.shopguide.config.AppConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具：保存图片到相册、通知相册刷新
 */
public class FileUtilsExt {

    private static final String GALLERY_DIR_NAME = "ShopGuide";

    /**
     * 相册中保存图片的目录
     */
    public static File getGalleryDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), GALLERY_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 保存图片到相册目录，同名文件会被覆盖
     */
    public static void saveImageToGallery(String fileName, Bitmap bitmap, int quality) {
        saveBitmapToFile(bitmap, new File(getGalleryDir(), fileName), quality);
    }

    /**
     * 保存图片到相册目录，同名文件已存在时不再保存
     */
    public static void saveImageToGalleryNotReplace(String fileName, Bitmap bitmap, int quality) {
        File file = new File(getGalleryDir(), fileName);
        if (file.exists()) {
            return;
        }
        saveBitmapToFile(bitmap, file, quality);
    }

    /**
     * 通知相册扫描相册目录中的这张图片
     */
    public static void notifyGallery(Context context, String fileName) {
        File file = new File(getGalleryDir(), fileName);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    /**
     * 保存图片到app的图片目录，返回文件路径
     */
    public static String saveBitmap(Bitmap bitmap) {
        File dir = new File(AppConfigManager.DIR_IMAGE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "share_image.png");
        if (!saveBitmapToFile(bitmap, file, 100)) {
            return null;
        }
        return file.getAbsolutePath();
    }

    private static boolean saveBitmapToFile(Bitmap bitmap, File file, int quality) {
        if (bitmap == null) {
            return false;
        }
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(format, quality, fos);
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
