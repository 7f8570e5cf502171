/*
 * Supplies NetEase IM private-server addresses and app key; both methods here return null.
 */
package com.lb.shopguide.im.Preference;

import com.netease.nimlib.sdk.ServerAddresses;

public class PrivatizationConfig {

//    获取IM私有化服务器地址
    public static ServerAddresses getServerAddresses() {
        return null;//serverAddresses:添加私有化IM服务器地址，若无则返回null
    }

    public static String getAppKey() {
        return null; //填写您的appKey
    }
}
