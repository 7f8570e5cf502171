package com.lb.shopguide.im.session;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

/**
 * 会话定制
 */
public class SessionHelper {

    private static SessionCustomization p2pCustomization;

    /**
     * 单聊会话定制，所有单聊共用
     */
    public static SessionCustomization getP2pCustomization(String account) {
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization();
        }
        return p2pCustomization;
    }
}
