/*
 * Process-wide singleton that computes the app's storage directories on first creation, publishes
 * them in the static DIR_* fields and creates any that are missing. The DIR_* fields stay null
 * until getAppconfigManager has built the instance. Version, download URL, dev mode, score and
 * shop are held only in memory, while the push toggle goes through SharedPreferences via
 * BaseSpConfig.
 */
package com.lb.shopguide.config;

import android.content.Context;
import android.os.Environment;

import com.lb.shopguide.entity.ShopBean;

import java.io.File;

public class AppConfigManager extends BaseSpConfig {

    public static String DIR_FILE;              //文件根目录
    public static String DIR_IMAGE;             //图片目录
    public static String DIR_LOG;              //日志记录
    public static String DIR_DOWNLOAD;          //下载目录
    public static String DIR_APK;          //安装包目录
    public static String DIR_PATCH;     //补丁缓存文件
    public static String DIR_APP_CACHE; //app数据缓存

    private static AppConfigManager mAppConfigManager;
    private static final String SP_FILE_NAME = "com.lb.shopguide";
    private static String mSpFileName;

    /**
     * These values live only in memory and return to their defaults when the process restarts
     * (devMode 3, score -1, the rest zero, null or false); isPushToggle and setPushToggle use
     * preferences instead of the pushToggle field.
     */
    private int devMode = 3;
    private int versionCode;
    private String versionName;
    private String downLoadApkUrl;
    private long score=-1;

    private ShopBean shopBean;
    private String usercode;
    private boolean isFirstTime;
    private boolean pushToggle;



    private AppConfigManager(Context context) {
        // The context must be stored first, because initAppDir resolves directories through
        // mContext.
        super.initBaseConfig(context);
        // Gives the preferences file name com.lb.shopguide.preferences, used by the push toggle
        // accessors.
        mSpFileName = SP_FILE_NAME + ".preferences";
        initAppDir();
    }

    public static AppConfigManager getAppconfigManager(Context mContext) {
        // Directories are computed only on this first construction, from the first context passed
        // in.
        if (mAppConfigManager == null) {
            mAppConfigManager = new AppConfigManager(mContext);
        } else if (null == mAppConfigManager.mContext) {
            // A later context is kept only when the stored one has become null; otherwise the
            // argument is ignored.
            mAppConfigManager.mContext = mContext;
        }
        return mAppConfigManager;
    }


    private void initAppDir() {
        String mCacheDir = getCacheDir();
        String mFileDir = getFileDir();
        // File, image, download, apk, patch and cache directories sit under the files root; only
        // the log directory sits under the cache root.
        DIR_FILE = mFileDir.concat("/file");
        DIR_IMAGE = mFileDir.concat("/image");
        DIR_DOWNLOAD = mFileDir.concat("/download");
        DIR_LOG = mCacheDir.concat("/log");
        DIR_APK = mFileDir.concat("/apk");
        DIR_PATCH = mFileDir.concat("/patch");
        DIR_APP_CACHE = mFileDir.concat("/cache");

        // Missing directories are created along with any missing parents, and existing ones are
        // left as they are.
        String[] dirs = {DIR_FILE, DIR_IMAGE, DIR_LOG, DIR_DOWNLOAD, DIR_APK, DIR_PATCH, DIR_APP_CACHE};
        for (String dir : dirs) {
            File dirTemp = new File(dir);
            if (!dirTemp.exists()) {
                dirTemp.mkdirs();
            }
        }


    }

    private String getCacheDir() {
        /*外部存储可用*/
        if (null != mContext.getExternalFilesDir(null)) {
            // External storage counts as available when getExternalFilesDir returns non-null;
            // otherwise the path is built by hand, e.g. <external
            // root>/Android/data/<package>/cache.
            return mContext.getExternalCacheDir().getAbsolutePath();
        }

        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" +
                mContext.getPackageName() + "/cache";

    }


    /**
     * Description：获取文件根目录
     */
    private String getFileDir() {
        /*外部存储可用*/
        if (null != mContext.getExternalFilesDir(null)) {
            return mContext.getExternalFilesDir(null).getAbsolutePath();
        }

        // Fallback with the same shape as the cache path, ending in /files instead of /cache.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" +
                mContext.getPackageName() + "/files";
    }

    public int getDevMode() {
        return devMode;
    }

    public void setDevMode(int devMode) {
        this.devMode = devMode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownLoadApkUrl() {
        return downLoadApkUrl;
    }

    public void setDownLoadApkUrl(String downLoadApkUrl) {
        this.downLoadApkUrl = downLoadApkUrl;
    }

    public ShopBean getShopBean() {
        return shopBean;
    }

    public void setShopBean(ShopBean shopBean) {
        this.shopBean = shopBean;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    /**
     * Defaults to true, so push is on until it has been turned off and saved.
     */
    public boolean isPushToggle() {
        return getBoolean(mSpFileName, "pre_key_push_toggle",true);
    }

    public void setPushToggle(boolean pushToggle) {
        // The value is only staged in the base editor; it reaches storage after commit() or
        // save2Sp(true).
        setBoolean(mSpFileName, "pre_key_push_toggle", pushToggle);
    }
}
