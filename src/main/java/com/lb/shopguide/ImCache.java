/*
 * Static, process-wide holders for the IM account and a single default notification config used by
 * the IM startup code.
 */
package com.lb.shopguide;

import android.graphics.Color;

import com.lb.shopguide.ui.activity.GuideActivity;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信登录账号与通知栏配置的缓存
 */
public class ImCache {

    private static String account;

    private static StatusBarNotificationConfig notificationConfig;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        ImCache.account = account;
    }

    /**
     * 默认的通知栏配置，点击通知打开应用
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        // Built on the first call and returned as the same instance afterwards, so a change made
        // to it by one caller is seen by all.
        if (notificationConfig == null) {
            StatusBarNotificationConfig config = new StatusBarNotificationConfig();
            config.notificationEntrance = GuideActivity.class;
            config.notificationSmallIconId = R.drawable.logo;
            config.ring = true;
            config.vibrate = true;
            config.ledARGB = Color.GREEN;
            config.ledOnMs = 1000;
            config.ledOffMs = 1500;
            config.notificationFolded = true;
            notificationConfig = config;
        }
        return notificationConfig;
    }

    public static void clear() {
        // Only the account is reset; the cached notification config is kept.
        account = null;
    }
}
