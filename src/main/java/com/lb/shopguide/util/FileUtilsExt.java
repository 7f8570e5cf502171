package com.lb.shopguide.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.util.lb.BizUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
     * Saves every share picture but the last, each on its own thread, as the product code plus its
     * index, e.g. "P100" + 0 + ".png". The threads are returned so the card save can wait for them.
     */
    public static List<Thread> saveSharePictures(String productCode, List<String> urls) {
        List<Thread> saveThreads = new ArrayList<>();
        for (int i = 0; i < urls.size() - 1; i++) {
            String name = productCode + i + ".png";
            String url = urls.get(i);
            Thread saveThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    saveImageToGalleryNotReplace(name, BizUtil.getBitmapByUrl(url), 100);
                }
            });
            saveThreads.add(saveThread);
            saveThread.start();
        }
        return saveThreads;
    }

    /**
     * Runs on a background thread. Counts down from 8 to 0: suffix 8 is the rendered card, saved once
     * the picture saves finish and before its gallery notification; 0 to 7 are the pictures saved by
     * saveSharePictures, which covers up to 9 URLs. Pauses are 2000 ms after 8, 200 ms for each of 7
     * to 1 and 500 ms after 0, 3900 ms in all.
     */
    public static void saveShareCard(Context context, String productCode, List<Thread> saveThreads, Bitmap card) {
        for (int i = 8; i >= 0; i--) {
            String name = productCode + i + ".png";
            try {
                if (i == 8) {
                    for (Thread saveThread : saveThreads) {
                        saveThread.join();
                    }
                    saveImageToGalleryNotReplace(name, card, 70);
                }
                notifyGallery(context, name);
                if (i == 8) {
                    Thread.sleep(2000);
                } else if (i == 0) {
                    Thread.sleep(500);
                } else {
                    Thread.sleep(200);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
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
