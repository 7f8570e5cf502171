/*
 * Downloads an update package over HTTP into the app's APK directory, shows its progress in a
 * status-bar notification and then asks the system to install it. A client starts and binds the
 * service with the URL and version as intent extras. onBind fixes the target path, and
 * DownloadBinder.start posts the first notification and launches the worker thread. That thread
 * streams the response to disk and posts messages to mHandler: 1 redraws progress or completion, 2
 * removes the notification, and 0 installs. The progress, canceled and serviceIsDestroy fields are
 * written on the worker side and read back through the binder.
 */
package com.lb.shopguide.manager.service.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.AppUtils;
import com.lb.shopguide.R;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.ui.activity.GuideMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功    能 : 下载安装包及更新的服务
 */

public class DownloadApkService extends Service {
    private final String tag = "download";
    private Context mContext;
    private static final int NOTIFY_ID = 0;

    /**
     * Last reported percentage, in steps of 5, written by the download thread and read through
     * DownloadBinder.getProgress.
     */
    private int progress;
    private String mTitle = "正在下载%s";
    /**
     * Starts as the APK directory; onBind appends a separator and the version string, so the saved
     * file is named after the version.
     */
    private String saveFileName = AppConfigManager.DIR_APK;
    private String downloadUrl;
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    /**
     * Set only when the completion notification is posted, just before stopSelf.
     */
    private boolean serviceIsDestroy = false;
    /** 下载线程 */
    private Thread downLoadThread;
    /** 下载线程运行标志 */
    private boolean canceled;
    private DownloadBinder binder;
    /**
     * Optional listener given each new progress step from the download thread; it may stay null.
     */
    private ICallbackResult callback;

