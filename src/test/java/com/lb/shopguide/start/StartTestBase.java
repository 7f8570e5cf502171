package com.lb.shopguide.start;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.lb.shopguide.AppTestBase;
import com.lb.shopguide.ImCache;
import com.lb.shopguide.R;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.fragment.FragmentChooseRole;
import com.lb.shopguide.ui.fragment.boss.FragmentBossHome;
import com.lb.shopguide.ui.fragment.boss.FragmentBossLogin;
import com.lb.shopguide.ui.fragment.guide.FragmentEnterPhone;
import com.lb.shopguide.ui.fragment.guide.FragmentMain;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Start and login helpers: a clean device before each test, and the two logins as a user types them
 * (other areas may extend this class to begin on a logged-in main screen).
 */
public abstract class StartTestBase extends AppTestBase {
    protected static final String USER_CONFIG = "userConfig.preferences";

    /** Errors the app's request callbacks threw (RxJava hands them to its plugin). */
    protected final List<Throwable> appErrors = new CopyOnWriteArrayList<>();

    @Before
    public void cleanDevice() throws Exception {
        RxJavaPlugins.setErrorHandler(appErrors::add);
        NIMClient.getService(AuthService.class).logout();
        ImCache.clear();
        Field field = UserConfigManager.class.getDeclaredField("mUserConfigManager");
        field.setAccessible(true);
        field.set(null, null);
        field = AppConfigManager.class.getDeclaredField("mAppConfigManager");
        field.setAccessible(true);
        field.set(null, null);
        AppConfigManager.getAppconfigManager(RuntimeEnvironment.getApplication());
        prefs("userConfig.preferences").edit().clear().commit();
        prefs("ShopGuideIm").edit().clear().commit();
        synchronized (server.store()) {
            server.store().adLoading = null;
            server.store().appVersion.appVersion = "1.0.0";
            server.store().appVersion.force = false;
        }
    }

    /**
     * The prefs the guide login writes, with a session the server issued, and the app process started
     * again on them (GuideApplication logs the stored IM account back in).
     */
    protected void storeGuideSession(String staffCode) {
        Store.Staff staff = server.store().staffByCode(staffCode);
        storeGuideLogin(staffCode);
        restartOn(staff.accid, staff.imToken);
    }

    /** As {@link #storeGuideSession} for the boss of the merchant (user id = IM account). */
    protected void storeBossSession(String merchantCode) {
        Store.Merchant merchant = server.store().merchant(merchantCode);
        storeSession("tok" + System.nanoTime(), "M:" + merchantCode, 1, merchant.accid, merchant.accid, merchant.imToken, "");
        restartOn(merchant.accid, merchant.imToken);
    }

    private void restartOn(String accid, String imToken) {
        prefs("ShopGuideIm").edit().putString("account", accid).putString("token", imToken).commit();
        RuntimeEnvironment.getApplication().onCreate();
    }

    protected void assertNoAppErrors() {
        if (!appErrors.isEmpty()) throw new AssertionError("the app threw", appErrors.get(0));
    }

    protected static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Launch, choose "guide", accept the agreement, get and type the SMS code, log in. */
    protected GuideMainActivity loginAsGuide(String mobile) {
        GuideActivity activity = launch();
        click(waitForFragment(activity, FragmentChooseRole.class).getView().findViewById(R.id.layout_guide));
        waitForFragment(activity, FragmentEnterPhone.class);
        click(activity.findViewById(R.id.chk_protocol));
        type(activity, R.id.et_guide_phone, mobile);
        click(activity.findViewById(R.id.tv_get_verifycode));
        waitUntil("SMS code", () -> server.lastSmsCode(mobile) != null);
        type(activity, R.id.et_verify_code, server.lastSmsCode(mobile));
        click(activity.findViewById(R.id.btn_login));
        waitUntil("main screen", activity::isFinishing);
        GuideMainActivity main = followStartedActivity();
        waitForFragment(main, FragmentMain.class);
        return main;
    }

    /** Launch, choose "boss", type user name and password, log in. */
    protected BossMainActivity loginAsBoss(String user, String password) {
        GuideActivity activity = launch();
        click(waitForFragment(activity, FragmentChooseRole.class).getView().findViewById(R.id.layout_boss));
        waitForFragment(activity, FragmentBossLogin.class);
        type(activity, R.id.et_boss_name, user);
        type(activity, R.id.et_boss_pwd, password);
        return finishLogin(activity);
    }

    /** Taps "login" on the filled-in boss login screen and opens the boss main screen. */
    protected BossMainActivity finishLogin(GuideActivity activity) {
        click(activity.findViewById(R.id.btn_login));
        waitUntil("main screen", activity::isFinishing);
        BossMainActivity main = followStartedActivity();
        waitForFragment(main, FragmentBossHome.class);
        return main;
    }
}
