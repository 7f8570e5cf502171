/*
 * Hosts the boss home screen and connects it to instant messaging, push and app-update handling.
 * onCreate runs a fixed sequence: IM notification settings, the update check on the launching
 * intent, broadcast receivers, the runtime permission request, the root home fragment, push alias
 * and tags, then the IM session check, the unread-message query and the login-status service. A
 * notification tap and unread messages both end as a sticky JumpSecretaryEvent on the default
 * EventBus, and the secretary broadcast becomes a BossSecretaryEvent, so fragments react without
 * holding the activity. onDestroy undoes the receivers and the service started in onCreate.
 */
package com.lb.shopguide.ui.activity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.shopguide.constants.AppConstant;
import com.lb.shopguide.GuideApplication;
import com.lb.shopguide.ImCache;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseActivity;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.UpdateInfoBean;
import com.lb.shopguide.event.guide.BossSecretaryEvent;
import com.lb.shopguide.event.jump.JumpSecretaryEvent;
import com.lb.shopguide.im.Preference.UserPreferences;
import com.lb.shopguide.manager.receiver.NetworkChangeReceiver;
import com.lb.shopguide.manager.service.LoginStatusService;
import com.lb.shopguide.manager.service.update.UpdateManager;
import com.lb.shopguide.ui.fragment.boss.FragmentBossHome;
import com.lb.shopguide.util.lb.BizUtil;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class BossMainActivity extends BaseActivity {

    /**
     * Set by the first back press and cleared by a Timer thread two seconds later; volatile so the
     * reset made on that thread is seen by the UI thread on the next press.
     */
    private volatile boolean isExit = false;
    private UpdateInfoBean updateInfoBean;
    private LbReceiver mLbReceiver;
    /**
     * Filled in initData; onSessionOutOfDate fetches it again if it is still null, so that method
     * does not depend on initData having run.
     */
    private UserConfigManager mUserConfigManager;
    private NetworkChangeReceiver mNetworkChangeReceiver;


    //BASIC_PERMISSIONS检测
    private final int BASIC_PERMISSION_REQUEST_CODE = 100;
    /**
     * Requested as one batch under request code 100; onBasicPermissionFailed walks this array
     * again, and only RECORD_AUDIO and CAMERA among its entries lead to a toast.
     */
    private final String[] BASIC_PERMISSIONS = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initNotificationConfig();
        // Must run before registerReceiver, which registers the LbReceiver created here, and
        // before loginPush, which reads the user id from mUserConfigManager.
        initData();
        registerReceiver();

        //执行权限申请
        requestBasicPermission();

        // Only on a fresh start; after recreation the fragment manager restores the home fragment,
        // and loading it again would add a second copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, FragmentBossHome.newInstance());
        }

        loginPush();

        //IM相关初始化
        checkImStatus();
        // Runs after the session check; if that check has logged out, the query and the service
        // start still follow in this order.
        getRecentContact();
        startImService();
        // Handles a launch from a notification tap; later intents delivered to this instance
        // repeat the same handling through onNewIntent.
        dealJump(getIntent());
    }

    /**
     * 初始化通知栏配置
     */
    private void initNotificationConfig() {
        NIMClient.toggleNotification(true); // 打开通知开关

        // A stored config is used as is; otherwise the ImCache default is stored once, so later
        // starts find it in UserPreferences.
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        if (config == null) {
            config = ImCache.getNotificationConfig();
            UserPreferences.setStatusConfig(config);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(config);
    }


    private void checkImStatus() {
        StatusCode status = NIMClient.getStatus();
        // Both a kick-out and a not-logged-in status are treated as a stale session and end in a
        // logout through otherClientLogin.
        if (status == StatusCode.KICKOUT || status == StatusCode.UNLOGIN) {
            ToastUtils.showShort("您的账号已在别处登录");
            otherClientLogin();
        }
    }


    private void showTestNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "channel_boss");

        Bundle bundle = new Bundle();
        bundle.putInt("NOTIFICATION_TARGET", 2);


        Intent clickIntent = new Intent(context, BossMainActivity.class);
        clickIntent.putExtras(bundle);
        PendingIntent contentItent = PendingIntent.getActivity(context, 1, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentTitle("boss 试试")//设置通知栏标题
                .setContentText("内容试试")
                .setContentIntent(contentItent)
                .setTicker("cn.jpush.android.NOTIFICATION_CONTENT_TITLE消息")
                .setWhen(System.currentTimeMillis())//设置通知时间
                .setPriority(Notification.PRIORITY_DEFAULT)//设置该通知优先级
                .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
                .setDefaults(6)
                .setSound(Uri.parse("android.resource://" + GuideApplication.getAppContext().getPackageName() + "/2131296257"))
                .setSmallIcon(R.drawable.logo);//设置通知小ICON


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = "身边店";
            NotificationChannel channel = new NotificationChannel("channel_boss", description, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            channel.enableVibration(true);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();
            channel.setSound(Uri.parse("android.resource://" + GuideApplication.getAppContext().getPackageName() + "/2131296257"), attributes);

            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(100, mBuilder.build());
    }

    /**
     * 启动IM登录状态服务
     */
    private void startImService() {
        startService(getImServiceIntent());
    }


    /**
     * The same explicit intent serves startService in onCreate and stopService in onDestroy, so
     * the service started there is the one stopped.
     */
    private Intent getImServiceIntent() {
        Intent intent = new Intent(GuideApplication.getAppContext(), LoginStatusService.class);
        return intent;
    }

    /**
     * 其他终端登录
     */
    private void otherClientLogin() {
        onSessionOutOfDate();
    }

    public void onSessionOutOfDate() {
        if (mUserConfigManager == null) {
            mUserConfigManager = UserConfigManager.getInstance(this);
        }
        // Logout goes through BizUtil with the cached user config; this is the only action taken
        // on a stale session.
        BizUtil.logout(this, mUserConfigManager);
    }

    private void initData() {
        //广播接收器
        mLbReceiver = new LbReceiver();
        mUserConfigManager = UserConfigManager.getInstance(this);

        //获取升级信息
        Intent fromSplashIntent = getIntent();
        // The update bean arrives only on the intent that started the activity; onNewIntent does
        // not run this check again.
        if (fromSplashIntent.hasExtra("UPDATE_BEAN")) {
            updateInfoBean = (UpdateInfoBean) fromSplashIntent.getSerializableExtra("UPDATE_BEAN");
            // The dialog shows when the bean is present, either isShowUpdate returns true or the
            // offered version differs from the stored update version, and compareVersion returns
            // true for the offered and installed version names. Example: stored version equal to
            // the offered one and isShowUpdate false skip the dialog whatever the comparison says.
            if (updateInfoBean != null && (mUserConfigManager.isShowUpdate() || (!mUserConfigManager.getUpdateVersion().equals(updateInfoBean.getAppVersion())))
                    && BizUtil.compareVersion(updateInfoBean.getAppVersion(), AppUtils.getAppVersionName())) {
                UpdateManager manager = new UpdateManager(BossMainActivity.this);
                manager.showUpdateInfo(updateInfoBean, getSupportFragmentManager());
            }
        }
    }


    private void registerReceiver() {

        IntentFilter lbFilter = new IntentFilter();
        lbFilter.addAction("BROADCAST_BOSS_SECRETARY");
        // Registered with AppConstant.PERMISSION_BROADCAST as the broadcaster permission, so only
        // senders holding that permission reach LbReceiver.
        registerReceiver(mLbReceiver, lbFilter, AppConstant.PERMISSION_BROADCAST, null);


        // 网络变化
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    private void unRegisterReceiver() {
        // The null checks cover receivers that were never created; both are unregistered here,
        // matching the registrations in onCreate.
        if (mLbReceiver != null) {
            unregisterReceiver(mLbReceiver);
        }
        if (mNetworkChangeReceiver != null) {
            unregisterReceiver(mNetworkChangeReceiver);
        }
    }

    private void requestBasicPermission() {
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        // MPermission asks for the five permissions; the answer returns through
        // onRequestPermissionsResult to the annotated methods keyed by request code 100.
        MPermission.with(this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The super call hands the answer to the fragment that asked. This forwarding is required
        // too: without it the annotated granted and denied methods below never run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Called by MPermission for request code 100 when the request succeeds; it only logs the
     * result again.
     */
    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

    /**
     * A plain denial and a never-ask-again answer both arrive here.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        // Only permissions that are still not granted produce a hint, so the audio and camera
        // toasts match what was refused.
        MPermission.getPermissionResult(this, BASIC_PERMISSIONS);
        // Example: camera granted and audio refused shows only the recording toast; refused
        // storage or phone-state permissions show nothing.
        for (int n = 0; n < BASIC_PERMISSIONS.length; n++) {
            if (ContextCompat.checkSelfPermission(this, BASIC_PERMISSIONS[n]) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (BASIC_PERMISSIONS[n].equals(Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(this, "请打开录音权限，否则将无法录音", Toast.LENGTH_LONG).show();
            }
            if (BASIC_PERMISSIONS[n].equals(Manifest.permission.CAMERA)) {
                Toast.makeText(this, "请打开拍照权限，否则将无法拍照", Toast.LENGTH_LONG).show();
            }


        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and stopping the service here pair with registerReceiver and
        // startImService in onCreate.
        unRegisterReceiver();
        stopService(getImServiceIntent());
    }


    /**
     * Inner receiver owned by this activity; it turns the secretary broadcast into an EventBus
     * post so subscribers need not listen for broadcasts.
     */
    public class LbReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter admits only this action, so the check guards the post against any other
            // action.
            if (intent.getAction().equals("BROADCAST_BOSS_SECRETARY")) {

                BossSecretaryEvent event = new BossSecretaryEvent();
                EventBus.getDefault().post(event);
            }
        }


    }

    /**
     * 推送登录
     */
    private void loginPush() {
        // The tag set stays empty, so setTags sends an empty set; sequence numbers 1 and 2 tell
        // the alias and tag results apart.
        HashSet<String> tagSet = new HashSet<String>();

        JPushInterface.setAlias(this, 1, mUserConfigManager.getUserId());

        JPushInterface.setTags(this, 2, tagSet);
        // Alias and tags are set first even when push is switched off in the app config; only then
        // is the push service stopped.
        if (!AppConfigManager.getAppconfigManager(this).isPushToggle()) {
            JPushInterface.stopPush(this);
        }

    }

    /**
     * The first press sets isExit and starts a two-second Timer that clears it; a second press
     * inside that window finishes the activity and ends the process. Example: presses at 0 ms and
     * 1500 ms exit, while presses at 0 ms and 2500 ms only show the hint again.
     */
    private void exitBy2Click() {
        final Timer firstTimer; // 声明一个Timer变量
        if (!isExit) {
            isExit = true; // 准备退出
            ToastUtils.showShort("再按一次退出程序");
            firstTimer = new Timer();
            firstTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    // Cancelling inside its own task ends the Timer thread, so one thread is not
                    // left behind per press.
                    firstTimer.cancel();
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // More than one back-stack entry pops the top fragment; one or zero entries fall through
        // to the double-press exit.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1)
            pop();
        else {
            exitBy2Click();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent repeats the IM session check and the notification jump but not the update
        // check in initData.
        checkImStatus();
        dealJump(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void dealJump(Intent intent) {
        LogUtils.d("dealjump");
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("NOTIFICATION_TARGET")) {
                int target = bundle.getInt("NOTIFICATION_TARGET");
                // Only target 2 posts the jump; a missing key or any other value does nothing. The
                // post is sticky, so a subscriber that registers later still receives it.
                if (target == 2) {
                    JumpSecretaryEvent jumpSecretaryEvent = new JumpSecretaryEvent();
                    EventBus.getDefault().postSticky(jumpSecretaryEvent);
                }
            }
        }

    }

    /**
     * The query is asynchronous; its callback posts the same sticky JumpSecretaryEvent as a
     * notification tap when any recent contact has unread messages.
     */
    private void getRecentContact() {
        //查询最近联系人
        NIMClient.getService(MsgService.class).queryRecentContacts().
                setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recentContacts, Throwable throwable) {
                        // 200 is the only code accepted as success here; any other code or a null
                        // list ends without a post.
                        if (code != 200 || recentContacts == null) {
                            return;
                        }
                        boolean hasunread = false;
                        // Stops at the first non-zero unread count; example: counts 0, 3, 0 set
                        // the flag at the second contact and skip the third.
                        for (int index = 0; index < recentContacts.size(); ++index) {
                            if (recentContacts.get(index).getUnreadCount() != 0) {
                                hasunread = true;
                                break;
                            }
                        }
                        if (hasunread) {
                            JumpSecretaryEvent jumpSecretaryEvent = new JumpSecretaryEvent();
                            EventBus.getDefault().postSticky(jumpSecretaryEvent);
                        }
                    }
                });


    }


}
