/*
 * Returns the bytes free to the app on external storage, or 0 when that storage is not mounted
 * with read and write access.
 */
package com.lb.shopguide.util.lb;

import android.os.Environment;
import android.os.StatFs;

/**
 * sd卡工具
 */
public class LbSdcardUtil {

    /**
     * sd卡可用空间（字节），sd卡不可用时返回0
     */
    public static long getAvailableByte() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getAvailableBytes();
    }
}
