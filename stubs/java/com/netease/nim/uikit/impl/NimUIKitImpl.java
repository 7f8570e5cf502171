// Stand-in for the NetEase IM UIKit: holds the UIKit state over the in-process IM service.
package com.netease.nim.uikit.impl;

import android.content.Context;

import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObservable;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;

public class NimUIKitImpl {

    private static Context context;
    private static OnlineStateContentProvider onlineStateContentProvider;

    private static final UserInfoObservable USER_INFO_OBSERVABLE = new UserInfoObservable();
    private static final ContactChangedObservable CONTACT_CHANGED_OBSERVABLE = new ContactChangedObservable();
    private static final OnlineStateChangeObservable ONLINE_STATE_CHANGE_OBSERVABLE = new OnlineStateChangeObservable();

    private static final UserInfoProvider USER_INFO_PROVIDER = new UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String userAccount) {
            return NIMClient.getService(UserService.class).getUserInfo(userAccount);
        }
    };

    private static final java.util.Map<Class<?>, Class<? extends MsgViewHolderBase>> VIEW_HOLDERS = new java.util.HashMap<>();

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        VIEW_HOLDERS.put(attach, viewHolder);
    }

    /** A new view holder for the message's attachment, or null for messages without a registered one. */
    public static MsgViewHolderBase viewHolderFor(MsgAttachment attachment) {
        Class<? extends MsgViewHolderBase> type = attachment == null ? null : VIEW_HOLDERS.get(attachment.getClass());
        try {
            return type == null ? null : type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static InvocationFuture<LoginInfo> login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        InvocationFuture<LoginInfo> future = NIMClient.getService(AuthService.class).login(info);
        if (callback != null) {
            future.setCallback(callback);
        }
        return future;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return USER_INFO_PROVIDER;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return USER_INFO_OBSERVABLE;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return CONTACT_CHANGED_OBSERVABLE;
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return ONLINE_STATE_CHANGE_OBSERVABLE;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    /** Online state is shown only when a content provider was set. */
    public static boolean enableOnlineState() {
        return onlineStateContentProvider != null;
    }
}
