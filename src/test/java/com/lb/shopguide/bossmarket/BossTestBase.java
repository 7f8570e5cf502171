package com.lb.shopguide.bossmarket;

import android.support.v4.app.Fragment;

import com.lb.shopguide.AppTestBase;
import com.lb.shopguide.R;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.fragment.boss.FragmentBossHome;
import com.lb.shopguide.ui.view.LbBottomBarBoss;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Boss jobs start from a stored boss session (J6): the prefs FragmentBossLogin writes, with a token the server knows. */
public abstract class BossTestBase extends AppTestBase {
    protected static final String TOKEN = "bosstesttoken";

    @Before
    public void storeBossSession() throws Exception {
        // a fresh bus, so pages of an earlier test's activities no longer receive events
        resetSingletons();
        // the IM login GuideApplication makes from a stored IM account (the application is already up here)
        NIMClient.getService(AuthService.class).logout();
        storeSession(TOKEN, "M:MC1001", 1, "bossmc1001", "bossmc1001", "imtokenboss1001abc", "");
    }

    /** GuideActivity → splash → BossMainActivity with its home tabs. */
    protected BossMainActivity openBossHome() {
        launch();
        waitUntil("boss main started", () -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        BossMainActivity main = followStartedActivity();
        waitForFragment(main, FragmentBossHome.class);
        return main;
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
}