    public DownloadApkService() {
        mContext = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The URL and the path are set here, and the worker reads both fields, so this must happen
        // before DownloadBinder.start runs.
        downloadUrl = intent.getStringExtra("DOWNLOAD_URL");
        String version = intent.getStringExtra("DOWNLOAD_VERSION");
        saveFileName += File.separator + version;
        mTitle = "正在下载" + getString(R.string.app_name);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        stopForeground(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class DownloadBinder extends Binder {
        public void start() {
            // Blocks a second download only while the previous worker thread is alive; after that
            // thread ends, a new call restarts from zero.
            if (downLoadThread == null || !downLoadThread.isAlive()) {
                progress = 0;
                setUpNotification();
                new Thread() {
                    @Override
                    public void run() {
                        startDownload();
                    }
                }.start();
            }
        }

        public void cancel() {
            // Only raises a flag. The copy loop checks it before each read, so the download stops
            // after the current chunk at most.
            canceled = true;
        }

        public int getProgress() {
            return progress;
        }

        public boolean isCanceled() {
            return canceled;
        }

        public boolean serviceIsDestroy() {
            return serviceIsDestroy;
        }

        public void cancelNotification() {
            // Goes through the handler so the notification is removed on the handler's thread.
            mHandler.sendEmptyMessage(2);
        }

        public void addCallback(ICallbackResult callback) {
            DownloadApkService.this.callback = callback;
        }
    }

    private void startDownload() {
        // Reset here because a finished run leaves canceled true.
        canceled = false;
        downloadApk();
    }

    private void adapterAndroidOreo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "channel_boss";
            String name = "身边店下载";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            AudioAttributes audioAttributes =
                    new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build();
            mChannel.setSound(null, audioAttributes);
            // Creates the channel id that the progress builder in mHandler names; it is called
            // before each notify for message 1.
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * 设置显示出通知栏
     */
    private void setUpNotification() {
        long when = System.currentTimeMillis();
        mNotification = new Notification(R.drawable.logo, "准备下载身边店导购端", when);
        // Marked ongoing, so the user cannot swipe it away while the download is being prepared.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;

        final RemoteViews views = new RemoteViews(getPackageName(), R.layout.download_notification_show);
        views.setTextViewText(R.id.tv_download_state, mTitle);
        mNotification.contentView = views;
        // 当点击消息时就会向系统发送appIntent意图
        PendingIntent appIntent = PendingIntent.getActivity(this, 0, new Intent(this, GuideMainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = appIntent;
        //将通知添加到通知栏中
        mNotificationManager.notify(NOTIFY_ID, mNotification);

    }

    /**
     * 下载文件
     */
    private void downloadApk() {
        downLoadThread = new Thread(mDownApkRunnable);
        downLoadThread.start();
    }

    private Runnable mDownApkRunnable = new Runnable() {
        @Override
        public void run() {
            File storageDir = new File(AppConfigManager.DIR_APK);
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
            String apkFile = saveFileName;
            File ApkFile = new File(apkFile);

            try {
                downloadUpdateFile(downloadUrl, ApkFile);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a 404, a timeout or a bad URL, only removes the
                // notification; the binder reports no error.
                mHandler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * Created while the service object is built, so notifications and the install run on that
     * thread's looper while the worker only posts messages.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "channel_boss");
                    builder.setContentTitle("正在下载中").setContentText("身边店导购端正在下载中").setSmallIcon(R.drawable.logo);
                    builder.setProgress(0, 0, true);
                    builder.setAutoCancel(false);
                    int result = msg.arg1;
                    // Below 100 the notification shows a determinate bar and cannot be cleared. At
                    // 100 it switches to the finished notification, which clears on tap, and the
                    // service stops.
                    if (result < 100) {
                        builder.setContentText(mTitle + "(" + result + "%)").setProgress(100, result, false);
                        mNotification = builder.build();
                        mNotification.flags = Notification.FLAG_NO_CLEAR;
                    } else {
                        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
                        builder.setContentIntent(pendingIntent).setContentTitle("下载完成").setContentText("文件已下载完毕").setProgress(0, 0, false);
                        mNotification = builder.build();
                        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                        serviceIsDestroy = true;
                        stopSelf();
                    }
                    adapterAndroidOreo();
                    mNotificationManager.notify(NOTIFY_ID, mNotification);
                    break;
                case 2:
                    // Message 2 removes the notification and is used on cancel and on failure.
                    mNotificationManager.cancel(NOTIFY_ID);
                    break;
                case 0:
                    // Message 0 is sent after the 100 message, so the finished notification is
                    // posted before the installer opens.
                    installApk();
                    break;
            }

        }
    };

    /**
     * 安装应用
     */
    private void installApk() {
        File apkFile = new File(saveFileName);
        // Returns quietly if the file is absent.
        if (!apkFile.exists()) {
            return;
        }
        AppUtils.installApp(apkFile, "com.lb.shopguide.fileprovider");
    }

    /**
     * Streams url into saveFile, overwriting it, and returns the number of bytes written,
     * including after a cancel. It throws on a 404 or on any I/O failure.
     */
    public long downloadUpdateFile(String url, File saveFile) throws Exception {
        int downloadCount = 0;
        long totalSize = 0;
        int updateTotalSize = 0;

        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL myURL = new URL(url);
            httpConnection = (HttpURLConnection) myURL.openConnection();
            httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            httpConnection.setConnectTimeout(1000 * 10);
            httpConnection.setReadTimeout(1000 * 20);
            // getContentLength returns -1 when the server sends no length. In that case only the
            // first step of 5 is reported until the final 100.
            updateTotalSize = httpConnection.getContentLength();

            if (httpConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            is = httpConnection.getInputStream();
            fos = new FileOutputStream(saveFile, false);
            byte buffer[] = new byte[1024];
            int readSize;
            while (!canceled && (readSize = is.read(buffer)) > 0) {
                fos.write(buffer, 0, readSize);
                totalSize += readSize;
                // 每增加5%通知一次进度
                if (downloadCount == 0 || updateTotalSize > 0 && (int) (totalSize * 100 / updateTotalSize) - 5 >= downloadCount) {
                    downloadCount += 5;
                    progress = downloadCount;
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = downloadCount;
                    mHandler.sendMessage(msg);
                    if (callback != null) {
                        callback.OnBackResult(progress);
                    }
                }

            }
            // On cancel the notification is removed, the partial file stays on disk and no install
            // happens.
            if (canceled) {
                mHandler.sendEmptyMessage(2);
                return totalSize;
            }
            // Sends a 100 message when the stepping fell short, such as with an unknown length, so
            // the completion notification and stopSelf still happen.
            if (downloadCount < 100) {
                progress = 100;
                mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
            }
            mHandler.sendEmptyMessage(0);
            // Marks the run as over through the same flag, so isCanceled also reports true after a
            // completed download.
            canceled = true;
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }

        }
        return totalSize;
    }
}
