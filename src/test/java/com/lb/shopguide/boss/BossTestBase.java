package com.lb.shopguide.boss;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lb.shopguide.AppTestBase;
import com.lb.shopguide.R;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.fragment.boss.FragmentBossHome;
import com.lb.shopguide.ui.fragment.boss.FragmentBossMine;
import com.lb.shopguide.ui.view.LbBottomBarBoss;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Boss tests start from a stored boss session (J6): the prefs FragmentBossLogin writes, with a token the server knows. */
public abstract class BossTestBase extends AppTestBase {
    protected static final String TOKEN = "bosstokenmc1001";
    protected BossMainActivity boss;

    @Before
    public void storedBossSession() throws Exception {
        // a fresh bus, so pages of an earlier test's activities no longer receive events
        resetSingletons();
        Field a = AppConfigManager.class.getDeclaredField("mAppConfigManager");
        a.setAccessible(true);
        a.set(null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.Merchant m = server.store().merchant("MC1001");
        // the IM login GuideApplication makes from a stored IM account (the application is already up here)
        NIMClient.getService(AuthService.class).logout();
        storeSession(TOKEN, "M:MC1001", 1, m.accid, m.accid, m.imToken, "");
    }

    /** GuideActivity → splash → BossMainActivity with its home tabs. */
    protected BossMainActivity openBossHome() {
        launch();
        waitUntil("boss main started", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        boss = followStartedActivity();
        waitForFragment(boss, FragmentBossHome.class);
        return boss;
    }

    /** Opens the boss "mine" tab from the bottom bar. */
    protected FragmentBossMine openMine() {
        openBossHome();
        click(boss.findViewById(R.id.layout_mine));
        FragmentBossMine mine = waitForFragment(boss, FragmentBossMine.class);
        waitUntil("merchant info", () -> texts(mine.getView()).contains("5000.00"));
        return mine;
    }

    protected void tab(BossMainActivity main, int pos) {
        ((LbBottomBarBoss) main.findViewById(R.id.bottom_bar)).performClick(pos);
        idle(300);
    }

    protected <T extends Fragment> T top(BossMainActivity main, Class<T> type) {
        T f = waitForFragment(main, type);
        idle(300);
        return f;
    }

    /** The latest dialog's view tree (AlertDialog or picker). */
    protected static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    protected <T extends Fragment> T tap(View view, Class<T> next) {
        click(view);
        return waitForFragment(boss, next);
    }

    protected String screen(FragmentActivity a) {
        return texts(a.getWindow().getDecorView());
    }
}
