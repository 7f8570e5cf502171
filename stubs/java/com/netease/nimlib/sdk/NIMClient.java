// Stand-in for the NetEase IM SDK entry point: serves the in-process IM service of this device.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.standin.ImStandIn;

public class NIMClient {

    /**
     * Keeps the application context and applies the options. A stored LoginInfo with an account
     * and a token logs in again at once, as a restarted client does.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        ImStandIn.init(context, info, options);
    }

    public static <T> T getService(Class<T> clazz) {
        return ImStandIn.getService(clazz);
    }

    public static StatusCode getStatus() {
        return ImStandIn.getStatus();
    }

    public static void toggleNotification(boolean on) {
        ImStandIn.toggleNotification(on);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        ImStandIn.updateStatusBarNotificationConfig(config);
    }

    /** The server logs this client out because the account signed in elsewhere. */
    public static void kickOut() {
        ImStandIn.kickOut();
    }
}
