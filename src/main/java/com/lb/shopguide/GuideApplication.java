/*
 * Process-wide startup: stores the application context for static access, then initialises the
 * utility library, the app's config directories, the API client, the NetEase IM SDK and its UI
 * kit, and the push and analytics SDKs, in that order. The IM SDK gets a saved login from
 * preferences when one exists, and notification options that fall back to ImCache defaults on
 * first run.
 */
package com.lb.shopguide;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.http.ApiClient;
import com.lb.shopguide.http.ApiConstants;
import com.lb.shopguide.http.configuration.ApiConfiguration;
import com.lb.shopguide.im.Preference.Preferences;
import com.lb.shopguide.im.Preference.PrivatizationConfig;
import com.lb.shopguide.im.Preference.UserPreferences;
import com.lb.shopguide.im.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tendcloud.tenddata.TCAgent;

import cn.jpush.android.api.JPushInterface;

public class GuideApplication extends Application {

    /**
     * Set in onCreate; getAppContext and context return the same value and are null before then.
     */
    private static Context mContext;

    public static Context getAppContext() {
        return mContext;
    }

    public static Context context() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so keeping it in a static field
        // holds no activity.
        mContext = getApplicationContext();

        Utils.init(this);
        //创建文件目录
        AppConfigManager.getAppconfigManager(this);

        //接口地址：设置了shopguide.server时连接该测试服务器，否则使用正式环境
        int dataSourceType = System.getProperty("shopguide.server") != null ? ApiConstants.DATA_BETA : ApiConstants.DATA_FORMAL;
        ApiClient.init(new ApiConfiguration(dataSourceType));

        //云信：有已保存的登录信息时自动登录
        NIMClient.init(this, getLoginInfo(), getOptions());
        NimUIKit.init(this);
        SessionHelper.init();

        //极光推送
        JPushInterface.init(this);
        //TalkingData统计
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", "YOUR_CHANNEL_ID");
    }

    private LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        // Both account and token must be non-empty; otherwise null is returned and the IM SDK
        // starts without logging in. The account is also cached in ImCache.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            ImCache.setAccount(account);
            return new LoginInfo(account, token);
        }
        return null;
    }

    private SDKOptions getOptions() {
        SDKOptions options = new SDKOptions();
        options.appKey = PrivatizationConfig.getAppKey();
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
        // On first run no config is saved yet, so the ImCache default is used and persisted for
        // later starts.
        if (config == null) {
            config = ImCache.getNotificationConfig();
            UserPreferences.setStatusConfig(config);
        }
        options.statusBarNotificationConfig = config;
        options.serverConfig = PrivatizationConfig.getServerAddresses();
        return options;
    }
}
