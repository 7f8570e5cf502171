// Stand-in for the NetEase IM service: the whole IM service runs in this process. It keeps the login
// state, the messages and recent conversations of each account in memory, the known profiles, and the
// observers. A P2P message is kept by both accounts: by its sender as sent, by its recipient as received
// (unread, with a recent contact). The public static methods below act as the server would (deliver a
// message, a command or a profile, kick the client out), so the app's code paths and tests can drive it.
package com.netease.nimlib.standin;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ImStandIn {

    /** Login failure code for an empty account or token. */
    public static final int CODE_BAD_TOKEN = 302;
    /** Send failure code while the client is not logged in. */
    public static final int CODE_NOT_LOGGED_IN = 408;

    private static final String CHANNEL_ID = "nim_message";
    private static final String NOTIFY_TAG = "nim_message";
    private static final int NOTIFY_ID = 0x4e494d;

    private static final Object LOCK = new Object();
    private static Handler mainHandler;

    private static Context appContext;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static String account;
    private static boolean notificationOn;
    private static StatusBarNotificationConfig notificationConfig;
    private static String chattingAccount;
    private static SessionTypeEnum chattingType;

    private static final Map<String, AccountData> DATA = new HashMap<>();
    private static final Map<String, LocalUserInfo> USERS = new HashMap<>();

    private static final List<Observer<StatusCode>> STATUS_OBSERVERS = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<IMMessage>>> RECEIVE_OBSERVERS = new CopyOnWriteArrayList<>();
    private static final List<Observer<CustomNotification>> COMMAND_OBSERVERS = new CopyOnWriteArrayList<>();
    private static final List<Observer<List<RecentContact>>> RECENT_OBSERVERS = new CopyOnWriteArrayList<>();

    private static final AuthService AUTH = new AuthServiceImpl();
    private static final AuthServiceObserver AUTH_OBSERVER = new AuthServiceObserverImpl();
    private static final MsgService MSG = new MsgServiceImpl();
    private static final MsgServiceObserve MSG_OBSERVE = new MsgServiceObserveImpl();
    private static final UserService USER = new UserServiceImpl();

    private ImStandIn() {
    }

    private static class AccountData {
        final LinkedHashMap<String, LocalMessage> messages = new LinkedHashMap<>();
        final LinkedHashMap<String, LocalRecentContact> recents = new LinkedHashMap<>();
    }

    // ---- server side: what the IM server would do to this client ----

    /**
     * A text message from {@code fromAccount} reaches the logged-in account. It is stored (and kept by
     * {@code fromAccount} as sent), updates the recent conversation (one more unread unless that
     * conversation is open), is passed to the receive observers and shown in the status bar. Returns
     * false, and delivers nothing, while the client is not logged in.
     */
    public static boolean receiveTextMessage(String fromAccount, String text) {
        return receive(fromAccount, MsgTypeEnum.text, text, null);
    }

    /** As receiveTextMessage, for a custom message: {@code content} is its digest, the attachment its body. */
    public static boolean receiveCustomMessage(String fromAccount, String content, MsgAttachment attachment) {
        return receive(fromAccount, MsgTypeEnum.custom, content, attachment);
    }

    private static boolean receive(String fromAccount, MsgTypeEnum type, String text, MsgAttachment attachment) {
        LocalMessage message = new LocalMessage();
        message.uuid = UUID.randomUUID().toString();
        message.sessionId = fromAccount;
        message.sessionType = SessionTypeEnum.P2P;
        message.fromAccount = fromAccount;
        message.msgType = type;
        message.attachment = attachment;
        message.status = MsgStatusEnum.success;
        message.direct = MsgDirectionEnum.In;
        message.content = text;
        message.time = System.currentTimeMillis();
        LocalRecentContact recent;
        boolean chatting;
        synchronized (LOCK) {
            if (status != StatusCode.LOGINED) {
                return false;
            }
            chatting = isChatting(fromAccount, SessionTypeEnum.P2P);
            recent = store(account, message, !chatting);
            store(fromAccount, mirror(message, account, MsgDirectionEnum.Out), false);
        }
        List<IMMessage> received = new ArrayList<>();
        received.add(message);
        dispatch(RECEIVE_OBSERVERS, received);
        dispatchRecent(recent);
        if (!chatting) {
            showNotification(message);
        }
        return true;
    }

    /** A command (e.g. {"id":1} for "typing") from {@code fromAccount}; false while not logged in. */
    public static boolean receiveCustomNotification(String fromAccount, String content) {
        synchronized (LOCK) {
            if (status != StatusCode.LOGINED) {
                return false;
            }
        }
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(fromAccount);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setFromAccount(fromAccount);
        notification.setContent(content);
        notification.setTime(System.currentTimeMillis());
        dispatch(COMMAND_OBSERVERS, notification);
        return true;
    }

    /** The profile of an account becomes known or changes; the UIKit user info observers are told. */
    public static void putUserInfo(String account, String name, String avatar) {
        synchronized (LOCK) {
            USERS.put(account, new LocalUserInfo(account, name, avatar));
        }
        final List<String> accounts = new ArrayList<>();
        accounts.add(account);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                NimUIKitImpl.getUserInfoObservable().notifyUserInfoChanged(accounts);
            }
        });
    }

    /** The account logged in on another device: a logged-in client becomes KICKOUT. */
    public static void kickOut() {
        synchronized (LOCK) {
            if (status != StatusCode.LOGINED) {
                return;
            }
            status = StatusCode.KICKOUT;
        }
        dispatch(STATUS_OBSERVERS, StatusCode.KICKOUT);
    }

    // ---- client side, used by NIMClient, the services and the UIKit ----

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        synchronized (LOCK) {
            appContext = context.getApplicationContext();
            if (options != null && options.statusBarNotificationConfig != null) {
                notificationConfig = options.statusBarNotificationConfig;
            }
            if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
                account = info.getAccount();
                status = StatusCode.LOGINED;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return (T) AUTH;
        } else if (clazz == AuthServiceObserver.class) {
            return (T) AUTH_OBSERVER;
        } else if (clazz == MsgService.class) {
            return (T) MSG;
        } else if (clazz == MsgServiceObserve.class) {
            return (T) MSG_OBSERVE;
        } else if (clazz == UserService.class) {
            return (T) USER;
        }
        throw new IllegalArgumentException("no IM service " + clazz.getName());
    }

    public static StatusCode getStatus() {
        synchronized (LOCK) {
            return status;
        }
    }

    /** The logged-in account, or null. */
    public static String getAccount() {
        synchronized (LOCK) {
            return account;
        }
    }

    public static void toggleNotification(boolean on) {
        synchronized (LOCK) {
            notificationOn = on;
        }
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        synchronized (LOCK) {
            notificationConfig = config;
        }
    }

    /** The messages of one conversation of the current account, oldest first. */
    public static List<IMMessage> sessionMessages(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> result = new ArrayList<>();
        synchronized (LOCK) {
            for (LocalMessage message : data().messages.values()) {
                if (message.sessionType == sessionType && TextUtils.equals(message.sessionId, sessionId)) {
                    result.add(message);
                }
            }
        }
        return result;
    }

    public static IMMessage newOutgoingText(String sessionId, SessionTypeEnum sessionType, String text) {
        LocalMessage message = new LocalMessage();
        message.uuid = UUID.randomUUID().toString();
        message.sessionId = sessionId;
        message.sessionType = sessionType;
        synchronized (LOCK) {
            message.fromAccount = account;
        }
        message.msgType = MsgTypeEnum.text;
        message.status = MsgStatusEnum.sending;
        message.direct = MsgDirectionEnum.Out;
        message.content = text;
        message.time = System.currentTimeMillis();
        return message;
    }

    public static IMMessage newOutgoingCustom(String sessionId, SessionTypeEnum sessionType, String content,
                                              MsgAttachment attachment) {
        LocalMessage message = (LocalMessage) newOutgoingText(sessionId, sessionType, content);
        message.msgType = MsgTypeEnum.custom;
        message.attachment = attachment;
        return message;
    }

    public static void runOnMain(Runnable runnable) {
        synchronized (LOCK) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    private static AccountData data() {
        return data(account);
    }

    private static AccountData data(String owner) {
        String key = owner == null ? "" : owner;
        AccountData accountData = DATA.get(key);
        if (accountData == null) {
            accountData = new AccountData();
            DATA.put(key, accountData);
        }
        return accountData;
    }

    private static String recentKey(String contactId, SessionTypeEnum sessionType) {
        return sessionType + "/" + contactId;
    }

    private static boolean isChatting(String contactId, SessionTypeEnum sessionType) {
        return chattingType == sessionType && TextUtils.equals(chattingAccount, contactId);
    }

    /** The other side's copy of a P2P message: the same message in the conversation with {@code sessionId}. */
    private static LocalMessage mirror(LocalMessage message, String sessionId, MsgDirectionEnum direct) {
        LocalMessage copy = new LocalMessage();
        copy.uuid = message.uuid;
        copy.sessionId = sessionId;
        copy.sessionType = message.sessionType;
        copy.fromAccount = message.fromAccount;
        copy.msgType = message.msgType;
        copy.status = MsgStatusEnum.success;
        copy.direct = direct;
        copy.content = message.content;
        copy.time = message.time;
        copy.attachment = message.attachment;
        return copy;
    }

    /** Stores the message for its owner and refreshes its conversation; returns a snapshot of the conversation. */
    private static LocalRecentContact store(String owner, LocalMessage message, boolean countUnread) {
        AccountData accountData = data(owner);
        accountData.messages.put(message.uuid, message);
        String key = recentKey(message.sessionId, message.sessionType);
        LocalRecentContact recent = accountData.recents.get(key);
        if (recent == null) {
            recent = new LocalRecentContact();
            recent.contactId = message.sessionId;
            recent.sessionType = message.sessionType;
            accountData.recents.put(key, recent);
        }
        recent.fromAccount = message.fromAccount;
        recent.recentMessageId = message.uuid;
        recent.msgType = message.msgType;
        recent.msgStatus = message.status;
        recent.content = message.content;
        recent.time = message.time;
        recent.attachment = message.attachment;
        if (countUnread) {
            recent.unreadCount++;
        }
        return recent.copy();
    }

    private static <T> void dispatch(List<Observer<T>> observers, final T event) {
        for (final Observer<T> observer : observers) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    observer.onEvent(event);
                }
            });
        }
    }

    private static void dispatchRecent(RecentContact recent) {
        List<RecentContact> changed = new ArrayList<>();
        changed.add(recent);
        dispatch(RECENT_OBSERVERS, changed);
    }

    private static void showNotification(IMMessage message) {
        Context context;
        StatusBarNotificationConfig config;
        String title;
        synchronized (LOCK) {
            if (!notificationOn || notificationConfig == null || appContext == null) {
                return;
            }
            context = appContext;
            config = notificationConfig;
            LocalUserInfo user = USERS.get(message.getFromAccount());
            title = user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : message.getFromAccount();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息提醒",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        if (config.titleOnlyShowAppName) {
            title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        String text = config.hideContent ? "收到一条新消息" : message.getContent();
        int icon = config.notificationSmallIconId != 0 ? config.notificationSmallIconId
                : context.getApplicationInfo().icon;
        if (icon == 0) {
            icon = android.R.drawable.stat_notify_chat;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setWhen(message.getTime())
                .setAutoCancel(true);
        int defaults = 0;
        if (config.ring) {
            if (TextUtils.isEmpty(config.notificationSound)) {
                defaults |= android.app.Notification.DEFAULT_SOUND;
            } else {
                builder.setSound(Uri.parse(config.notificationSound));
            }
        }
        if (config.vibrate) {
            defaults |= android.app.Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        if (config.ledARGB != -1 && config.ledOnMs >= 0 && config.ledOffMs >= 0) {
            builder.setLights(config.ledARGB, config.ledOnMs, config.ledOffMs);
        }
        if (config.notificationEntrance != null) {
            Intent intent = new Intent(context, config.notificationEntrance);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        int id = config.notificationFolded ? NOTIFY_ID : NOTIFY_ID + message.getSessionId().hashCode();
        manager.notify(NOTIFY_TAG, id, builder.build());
    }

    private static class AuthServiceImpl implements AuthService {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            LocalFuture<LoginInfo> future = new LocalFuture<>();
            // Any non-empty token is accepted, whereas the SDK checks the token with the server
            // and fails with 302 for a wrong one.
            if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                future.fail(CODE_BAD_TOKEN);
                return future;
            }
            synchronized (LOCK) {
                if (!info.getAccount().equals(account)) {
                    chattingAccount = null;
                    chattingType = null;
                }
                account = info.getAccount();
                status = StatusCode.LOGINED;
            }
            // Observers are told LOGINED directly and the future is completed before login
            // returns, whereas the SDK reports intermediate states such as LOGINING and completes
            // only after the server replies.
            dispatch(STATUS_OBSERVERS, StatusCode.LOGINED);
            future.succeed(info);
            return future;
        }

        @Override
        public void logout() {
            synchronized (LOCK) {
                if (status == StatusCode.UNLOGIN && account == null) {
                    return;
                }
                status = StatusCode.UNLOGIN;
                account = null;
                chattingAccount = null;
                chattingType = null;
            }
            dispatch(STATUS_OBSERVERS, StatusCode.UNLOGIN);
        }
    }

    private static class AuthServiceObserverImpl implements AuthServiceObserver {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            register(STATUS_OBSERVERS, observer, register);
        }
    }

    private static class MsgServiceObserveImpl implements MsgServiceObserve {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            register(RECEIVE_OBSERVERS, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            register(COMMAND_OBSERVERS, observer, register);
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            register(RECENT_OBSERVERS, observer, register);
        }
    }

    private static <T> void register(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    private static class MsgServiceImpl implements MsgService {
        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            List<RecentContact> result = new ArrayList<>();
            synchronized (LOCK) {
                for (LocalRecentContact recent : data().recents.values()) {
                    result.add(recent.copy());
                }
            }
            Collections.sort(result, new Comparator<RecentContact>() {
                @Override
                public int compare(RecentContact a, RecentContact b) {
                    return Long.compare(b.getTime(), a.getTime());
                }
            });
            LocalFuture<List<RecentContact>> future = new LocalFuture<>();
            future.succeed(result);
            return future;
        }

        @Override
        public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
            List<IMMessage> result = new ArrayList<>();
            if (uuids == null) {
                return result;
            }
            synchronized (LOCK) {
                Map<String, LocalMessage> messages = data().messages;
                for (String uuid : uuids) {
                    LocalMessage message = messages.get(uuid);
                    if (message != null) {
                        result.add(message);
                    }
                }
            }
            return result;
        }

        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            // The resend flag is ignored. Every call stores the message again under its uuid,
            // which replaces any earlier copy, such as a failed one, and stamps a new time and
            // status.
            LocalMessage local;
            if (message instanceof LocalMessage) {
                local = (LocalMessage) message;
            } else {
                local = new LocalMessage();
                local.uuid = message.getUuid() != null ? message.getUuid() : UUID.randomUUID().toString();
                local.sessionId = message.getSessionId();
                local.sessionType = message.getSessionType();
                local.msgType = message.getMsgType();
                local.content = message.getContent();
                local.attachment = message.getAttachment();
            }
            boolean online;
            LocalRecentContact recent;
            synchronized (LOCK) {
                online = status == StatusCode.LOGINED;
                local.fromAccount = account;
                local.direct = MsgDirectionEnum.Out;
                local.time = System.currentTimeMillis();
                local.status = online ? MsgStatusEnum.success : MsgStatusEnum.fail;
                recent = store(account, local, false);
                // Only P2P messages reach another account here, so a Team message is kept by its
                // sender alone, whereas the SDK delivers it to the team's members.
                if (online && local.sessionType == SessionTypeEnum.P2P) {
                    store(local.sessionId, mirror(local, account, MsgDirectionEnum.In), true);
                }
            }
            dispatchRecent(recent);
            LocalFuture<Void> future = new LocalFuture<>();
            if (online) {
                future.succeed(null);
            } else {
                future.fail(CODE_NOT_LOGGED_IN);
            }
            return future;
        }

        @Override
        public void clearUnreadCount(String contactId, SessionTypeEnum sessionType) {
            LocalRecentContact snapshot = null;
            synchronized (LOCK) {
                LocalRecentContact recent = data().recents.get(recentKey(contactId, sessionType));
                if (recent != null && recent.unreadCount != 0) {
                    recent.unreadCount = 0;
                    snapshot = recent.copy();
                }
            }
            if (snapshot != null) {
                dispatchRecent(snapshot);
            }
        }

        @Override
        public void setChattingAccount(String contactId, SessionTypeEnum sessionType) {
            synchronized (LOCK) {
                // There is no wildcard here: the SDK's MsgService.MSG_CHATTING_ACCOUNT_ALL, which
                // suppresses status-bar notices for every conversation, is compared here as an
                // ordinary contact id and so matches no conversation.
                chattingAccount = contactId;
                chattingType = contactId == null ? null : sessionType;
            }
        }

        @Override
        public void deleteRecentContact(RecentContact recent) {
            if (recent == null) {
                return;
            }
            synchronized (LOCK) {
                data().recents.remove(recentKey(recent.getContactId(), recent.getSessionType()));
            }
        }
    }

    private static class UserServiceImpl implements UserService {
        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            List<NimUserInfo> result = new ArrayList<>();
            if (accounts != null) {
                synchronized (LOCK) {
                    for (String userAccount : accounts) {
                        LocalUserInfo info = USERS.get(userAccount);
                        if (info != null) {
                            result.add(info);
                        }
                    }
                }
            }
            LocalFuture<List<NimUserInfo>> future = new LocalFuture<>();
            future.succeed(result);
            return future;
        }

        @Override
        public NimUserInfo getUserInfo(String userAccount) {
            synchronized (LOCK) {
                return USERS.get(userAccount);
            }
        }
    }
}
