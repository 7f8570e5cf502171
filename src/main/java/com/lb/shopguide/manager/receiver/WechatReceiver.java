/*
 * Whenever this receiver gets a broadcast, it creates a WeChat Open SDK API object for the app id
 * below and registers that id with WeChat. The intent's action and extras are ignored.
 */
package com.lb.shopguide.manager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatReceiver extends BroadcastReceiver {

    private static final String WEIXIN_APPID = "YOUR_WECHAT_APP_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WEIXIN_APPID);
        api.registerApp(WEIXIN_APPID);
    }
}
