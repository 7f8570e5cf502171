// Stand-in for the NetEase IM SDK: how incoming IM messages are shown in the status bar.
package com.netease.nimlib.sdk;

import android.app.Activity;

import java.io.Serializable;

public class StatusBarNotificationConfig implements Serializable {

    /** Activity opened when the notification is tapped; null opens nothing. */
    public Class<? extends Activity> notificationEntrance;

    /** Small icon resource; 0 uses the application icon. */
    public int notificationSmallIconId;

    /** Plays the default sound. */
    public boolean ring = true;

    /** Sound file uri; used instead of the default sound when set. */
    public String notificationSound;

    public boolean vibrate = true;

    /** LED colour; -1 leaves the LED off. */
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;

    /** Shows "收到一条新消息" instead of the message text. */
    public boolean hideContent = false;

    /** Shows the application name as the title instead of the sender. */
    public boolean titleOnlyShowAppName = false;

    /** Shows one notification for all sessions instead of one per session. */
    public boolean notificationFolded = true;
}
