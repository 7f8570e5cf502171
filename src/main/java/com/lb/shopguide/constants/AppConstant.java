package com.lb.shopguide.constants;

/**
 * app常量
 */
public class AppConstant {

    //app入口类型：安卓
    public static final String APP_ENTRANCE_ANDROID = "2";

    // Signature permission that a sender of the app's own broadcasts must hold, so other apps cannot
    // reach the receivers registered for them.
    public static final String PERMISSION_BROADCAST = "com.lb.shopguide.permission.BROADCAST";
}
