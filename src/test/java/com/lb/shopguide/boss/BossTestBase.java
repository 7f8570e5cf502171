package com.lb.shopguide.boss;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.fragment.boss.FragmentBossMine;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lb.shopguide.AppTestBase;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.fragment.boss.FragmentBossHome;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/** Boss tests start from a stored boss session (J6): the prefs FragmentBossLogin writes, with a token the server knows. */
public abstract class BossTestBase extends AppTestBase {
    protected static final String TOKEN = "bosstokenmc1001";
    protected BossMainActivity boss;

    @Before
    public void storedBossSession() throws Exception {
        resetSingletons();
        Field a = AppConfigManager.class.getDeclaredField("mAppConfigManager");
        a.setAccessible(true);
        a.set(null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.Merchant m = server.store().merchant("MC1001");
        // the IM SDK logs in by itself at app start from its stored account; the app is already up here
        storeSession(TOKEN, "M:MC1001", 1, m.accid, m.accid, m.imToken, "");
    }

    /** GuideActivity → splash → BossMainActivity with FragmentBossHome. */
    protected FragmentBossHome openBossHome() {
        launch();
        idle(1200);
        boss = followStartedActivity();
        return waitForFragment(boss, FragmentBossHome.class);
    }

    /** Opens the boss "mine" tab from the bottom bar. */
    protected FragmentBossMine openMine() {
        FragmentBossHome home = openBossHome();
        click(home.getView().findViewById(R.id.layout_mine));
        FragmentBossMine mine = waitForFragment(boss, FragmentBossMine.class);
        waitUntil("merchant info", () -> texts(mine.getView()).contains("5000.00"));
        return mine;
    }

    /** The latest dialog's view tree (AlertDialog or picker). */
    protected static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The first visible view below root showing exactly this text. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected <T extends Fragment> T tap(View view, Class<T> next) {
        click(view);
        return waitForFragment(boss, next);
    }

    protected String screen(FragmentActivity a) {
        return texts(a.getWindow().getDecorView());
    }
}
