/*
 * Keeps a NIM online-status observer registered from onCreate until onDestroy; when the status
 * becomes KICKOUT it brings the main screen for the stored terminal type to the front and stops
 * itself.
 */
package com.lb.shopguide.manager.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

/**
 * 监听云信登录状态，账号在别处登录时回到当前角色的主界面，由主界面处理退出登录
 */
public class LoginStatusService extends Service {

    private Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            if (statusCode == StatusCode.KICKOUT) {
                onKickOut();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service, it is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Passing false unregisters the observer added in onCreate, so it is not left attached
        // after the service ends.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, false);
        super.onDestroy();
    }

    /**
     * 主界面在onNewIntent中检查云信状态，被踢下线时提示并退出登录
     */
    private void onKickOut() {
        int terminalType = UserConfigManager.getInstance(this).getTerminalType();
        // Terminal type 1 opens BossMainActivity; any other value opens GuideMainActivity.
        Intent intent = new Intent(this, terminalType == 1 ? BossMainActivity.class : GuideMainActivity.class);
        // NEW_TASK is required to start an activity from a service context; CLEAR_TOP with
        // SINGLE_TOP reuses an existing instance and delivers the intent to its onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        stopSelf();
    }
}
