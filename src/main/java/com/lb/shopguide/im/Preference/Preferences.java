/*
 * Saves and reads an account and a token as strings in one private SharedPreferences file, through
 * static helpers that look the file up from the application context on every call.
 */
package com.lb.shopguide.im.Preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.lb.shopguide.GuideApplication;

/**
 * 云信登录账号与token的保存
 */
public class Preferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    private static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        // apply writes to disk asynchronously, while the in-memory value is visible to getString
        // at once.
        editor.apply();
    }

    private static String getString(String key) {
        // Returns null when nothing was saved under the key.
        return getSharedPreferences().getString(key, null);
    }

    private static SharedPreferences getSharedPreferences() {
        // Requires GuideApplication's context to be available before any call.
        return GuideApplication.getAppContext().getSharedPreferences("ShopGuideIm", Context.MODE_PRIVATE);
    }
}
