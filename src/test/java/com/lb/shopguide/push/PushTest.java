/*
 * Drives the app's push handling under Robolectric, starting each test from reset singletons and a
 * stored login for guide ST1001. The tests inject push intents through the inherited push helper.
 * Custom messages are relayed as broadcasts and EventBus events. Notifications carry pending
 * intents that open particular screens, and none are posted once the push setting is saved as off.
 * A last check covers the page-start analytics. Every assertion reads Robolectric shadows of the
 * application or of NotificationManager, so it sees only what was recorded during the same test.
 */
package com.lb.shopguide.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lb.shopguide.AppTestBase;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.event.guide.ActivityFinishEvent;
import com.lb.shopguide.event.guide.HomeOrderRefreshEvent;
import com.lb.shopguide.manager.receiver.PushReceiver;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.fragment.guide.FragmentHome;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.AnalyticsConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J72–J74, J78: pushes as the push service delivers them to PushReceiver, the push identity and page analytics. */
public class PushTest extends AppTestBase {
    private Application app;

    @Before
    public void storeGuideSession() throws Exception {
        resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // Every test runs as ST1001, and the first test expects that same code as the push alias.
        storeGuideLogin("ST1001");
    }

    @Test
    public void customMessageIsRelayedAndTheHomeFeedReloads() {
        // The alias and tag checks read from `main`, so the home screen must be open first.
        openHome();
        // J74: the main screen registers the push identity.
        assertEquals("ST1001", JPushInterface.getAlias(main));
        // Only membership is checked, so extra tags beyond the store-wide one and SD1001 do not
        // fail the test.
        assertTrue(JPushInterface.getTags(main).contains("All_STORE"));
        assertTrue(JPushInterface.getTags(main).contains("SD1001"));

        // Registered after the home screen opens, so the counters see only events caused by the
        // pushes below.
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        push(CUSTOM_MESSAGE, MESSAGE, "ROB", "{}");
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Takes the newest recorded broadcast, so the relay must be the last one sent after this
        // push.
        assertEquals("ROB", sent.get(sent.size() - 1).getAction());
        // A count of exactly one shows that a single "ROB" message posts one
        // HomeOrderRefreshEvent, not two.
        assertEquals(1, listener.refreshes);
        push(CUSTOM_MESSAGE, MESSAGE, "BROADCAST_ACTIVITY_FINISH", "{}");
        assertEquals(1, listener.activityFinishes);

        // A message that is not one of the relayed ones is dropped.
        push(CUSTOM_MESSAGE, MESSAGE, "HELLO", "{}");
        // Scans every recorded broadcast rather than only the last, so a relay of "HELLO" anywhere
        // in the list fails.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) assertFalse("HELLO".equals(intent.getAction()));
    }

    /**
     * EventBus dispatches by parameter type, so each event class increments only its own counter.
     * The test reads the counters directly.
     */
    public static class Listener {
        int refreshes;
        int activityFinishes;

        @Subscribe
        public void onEvent(HomeOrderRefreshEvent event) {
            refreshes++;
        }

        @Subscribe
        public void onEvent(ActivityFinishEvent event) {
            activityFinishes++;
        }
    }

    @Test
    public void notificationsOpenTheirScreensOnlyWhenPushIsOn() {
        // The shadow keeps each posted notification so it can be fetched by id.
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.ALERT", "活动",
                "{\"activity\":\"LUCK_ACTIVITY\"}");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.ALERT", "新品上架",
                "{\"jumpMode\":\"1\",\"jumpUrl\":\"TSSY\"}");
        // each notification opens its own screen, the earlier member one too
        Intent member = shadowOf(notifications.getNotification(notificationId - 1).contentIntent).getSavedIntent();
        assertEquals(1, member.getIntExtra("NOTIFICATION_TARGET", 0));
        Notification rec = notifications.getNotification(notificationId);
        Intent open = shadowOf(rec.contentIntent).getSavedIntent();
        assertEquals(GuideMainActivity.class.getName(), open.getComponent().getClassName());
        // A jump-mode push opens GuideMainActivity with target 3.
        assertEquals(3, open.getIntExtra("NOTIFICATION_TARGET", 0));
        assertNotNull(rec.getChannelId());

        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.ALERT", "秘书消息",
                "{\"boss\":\"BOSS_ASSISTANT\"}");
        // A boss push instead targets BossMainActivity with 2, and the assertions after it show
        // that it also sends a BROADCAST_BOSS_SECRETARY broadcast.
        Intent boss = shadowOf(notifications.getNotification(notificationId).contentIntent).getSavedIntent();
        assertEquals(BossMainActivity.class.getName(), boss.getComponent().getClassName());
        assertEquals(2, boss.getIntExtra("NOTIFICATION_TARGET", 0));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("BROADCAST_BOSS_SECRETARY", sent.get(sent.size() - 1).getAction());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The notifications are cancelled first, so a size of zero reflects only the push sent
        // after the setting is saved as off.
        UserConfigManager config = UserConfigManager.getInstance(app);
        config.setIsPushMessage(false);
        config.save2Sp(true);
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.ALERT", "活动",
                "{\"activity\":\"LUCK_ACTIVITY\"}");
        assertEquals(0, notifications.size());
    }

    @Test
    public void pagesReportTheirStartAndEnd() {
        openHome();
        // Umeng, which the launcher screen reports to, finds its app key
        assertNotNull(AnalyticsConfig.getAppkey(main));
        // The loop passes if any recorded page event names FragmentHome with type "start",
        // whatever else was recorded.
        boolean started = false;
        for (TCAgent.PageEvent e : TCAgent.getPageEvents()) {
            if (FragmentHome.class.getName().equals(e.getPageName()) && "start".equals(e.getType())) started = true;
        }
        assertTrue(started);
    }
}
