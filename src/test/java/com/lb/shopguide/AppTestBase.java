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
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.fragment.guide.FragmentHome;
import com.lb.shopguide.ui.fragment.guide.FragmentMain;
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
import org.robolectric.shadows.ShadowToast;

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
    protected static final String CUSTOM_MESSAGE = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    protected static final String MESSAGE = "cn.jpush.android.MESSAGE";
    protected final List<ActivityController<?>> controllers = new ArrayList<>();
    protected GuideMainActivity main;
    protected FragmentHome home;
    protected int notificationId;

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

    /** GuideActivity → splash → GuideMainActivity → FragmentMain with the home tab. */
    protected FragmentHome openHome() {
        launch();
        waitUntil("main screen started", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        main = followStartedActivity();
        waitForFragment(main, FragmentMain.class);
        home = waitForFragment(main, FragmentHome.class);
        return home;
    }

    /** The controller start() began this activity with, to pause and resume it as the system does. */
    protected ActivityController<?> controllerOf(Activity activity) {
        for (ActivityController<?> c : controllers) if (c.get() == activity) return c;
        throw new AssertionError("not started here: " + activity);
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

    /** The visible view showing exactly this text (the first one), for tapping. */
    protected static TextView withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collectText(root, text, found);
        if (found.isEmpty()) throw new AssertionError("no view shows " + text + " in:\n" + texts(root));
        return found.get(0);
    }

    private static void collectText(View v, String text, List<TextView> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) found.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectText(((ViewGroup) v).getChildAt(i), text, found);
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A JPush broadcast reaching the app's PushReceiver: a custom message (CUSTOM_MESSAGE, MESSAGE) or a notification,
     * with its own notification id and the JSON extra (none when null).
     */
    protected void push(String action, String key, String value, String extra) {
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(key, value);
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", ++notificationId);
        if (extra != null) intent.putExtra("cn.jpush.android.EXTRA", extra);
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "标题");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle(500);
    }

    /** A field the code keeps to itself: of the object, or the static one when a class is given, declared here or above. */
    protected static Object field(Object target, String name) {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        for (; type != null; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target instanceof Class ? null : target);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
