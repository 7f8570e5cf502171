/*
 * Signs out of the NIM service, overwrites the saved user token with an empty string and then
 * clears the IM cache.
 */
package com.lb.shopguide.util.lb;

import com.lb.shopguide.ImCache;
import com.lb.shopguide.im.Preference.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 注销云信登录
 */
public class LogoutHelper {

    /**
     * 退出云信登录，清除保存的token与缓存的账号，下次启动不再自动登录
     */
    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        Preferences.saveUserToken("");
        ImCache.clear();
    }
}
