/*
 * Routes JPush broadcasts. A custom message whose text is one of a fixed set is rebroadcast inside
 * the app with that text as its action and the original extras attached. A notification broadcast
 * has its EXTRA JSON read, and it becomes a local notification that opens GuideMainActivity or
 * BossMainActivity with a NOTIFICATION_TARGET code. Other actions are only logged. The
 * showNotification methods build the target intent, and prepareNotification posts it on
 * "channel_boss", which adapterAndroidOreo creates on Android 8.0 and later. printBundle only
 * formats the extras for the debug log.
 */
package com.lb.shopguide.manager.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.lb.shopguide.GuideApplication;
import com.lb.shopguide.R;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.activity.GuideMainActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // One empty intent per call. Only the branches that forward something give it an action
        // and extras.
        Intent dataIntent = new Intent();
        LogUtils.d(TAG, "[PushReceiver] onReceive - " + intent.getAction()
                + ", extras: " + printBundle(bundle));
        // The registration id is only logged here, not stored.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtils.d(TAG, "[PushReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtils.d(TAG, "[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            // The text is matched exactly and case-sensitively against the list below. For
            // example, "PAID" leads to an in-app broadcast with action "PAID". Any text not in the
            // list is dropped, and nothing is sent.
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            if ("PAID".equals(message)) {
                dataIntent.setAction("PAID");
                // The whole JPush bundle is attached, so listeners can read the original message
                // and extra keys from the forwarded intent.
                dataIntent.putExtras(bundle);
                sendBroad(context, dataIntent);
            } else if ("FAIL".equals(message)) {
                dataIntent.setAction("FAIL");
                dataIntent.putExtras(bundle);
                sendBroad(context, dataIntent);
            } else if ("ROB".equals(message)) {
                dataIntent.setAction("ROB");
                dataIntent.putExtras(bundle);
                sendBroad(context, dataIntent);
            } else if ("PUBLISH_ESOTERICA".equals(message)) {
                dataIntent.setAction("PUBLISH_ESOTERICA");
                dataIntent.putExtras(bundle);
                sendBroad(context, dataIntent);
            } else if ("LB_RECOMMEND_MESSAGE".equals(message)) {
                dataIntent.setAction("LB_RECOMMEND_MESSAGE");
                dataIntent.putExtras(bundle);
                sendBroad(context, dataIntent);
            } else if ("UPDATE".equals(message)) {
                dataIntent.setAction("UPDATE");
                dataIntent.putExtras(bundle);
                sendBroad(context, dataIntent);
            } else if ("STAFF_LOGIN".equals(message)) {
                dataIntent.setAction("STAFF_LOGIN");
                dataIntent.putExtras(bundle);
                sendBroad(context, dataIntent);
            } else if("CHANGE_STAFF".equals(message)){
                dataIntent.setAction("CHANGE_STAFF");
                dataIntent.putExtras(bundle);
                sendBroad(context, dataIntent);
            } else if("BIND_STAFF".equals(message)){
                dataIntent.setAction("BIND_STAFF");
                dataIntent.putExtras(bundle);
                sendBroad(context, dataIntent);
            }else if("STAFF_MONTH_DIVIDE".equals(message)){  //员工月末分佣
                dataIntent.setAction("STAFF_MONTH_DIVIDE");
                dataIntent.putExtras(bundle);
                sendBroad(context, dataIntent);
            }else if("WAP_QRPAY".equals(message)){  //微信收钱
                dataIntent.setAction("WAP_QRPAY");
                dataIntent.putExtras(bundle);
                sendBroad(context, dataIntent);
            }else if("FANS_NEW".equals(message)){  //新粉丝关注
                dataIntent.setAction("FANS_NEW");
                dataIntent.putExtras(bundle);
                sendBroad(context, dataIntent);
            }else if("FANS_CHANGE".equals(message)){  //粉丝数变化
                dataIntent.setAction("FANS_CHANGE");
                dataIntent.putExtras(bundle);
                sendBroad(context, dataIntent);
            }else if("BROADCAST_ACTIVITY_FINISH".equals(message)){  //结束activity
                dataIntent.setAction("BROADCAST_ACTIVITY_FINISH");
                dataIntent.putExtras(bundle);
                sendBroad(context, dataIntent);
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // Notifications are handled only when they carry alert text. Without it, nothing is
            // shown or sent.
            if (bundle.containsKey("cn.jpush.android.ALERT")) {//判断key中是否存在推送的消息对象
                String activity = "";
                String boss = "";

                // Defaulting to "" lets the contains check and the JSON parse below run even when
                // the EXTRA key is absent. If the extra is missing or not JSON, the parse fails
                // and is caught. Both fields then stay empty, so neither branch below matches.
                String extra = bundle.getString("cn.jpush.android.EXTRA", "");
                // This is a plain substring test made before any JSON parsing. Any extra
                // containing "jumpMode", as a key or inside a value, goes to the recommendation
                // notification and skips the push setting check at 176.
                if (extra.contains("jumpMode")) {
                    showNotificationRec(context, bundle);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    if (jsonObject.has("activity")) {
                        activity = jsonObject.getString("activity");
                    }
                    if (jsonObject.has("boss")) {
                        boss = jsonObject.getString("boss");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // When the user has turned push messages off, no member or boss notification is
                // shown and no boss broadcast is sent.
                if (UserConfigManager.getInstance(context).isPushMessage()) {

                    // The two checks are independent. An extra with both activity "LUCK_ACTIVITY"
                    // and boss "BOSS_ASSISTANT" posts two notifications under the same JPush id,
                    // so the boss one replaces the member one.
                    if (activity.equals("BILLION_ACTIVITY") || activity.equals("LUCK_ACTIVITY")) {

                        showNotificationMember(context, bundle);
                    }
                    if (boss.equals("BOSS_ASSISTANT")) {

                        showNotificationBoss(context, bundle);
                        // Besides the notification, boss assistant pushes are also rebroadcast in
                        // the app as BROADCAST_BOSS_SECRETARY with the full extras.
                        dataIntent.setAction("BROADCAST_BOSS_SECRETARY");
                        dataIntent.putExtras(bundle);
                        sendBroad(context, dataIntent);
                    }
                }
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogUtils.d(TAG, "[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogUtils.w(TAG, "[PushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtils.d(TAG, "[PushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void sendBroad(Context context, Intent intent) {
        // Limiting the broadcast to this app's own package keeps other apps that listen for these
        // plain action names from receiving it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private void showNotificationMember(Context context, Bundle bundle) {
        Bundle bundle1 = new Bundle();
        // Target code 1 goes to GuideMainActivity. Codes 2 and 3 in the sibling methods tell the
        // opened activity which kind of notification started it.
        bundle1.putInt("NOTIFICATION_TARGET", 1);
        Intent mIntent = new Intent(context, GuideMainActivity.class);
        mIntent.putExtras(bundle1);
        prepareNotification(context, bundle, mIntent);
    }

    private void showNotificationRec(Context context, Bundle bundle) {
        Bundle bundle1 = new Bundle();
        bundle1.putInt("NOTIFICATION_TARGET", 3);
        bundle1.putString("NOTIFICATION_INFO", bundle.getString("cn.jpush.android.EXTRA"));
        Intent mIntent = new Intent(context, GuideMainActivity.class);
        mIntent.putExtras(bundle1);
        prepareNotification(context, bundle, mIntent);
    }

    private void showNotificationBoss(Context context, Bundle bundle) {
        Bundle bundle1 = new Bundle();
        // Target code 2 is the only one sent to BossMainActivity.
        bundle1.putInt("NOTIFICATION_TARGET", 2);
        Intent mIntent = new Intent(context, BossMainActivity.class);
        mIntent.putExtras(bundle1);
        prepareNotification(context, bundle, mIntent);
    }

    private void prepareNotification(Context context, Bundle bundle, Intent mIntent) {
        // This is 0 when the key is absent. The same id serves as the notification id and the
        // PendingIntent request code, so a second push with the same id replaces the first
        // notification.
        int id = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String alert = bundle.getString("cn.jpush.android.ALERT");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel id must match the one created in adapterAndroidOreo, or the notification has
        // no channel on Android 8.0 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_boss");
        // The notification's id is the request code, so each notification keeps its own extras.
        builder.setContentTitle(title).setContentText(alert)
                .setContentIntent(PendingIntent.getActivity(context, id, mIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setTicker(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE") + "消息")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setSound(Uri.parse("android.resource://" + GuideApplication.getAppContext().getPackageName() + "/" + R.raw.msg))
                .setSmallIcon(R.drawable.logo);
        //兼容Android8.0
        adapterAndroidOreo(manager);
        Notification notification = builder.build();
        // Posting with an id already shown by this app updates that notification in place.
        manager.notify(id, notification);
    }

    private void adapterAndroidOreo(NotificationManager manager) {
        // Channels exist only from API 26. Below that, the builder's sound, priority and defaults
        // apply directly. From API 26, the channel's importance, vibration and sound apply
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_boss", "身边店", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
            // Channel sound needs audio attributes. These mark it as a notification sound, not
            // media playback.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();
            // This is the same raw resource URI the builder uses, so the sound matches on both
            // sides of the API 26 split.
            channel.setSound(Uri.parse("android.resource://" + GuideApplication.getAppContext().getPackageName() + "/" + R.raw.msg), audioAttributes);
            manager.createNotificationChannel(channel);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Every entry is written as a new line starting with "\nkey:". An empty bundle gives an
        // empty string.
        for (String key : bundle.keySet()) {
            // These two keys are read with their stored int and boolean types. Every other key is
            // read as a string.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing extra adds no line; it only logs an info message.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    // Each top-level JSON field becomes its own line under the EXTRA key. For
                    // example, {"boss":"BOSS_ASSISTANT"} gives "key:cn.jpush.android.EXTRA, value:
                    // [boss - BOSS_ASSISTANT]".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                    }
                } catch (JSONException e) {
                    // The JSONObject constructor throws before anything is appended, so an extra
                    // that is not JSON adds no line, only this error log.
                    LogUtils.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
