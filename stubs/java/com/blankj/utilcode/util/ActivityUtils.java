// Stand-in for utilcode's ActivityUtils: starts an activity by package and class name, and gives
// the activity on top (as tracked by Utils).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedList;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(String pkg, String cls) {
        Context context = getTopActivity();
        if (context == null) {
            context = Utils.getApp();
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, cls));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The last created or resumed activity not yet destroyed, preferring one that is not finishing;
     * null when there is none.
     */
    public static Activity getTopActivity() {
        LinkedList<Activity> activities = Utils.getActivityList();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return activities.isEmpty() ? null : activities.getLast();
    }
}
