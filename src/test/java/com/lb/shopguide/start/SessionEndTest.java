/*
 * Starts the app on a stored session and ends it from outside: the server forgetting every token,
 * an IM kick-out seen by the login status service, and a STAFF_LOGIN push. assertLoggedOut checks
 * the end state shared by the first two: a role screen opened with the logout extra, emptied
 * session and IM preferences, IM logged out and no push alias.
 */
package com.lb.shopguide.start;

import android.app.Activity;
import android.content.Intent;

import com.lb.shopguide.im.session.SessionHelper;
import com.lb.shopguide.manager.service.LoginStatusService;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.activity.MessageDetailActivity;
import com.lb.shopguide.ui.fragment.FragmentChooseRole;
import com.lb.shopguide.ui.fragment.boss.FragmentBossHome;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 forced logout (server "session out of date", IM kick-out) and J6's STAFF_LOGIN broadcast. */
public class SessionEndTest extends StartTestBase {

    /** J7: the server no longer knows the guide's token: back to the role screen, session cleared. */
    @Test
    public void outOfDateSessionLogsOut() {
        storeGuideSession("ST1001");
        synchronized (server.store()) {
            // With no sessions left, the stored token is unknown to the server, whose answers to
            // the main screen's requests force the logout.
            server.store().sessions.clear();
        }
        GuideActivity splash = launch();
        // The splash finishes once it has routed the stored session to the main screen.
        waitUntil("route", splash::isFinishing);
        GuideMainActivity main = followStartedActivity();
        waitUntil("logout", main::isFinishing);
        assertLoggedOut();
    }

    /** J7: the boss's IM account logs in elsewhere: the status service and main screen log out. */
    @Test
    public void imKickOutLogsOut() {
        storeBossSession("MC1001");
        GuideActivity splash = launch();
        waitUntil("route", splash::isFinishing);
        BossMainActivity main = followStartedActivity();
        waitForFragment(main, FragmentBossHome.class);
        // The main screen starts the status service, but Robolectric only records that start, so
        // the test builds and starts the service itself from the recorded intent.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LoginStatusService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LoginStatusService.class, service).create().startCommand(0, 1);

        // The kick-out leads to a new start of BossMainActivity, which is then handed to the
        // running screen as a new intent.
        ImStandIn.kickOut();
        idle(200);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BossMainActivity.class.getName(), back.getComponent().getClassName());
        deliverNewIntent(main, back);
        assertEquals("您的账号已在别处登录", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        assertLoggedOut();
    }

    /** J6: a STAFF_LOGIN push while a chat is open brings up the main screen of the stored role. */
    @Test
    public void staffLoginPushOpensTheMainScreen() {
        storeGuideSession("ST1001");
        GuideActivity splash = launch();
        waitUntil("route", splash::isFinishing);
        GuideMainActivity main = followStartedActivity();
        MessageDetailActivity.start(main, "mb1001",
                SessionHelper.getP2pCustomization("mb1001"), null);
        MessageDetailActivity chat = followStartedActivity();

        // The stored role is guide, so the push brings up GuideMainActivity even though the chat
        // is on top.
        push(CUSTOM_MESSAGE, MESSAGE, "STAFF_LOGIN", null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideMainActivity.class.getName(), next.getComponent().getClassName());
    }

    private void assertLoggedOut() {
        GuideActivity role = followStartedActivity();
        assertTrue(role.getIntent().hasExtra("INTENT_KEY_FROM_LOGOUT"));
        waitForFragment(role, FragmentChooseRole.class);
        assertEquals("", prefs(USER_CONFIG).getString("pre_key_userId", ""));
        assertEquals("", prefs(USER_CONFIG).getString("pre_key_userToken", ""));
        assertEquals("", prefs(USER_CONFIG).getString("pre_key_imToken", ""));
        assertEquals("", prefs("ShopGuideIm").getString("token", ""));
        assertEquals(StatusCode.UNLOGIN, ImStandIn.getStatus());
        // The alias may be cleared to null or to an empty string; both count.
        assertTrue(JPushInterface.getAlias(RuntimeEnvironment.getApplication()) == null
                || JPushInterface.getAlias(RuntimeEnvironment.getApplication()).isEmpty());
    }

    private void deliverNewIntent(Activity activity, Intent intent) {
        try {
            // onNewIntent is protected, so it is looked up on Activity and opened; invoking it
            // still runs the subclass's override.
            Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
            onNewIntent.setAccessible(true);
            onNewIntent.invoke(activity, intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Lets work posted by onNewIntent, such as the toast and the finish, run before the
        // asserts.
        idle(200);
    }
}
