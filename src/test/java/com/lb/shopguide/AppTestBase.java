package com.lb.shopguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.standin.StandInServer;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user does: from GuideActivity, through the real GuideApplication and manifest, against the
 * stand-in server on 127.0.0.1 that the shopguide.server setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        System.setProperty("shopguide.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Fresh app singletons for each test: the settings manager and the event bus of earlier tests' pages. */
    protected static void resetSingletons() throws Exception {
        for (Field field : new Field[]{UserConfigManager.class.getDeclaredField("mUserConfigManager"),
                EventBus.class.getDeclaredField("defaultInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * A stored login (J6): a session the server knows under this token, the prefs the login screens write, and the
     * IM login the running app makes from the stored IM account.
     */
    protected static void storeSession(String token, String subject, int terminalType, String userId, String accid,
                                       String imToken, String storeCode) {
        synchronized (server.store()) {
            server.store().sessions.put(token, subject);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("userConfig.preferences", Context.MODE_PRIVATE).edit()
                .putInt("pre_key_terminal_type", terminalType).putString("pre_key_userId", userId)
                .putString("pre_key_userToken", token).putString("pre_key_accid", accid)
                .putString("pre_key_imToken", imToken).putString("pre_key_store_code", storeCode).commit();
        NIMClient.getService(AuthService.class).login(new LoginInfo(accid, imToken));
    }

    /** As {@link #storeSession} for a guide of the server's seed, with a new token. */
    protected static String storeGuideLogin(String staffCode) {
        Store.Staff staff;
        synchronized (server.store()) {
            staff = server.store().staffByCode(staffCode);
        }
        String token = "tok" + System.nanoTime();
        storeSession(token, "S:" + staffCode, 2, staffCode, staff.accid, staff.imToken, staff.storeCode);
        return token;
    }

    /** Starts the launcher activity and lets the splash run its course. */
    protected GuideActivity launch() {
        return start(GuideActivity.class, new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle(300);
        return controller.get();
    }

    /** Opens the activity that the app asked to start last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T followStartedActivity() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity was started");
        try {
            return start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets main-looper work and the real network threads run for about this long. */
    protected void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Idles until the condition holds, failing after ten seconds. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            idle(30);
        }
    }

    /** The visible fragment on top of the activity's stack, looked up through nested managers. */
    protected Fragment topFragment(FragmentActivity activity) {
        Fragment top = null;
        FragmentManager fm = activity.getSupportFragmentManager();
        while (fm != null) {
            Fragment found = null;
            List<Fragment> list = fm.getFragments();
            for (int i = list.size() - 1; i >= 0; i--) {
                Fragment f = list.get(i);
                if (f != null && f.isAdded() && !f.isHidden()) {
                    found = f;
                    break;
                }
            }
            if (found == null) break;
            top = found;
            fm = found.getChildFragmentManager();
        }
        return top;
    }

    protected <T extends Fragment> T waitForFragment(FragmentActivity activity, Class<T> type) {
        waitUntil(type.getSimpleName(), () -> find(activity.getSupportFragmentManager(), type) != null
                && find(activity.getSupportFragmentManager(), type).isResumed());
        return find(activity.getSupportFragmentManager(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (type.isInstance(f) && !f.isHidden()) return (T) f;
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    protected void click(View view) {
        view.performClick();
        idle(200);
    }

    /** Every text shown below the view, for asserting what the user sees. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }
}
