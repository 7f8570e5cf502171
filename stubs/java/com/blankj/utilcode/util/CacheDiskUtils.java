// Stand-in for utilcode's CacheDiskUtils: a disk cache kept as files in a folder under the app's
// cache dir.
package com.blankj.utilcode.util;

import java.io.File;

public final class CacheDiskUtils {

    private static CacheDiskUtils sDefaultInstance;

    private final File mCacheDir;

    private CacheDiskUtils(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static CacheDiskUtils getInstance() {
        File dir = new File(Utils.getApp().getCacheDir(), "cacheUtils");
        if (sDefaultInstance == null || !sDefaultInstance.mCacheDir.equals(dir)) {
            sDefaultInstance = new CacheDiskUtils(dir);
        }
        return sDefaultInstance;
    }

    /**
     * Deletes every cached file; true when all are gone.
     */
    public boolean clear() {
        return deleteContents(mCacheDir);
    }

    private static boolean deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return true;
        }
        boolean ok = true;
        for (File file : files) {
            if (file.isDirectory()) {
                ok &= deleteContents(file);
            }
            ok &= file.delete();
        }
        return ok;
    }
}
