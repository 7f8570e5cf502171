/*
 * Runs the guide app's main screen: onCreate sets up IM status-bar notifications, reads the update
 * and ad beans from the launching intent, registers a broadcast receiver, requests runtime
 * permissions, loads FragmentMain as the root fragment, registers push alias and tags, checks the
 * IM login state and starts LoginStatusService. Pushed broadcast actions are turned into EventBus
 * events for the fragments, and notification extras on the launching or a later intent become
 * sticky jump events. initData must run before registerReceiver and loginPush, because it creates
 * mLbReceiver and mUserConfigManager, which both use. onDestroy undoes the receiver and the
 * service started here.
 */
package com.lb.shopguide.ui.activity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.shopguide.constants.AppConstant;
import com.lb.shopguide.GuideApplication;
import com.lb.shopguide.ImCache;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseActivity;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.GuideAdBean;
import com.lb.shopguide.entity.UpdateInfoBean;
import com.lb.shopguide.entity.UserBean;
import com.lb.shopguide.entity.trace.TraceBean;
import com.lb.shopguide.event.guide.ActivityFinishEvent;
import com.lb.shopguide.event.guide.BindStaffEvent;
import com.lb.shopguide.event.guide.ChangeStaffEvent;
import com.lb.shopguide.event.guide.FansTransToMemberEvent;
import com.lb.shopguide.event.guide.GuideDivideUpdateEvent;
import com.lb.shopguide.event.guide.HomeMijiEvent;
import com.lb.shopguide.event.guide.HomeOrderRefreshEvent;
import com.lb.shopguide.event.guide.HomeRecommendEvent;
import com.lb.shopguide.event.guide.NewFansEvent;
import com.lb.shopguide.event.jump.JumpMemberEvent;
import com.lb.shopguide.event.jump.JumpRecEvent;
import com.lb.shopguide.im.Preference.UserPreferences;
import com.lb.shopguide.manager.service.LoginStatusService;
import com.lb.shopguide.manager.service.update.UpdateManager;
import com.lb.shopguide.trace.TraceManager;
import com.lb.shopguide.ui.fragment.guide.FragmentMain;
import com.lb.shopguide.util.lb.BizUtil;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.support.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideMainActivity extends BaseActivity {
    private GuideAdBean guideAdBean;
    /**
     * volatile because the Timer thread in exitBy2Click resets this flag while the main thread
     * reads it.
     */
    private volatile boolean isExit = false;
    private UpdateInfoBean updateInfoBean;
    private UserConfigManager mUserConfigManager;
    private LbReceiver mLbReceiver;

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return super.onCreateFragmentAnimator();
    }

    @Override
    public void onBackPressedSupport() {
        // The root fragment counts as one back-stack entry, so only fragments above it are popped;
        // at the root, back goes to the double-press exit.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            exitBy2Click();      //调用双击退出函数
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initNotificationConfig();
        initData();
        registerReceiver();
        requestBasicPermission();
        // On recreation the fragment manager restores the root fragment itself, so loading it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, FragmentMain.newInstance(guideAdBean));
        }
        //登录Push设置推送接收
        loginPush();
        //检查IM状态
        checkImStatus();
        //启动Service
        startImService();

        // Handles a jump target carried by the launching intent, such as a tapped notification.
        dealJump(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
        // Stops the service started in onCreate so it does not outlive this screen.
        stopService(getImServiceIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An existing instance that receives a new intent handles its jump target here and
        // re-checks IM status, since onCreate does not run again.
        dealJump(intent);
        checkImStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppConfigManager appConfigManager=AppConfigManager.getAppconfigManager(GuideMainActivity.this);
        // Sends one update trace per newly installed version: if the stored code is 5 and the app
        // is 6, the trace goes out with relBusinessCode "6" and 6 is stored, so later resumes skip
        // it.
        if(appConfigManager.getVersionCode()!=AppUtils.getAppVersionCode()){
            TraceBean traceBean=new TraceBean();
            traceBean.setXdCode("XD0007");
            traceBean.setYdCode("YD0008");
            traceBean.setRelBusinessCode(AppUtils.getAppVersionCode()+"");
            appConfigManager.setVersionCode(AppUtils.getAppVersionCode());
            TraceManager.getTraceManager(GuideMainActivity.this).trackUpdateApp(traceBean);
        }
    }

    /**
     * Builds a notification whose tap reopens this activity with NOTIFICATION_TARGET 1, which
     * dealJump turns into a JumpMemberEvent; notify id 100 replaces any earlier one with that id,
     * and FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with request code
     * 1.
     */
    private void showTestNotification(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        //在这里点击消息跳转页面
        Bundle bundle=new Bundle();
        bundle.putInt("NOTIFICATION_TARGET",1);
        Intent intent = new Intent(context, GuideMainActivity.class);
        intent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentTitle("测试").setContentText("真的是测试")
                .setContentIntent(pendingIntent)
                .setTicker(JPushInterface.EXTRA_NOTIFICATION_TITLE+"消息")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setSound(Uri.parse("android.resource://" + GuideApplication.getAppContext().getPackageName() + "/" + R.raw.order))
                .setSmallIcon(R.drawable.logo);
        Notification notification = mBuilder.build();
        mNotificationManager.notify(100, notification);
    }

    /**
     * Target 1 posts JumpMemberEvent, target 3 posts JumpRecEvent with the NOTIFICATION_INFO
     * string, and any other value is ignored. Sticky posting keeps the event for subscribers that
     * register later, such as fragments not yet created.
     */
    private void dealJump(Intent intent){
        Bundle bundle=intent.getExtras();
        if(bundle!=null){
            if(bundle.containsKey("NOTIFICATION_TARGET")){
                int target=bundle.getInt("NOTIFICATION_TARGET");
                switch (target){
                    case 1:
                        EventBus.getDefault().postSticky(new JumpMemberEvent());
                        break;
                    case 3:
                        EventBus.getDefault().postSticky(new JumpRecEvent(bundle.getString("NOTIFICATION_INFO")));
                        break;
                }
            }
        }
    }




    /**
     * Maps each action in registerReceiver's filter to an EventBus event; ROB and UPDATE both post
     * the same order-refresh event.
     */
    public class LbReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("ROB")){
                EventBus.getDefault().post(new HomeOrderRefreshEvent());
            }else if(intent.getAction().equals("UPDATE")){
                EventBus.getDefault().post(new HomeOrderRefreshEvent());
            }else if(intent.getAction().equals("PUBLISH_ESOTERICA")){
                Bundle bundle=intent.getExtras();
                // The push extra string is forwarded as is here, while CHANGE_STAFF below parses
                // it as JSON.
                EventBus.getDefault().post(new HomeMijiEvent(bundle.getString("cn.jpush.android.EXTRA")));
            }else if(intent.getAction().equals("LB_RECOMMEND_MESSAGE")){
                EventBus.getDefault().post(new HomeRecommendEvent());
            }else if(intent.getAction().equals("CHANGE_STAFF")){
                Bundle bundle=intent.getExtras();
                JSONObject object;
                try {
                    // Reads the "accid" field of the JSON extra; if the JSON is malformed or lacks
                    // the field, the stack trace is printed and no event is posted.
                    object = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    EventBus.getDefault().post(new ChangeStaffEvent(object.getString("accid")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(intent.getAction().equals("BIND_STAFF")){
                EventBus.getDefault().post(new BindStaffEvent());
            }else if(intent.getAction().equals("STAFF_MONTH_DIVIDE")){
                EventBus.getDefault().post(new GuideDivideUpdateEvent());
            }else if(intent.getAction().equals("FANS_NEW")){
                EventBus.getDefault().post(new NewFansEvent());
            }else if(intent.getAction().equals("FANS_CHANGE")){
                EventBus.getDefault().post(new FansTransToMemberEvent());
            }else if(intent.getAction().equals("BROADCAST_ACTIVITY_FINISH")){
                EventBus.getDefault().post(new ActivityFinishEvent());
            }
        }
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ROB");
        filter.addAction("UPDATE");
        filter.addAction("CHANGE_STAFF");
        filter.addAction("PUBLISH_ESOTERICA");
        filter.addAction("LB_RECOMMEND_MESSAGE");
        filter.addAction("BIND_STAFF");
        filter.addAction("STAFF_MONTH_DIVIDE");
        filter.addAction("FANS_NEW");
        filter.addAction("FANS_CHANGE");
        filter.addAction("BROADCAST_ACTIVITY_FINISH");
        // Only senders holding AppConstant.PERMISSION_BROADCAST can deliver these actions; the
        // null handler makes onReceive run on the main thread.
        registerReceiver(mLbReceiver, filter, AppConstant.PERMISSION_BROADCAST, null);
    }

    private void unRegisterReceiver() {
        // Guards against an onDestroy that runs before initData created the receiver.
        if(mLbReceiver!=null){
            unregisterReceiver(mLbReceiver);
        }
    }

    private void initData() {
        mLbReceiver =new LbReceiver();
        mUserConfigManager=UserConfigManager.getInstance(GuideMainActivity.this);
        Intent intent=getIntent();
        if(intent.hasExtra("UPDATE_BEAN")){
            updateInfoBean=(UpdateInfoBean)intent.getSerializableExtra("UPDATE_BEAN");
            if(updateInfoBean!=null){
                // A forced update is shown only if the user config asks to show updates or the
                // saved update version differs from the offered one, and then only if
                // BizUtil.compareVersion returns true for the offered version against the
                // installed version name.
                if(updateInfoBean.isForce()&&(mUserConfigManager.isShowUpdate()||!mUserConfigManager.getUpdateVersion().equals(updateInfoBean.getAppVersion()))){
                    if(BizUtil.compareVersion(updateInfoBean.getAppVersion(),AppUtils.getAppVersionName())){
                        new UpdateManager(GuideMainActivity.this).showUpdateInfo(updateInfoBean, getSupportFragmentManager());
                    }
                }
            }
        }
        // Must be read here, before onCreate passes guideAdBean to FragmentMain.newInstance.
        if(intent.hasExtra("GUIDEAD_BEAN")){
            guideAdBean=(GuideAdBean)intent.getSerializableExtra("GUIDEAD_BEAN");
        }
    }


    private void initNotificationConfig() {
        NIMClient.toggleNotification(true);

        // A saved config is used first; otherwise the ImCache default is saved so later launches
        // reuse the same settings.
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        if (config == null) {
           config = ImCache.getNotificationConfig();
           UserPreferences.setStatusConfig(config);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(config);
    }

    private void checkImStatus(){
        StatusCode status=NIMClient.getStatus();
        // Both a kick-out and a not-logged-in state are shown as a login from elsewhere and lead
        // to logout.
        if(status == StatusCode.KICKOUT||status == StatusCode.UNLOGIN){
            ToastUtils.showShort("您的账号已在别处登录");
            otherClientLogin();
        }
    }

    private void startImService(){
        startService(getImServiceIntent());
    }

    private Intent getImServiceIntent(){
        return new Intent(GuideApplication.getAppContext(),LoginStatusService.class);
    }


    /**
     * The first press sets isExit, shows a toast and starts a 2000 ms timer that clears it; a
     * second press while it is set finishes and kills the process. Presses at 0 ms and 1500 ms
     * exit; at 0 ms and 2500 ms the second press only shows the toast again. Cancelling the Timer
     * ends its thread.
     */
    private void exitBy2Click() {
        final Timer tExit;
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort("再按一次退出程序");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    tExit.cancel();
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Creates the config manager if it is still null, so logout works even when called before
     * initData.
     */
    public void onSessionOutOfDate() {
       if(mUserConfigManager == null) {
           mUserConfigManager = UserConfigManager.getInstance(GuideMainActivity.this);
       }
       BizUtil.logout(GuideMainActivity.this,mUserConfigManager);
    }

    /**
     * 被另一个客户端登录
     */
    private void otherClientLogin() {
           onSessionOutOfDate();
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public UpdateInfoBean getUpdateInfoBean() {
        return updateInfoBean;
    }

    /**
     * Holds whatever setUserBean stores; nothing else in this class assigns it.
     */
    private UserBean userBean;



    /**
     * The alias is the user id and the tags are the store code plus "All_STORE"; the sequence
     * numbers 1 and 2 tell the two operations apart in JPush's result callbacks.
     */
    private void loginPush(){
        Set<String> set=new HashSet<>();
        set.add(mUserConfigManager.getStoreCode());
        set.add("All_STORE");
        JPushInterface.setAlias(GuideMainActivity.this,1, mUserConfigManager.getUserId());
        JPushInterface.setTags(GuideMainActivity.this,2,set);
    }




    // call permission
    private final int BASIC_PERMISSION_REQUEST_CODE = 100;
    /**
     * Requested together under BASIC_PERMISSION_REQUEST_CODE; onBasicPermissionFailed walks this
     * same array.
     */
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * The request code ties the result to the methods annotated with BASIC_PERMISSION_REQUEST_CODE
     * below.
     */
    private void requestBasicPermission() {
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        MPermission.with(GuideMainActivity.this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to MPermission, which calls the annotated method whose code matches
        // requestCode.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        MPermission.printMPermissionResult(false, this, BASIC_PERMISSIONS);
    }

    /**
     * Denied and never-ask-again both land here; each permission still missing is checked, but
     * only missing audio or camera permissions get a warning toast.
     */
    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        // 判断权限
        MPermission.getPermissionResult(GuideMainActivity.this, BASIC_PERMISSIONS);
        for (int i = 0; i < BASIC_PERMISSIONS.length; i++) {
            if (ContextCompat.checkSelfPermission(this, BASIC_PERMISSIONS[i]) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (BASIC_PERMISSIONS[i].equals(Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(this, "请打开录音权限，否则将无法录音", Toast.LENGTH_LONG).show();
            }
            if (BASIC_PERMISSIONS[i].equals(Manifest.permission.CAMERA)) {
                Toast.makeText(this, "请打开拍照权限，否则将无法拍照", Toast.LENGTH_LONG).show();
            }
        }
    }

}
