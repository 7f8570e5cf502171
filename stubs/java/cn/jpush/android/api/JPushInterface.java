// Stand-in for the JPush client SDK: once started with init, keeps the alias, tags and mobile number on the device
// (SharedPreferences "jpush_standin") where they can be read back, as it keeps the stopped flag. Pushes themselves
// reach the app as the cn.jpush.android.intent broadcasts PushReceiver gets.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

    private static final String PREFS = "jpush_standin";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_MOBILE = "mobile_number";
    private static final String KEY_STOPPED = "push_stopped";

    /** An SDK that was never started keeps nothing. */
    private static boolean started;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        started = true;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        if (!started) {
            return;
        }
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
    }

    /** Null when no alias is set. */
    public static String getAlias(Context context) {
        return prefs(context).getString(KEY_ALIAS, null);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        if (!started) {
            return;
        }
        Set<String> copy = tags == null ? new HashSet<String>() : new HashSet<>(tags);
        prefs(context).edit().putStringSet(KEY_TAGS, copy).apply();
    }

    public static void cleanTags(Context context, int sequence) {
        prefs(context).edit().remove(KEY_TAGS).apply();
    }

    /** Empty when no tags are set. */
    public static Set<String> getTags(Context context) {
        Set<String> tags = prefs(context).getStringSet(KEY_TAGS, null);
        return tags == null ? Collections.<String>emptySet() : Collections.unmodifiableSet(new HashSet<>(tags));
    }

    public static void setMobileNumber(Context context, int sequence, String mobileNumber) {
        if (!started) {
            return;
        }
        prefs(context).edit().putString(KEY_MOBILE, mobileNumber).apply();
    }

    /** Null when no number was ever set. */
    public static String getMobileNumber(Context context) {
        return prefs(context).getString(KEY_MOBILE, null);
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }
}
