/*
 * Clears Glide's disk and memory caches through the application context, following Glide's thread
 * rules: disk work runs off the main thread and memory work on it.
 */
package com.lb.shopguide.util.pic;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * 清除Glide图片缓存
 */
public class GlideCleanUtil {

    private static GlideCleanUtil instance;

    public static GlideCleanUtil getInstance() {
        if (instance == null) {
            instance = new GlideCleanUtil();
        }
        return instance;
    }

    /**
     * 清除磁盘缓存（在子线程执行）
     */
    public void clearImageDiskCache(final Context context) {
        final Context appContext = context.getApplicationContext();
        // Glide refuses to clear the disk cache on the main thread, so a main-thread call hands
        // the work to a new thread and returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(appContext).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(appContext).clearDiskCache();
        }
    }

    /**
     * 清除内存缓存（只能在主线程执行）
     */
    public void clearImageMemoryCache(Context context) {
        // Called off the main thread, this does nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context.getApplicationContext()).clearMemory();
        }
    }

    /**
     * From the main thread both caches are cleared. From any other thread only the disk cache is
     * cleared, synchronously.
     */
    public void clearImageAllCache(Context context) {
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
    }
}
