package com.lb.shopguide.constants;

/**
 * app常量
 */
public class AppConstant {

    //app入口类型：安卓
    public static final String APP_ENTRANCE_ANDROID = "2";
}
