/*
 * Opens the app's main screen when a broadcast with the "STAFF_LOGIN" action arrives, picking the
 * guide or boss activity from the stored terminal type. PushReceiver rebroadcasts this action when
 * a "STAFF_LOGIN" push message arrives.
 */
package com.lb.shopguide.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.activity.GuideMainActivity;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("STAFF_LOGIN")) {
            int mTeminalType = UserConfigManager.getInstance(context).getTerminalType();
            // Terminal types 2 and -1 both open GuideMainActivity and 1 opens BossMainActivity;
            // any other value opens nothing.
            if (mTeminalType == 2) {
                ActivityUtils.startActivity(context.getPackageName(),
                        GuideMainActivity.class.getName());
            } else if (mTeminalType == 1) {
                ActivityUtils.startActivity(context.getPackageName(),
                        BossMainActivity.class.getName());
            } else if (mTeminalType == -1) {
                ActivityUtils.startActivity(context.getPackageName(),
                        GuideMainActivity.class.getName());
            }
        }
    }
}
