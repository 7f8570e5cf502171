/*
 * Persists notification settings in a private SharedPreferences file. setStatusConfig flattens a
 * StatusBarNotificationConfig into one JSON string under a single key, and getStatusConfig
 * rebuilds a fresh config from that string, keeping the default for any missing field. The
 * entrance activity is saved by class name and loaded back by reflection.
 */
package com.lb.shopguide.im.Preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lb.shopguide.GuideApplication;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云信消息提醒相关的设置
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";

    public static boolean getNotificationToggle() {
        // Defaults to true when never set; nothing in this class writes this key.
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * 已保存的通知栏配置，没有保存过时返回null
     */
    @SuppressWarnings("unchecked")
    public static StatusBarNotificationConfig getStatusConfig() {
        String jsonString = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        // Null or empty stored text means no config was saved.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        // A fresh config supplies the defaults that each optX call falls back to when a key is
        // absent.
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            config.ring = jsonObject.optBoolean("ring", config.ring);
            config.vibrate = jsonObject.optBoolean("vibrate", config.vibrate);
            // Falls back to null, not to the config default; since put with a null value removes
            // the key, a null sound is saved as absent and reads back as null here.
            config.notificationSound = jsonObject.optString("notificationSound", null);
            config.notificationSmallIconId = jsonObject.optInt("notificationSmallIconId", config.notificationSmallIconId);
            config.ledARGB = jsonObject.optInt("ledARGB", config.ledARGB);
            config.ledOnMs = jsonObject.optInt("ledOnMs", config.ledOnMs);
            config.ledOffMs = jsonObject.optInt("ledOffMs", config.ledOffMs);
            config.hideContent = jsonObject.optBoolean("hideContent", config.hideContent);
            config.titleOnlyShowAppName = jsonObject.optBoolean("titleOnlyShowAppName", config.titleOnlyShowAppName);
            config.notificationFolded = jsonObject.optBoolean("notificationFolded", config.notificationFolded);
            String entrance = jsonObject.optString("notificationEntrance", null);
            if (!TextUtils.isEmpty(entrance)) {
                // Loads the saved class name by reflection; if that class no longer exists,
                // ClassNotFoundException is thrown and the whole config comes back null.
                config.notificationEntrance = (Class<? extends Activity>) Class.forName(entrance);
            }
        } catch (JSONException | ClassNotFoundException e) {
            // Any parse or class error throws away the partly read values and returns null.
            e.printStackTrace();
            return null;
        }
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ring", config.ring);
            jsonObject.put("vibrate", config.vibrate);
            // A null sound is not stored, because put with null drops the key.
            jsonObject.put("notificationSound", config.notificationSound);
            jsonObject.put("notificationSmallIconId", config.notificationSmallIconId);
            jsonObject.put("ledARGB", config.ledARGB);
            jsonObject.put("ledOnMs", config.ledOnMs);
            jsonObject.put("ledOffMs", config.ledOffMs);
            jsonObject.put("hideContent", config.hideContent);
            jsonObject.put("titleOnlyShowAppName", config.titleOnlyShowAppName);
            jsonObject.put("notificationFolded", config.notificationFolded);
            // Stores the fully qualified class name so Class.forName can resolve it on read.
            if (config.notificationEntrance != null) {
                jsonObject.put("notificationEntrance", config.notificationEntrance.getName());
            }
        } catch (JSONException e) {
            // On a JSON error, the fields written so far are still saved below.
            e.printStackTrace();
        }
        // Replaces any earlier saved config in full.
        getSharedPreferences().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, jsonObject.toString()).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        // A separate file from the one Preferences uses, so the two never share keys.
        return GuideApplication.getAppContext().getSharedPreferences("ShopGuideImSettings", Context.MODE_PRIVATE);
    }
}
