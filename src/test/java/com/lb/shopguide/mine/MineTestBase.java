package com.lb.shopguide.mine;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lb.shopguide.AppTestBase;
import com.lb.shopguide.R;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.fragment.guide.FragmentGuideMine;
import com.lb.shopguide.ui.fragment.guide.FragmentMain;

import com.lb.shopguide.ImCache;
import com.lb.shopguide.im.Preference.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

/** Starts from a stored guide session (J6) of ST1001 and opens the "mine" tab. */
public abstract class MineTestBase extends AppTestBase {
    protected GuideMainActivity main;

    @Before
    public void storeSession() throws Exception {
        java.lang.reflect.Field f = UserConfigManager.class.getDeclaredField("mUserConfigManager");
        f.setAccessible(true);
        f.set(null, null);
        String token = "mine-test-token-" + System.nanoTime();
        Store store = server.store();
        synchronized (store) {
            store.sessions.put(token, "S:ST1001");
        }
        Store.Staff st = store.staffByCode("ST1001");
        RuntimeEnvironment.getApplication().getSharedPreferences("userConfig.preferences", Context.MODE_PRIVATE).edit().clear()
                .putString("pre_key_userId", "ST1001").putString("pre_key_userToken", token)
                .putInt("pre_key_terminal_type", 2).putString("pre_key_accid", st.accid)
                .putString("pre_key_imToken", st.imToken).putString("pre_key_store_code", st.storeCode)
                .putBoolean("pre_key_first_pop_dialog", true).putBoolean("pre_key_second_pop_dialog", true).commit();
        // The IM login the SDK restores at start from the stored account (Preferences).
        Preferences.saveUserAccount(st.accid);
        Preferences.saveUserToken(st.imToken);
        ImCache.setAccount(st.accid);
        NIMClient.getService(AuthService.class).login(new LoginInfo(st.accid, st.imToken));
    }

    /** This test's screens stay subscribed on the default EventBus; a fresh bus keeps them from the next test. */
    @After
    public void dropEventBus() throws Exception {
        java.lang.reflect.Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** GuideActivity → GuideMainActivity → FragmentMain → the mine tab. */
    protected FragmentGuideMine openMine() {
        launch();
        idle(1200);
        main = followStartedActivity();
        FragmentMain fm = waitForFragment(main, FragmentMain.class);
        click(fm.getView().findViewById(R.id.layout_mine));
        return waitForFragment(main, FragmentGuideMine.class);
    }

    protected <T extends Fragment> T top(Class<T> type) {
        return waitForFragment(main, type);
    }

    protected String shown(Fragment f) {
        return texts(f.getView());
    }

    protected void waitForText(Fragment f, String text) {
        waitUntil("\"" + text + "\" on " + f.getClass().getSimpleName(), () -> shown(f).contains(text));
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    protected static Store.Staff me() {
        return server.store().staffByCode("ST1001");
    }
}
