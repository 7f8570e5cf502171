package com.lb.shopguide.home;

import android.content.Context;

import com.lb.shopguide.AppTestBase;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.fragment.guide.FragmentHome;
import com.lb.shopguide.ui.fragment.guide.FragmentMain;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Guide home tests (on a tall screen, so the home cards lie below the header) start from a stored guide session (J6): prefs, a token the server knows and a logged-in IM. */
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1400dp")
public abstract class GuideHomeTestBase extends AppTestBase {
    protected static final String STAFF = "ST1001";
    protected String token;
    protected GuideMainActivity main;
    protected FragmentHome home;

    @Before
    public void storeSession() throws Exception {
        forgetSingletons();
        token = storeGuideLogin(STAFF);
        RuntimeEnvironment.getApplication().getSharedPreferences("userConfig.preferences", Context.MODE_PRIVATE).edit()
                .putString("pre_key_userName", server.store().staffByCode(STAFF).staffNickName).commit();
    }

    /** Later tests start from a fresh user config, event bus and a logged-out IM. */
    @org.junit.After
    public void forgetSingletons() throws Exception {
        resetSingletons();
        NIMClient.getService(AuthService.class).logout();
    }

    /** GuideActivity → splash → GuideMainActivity → FragmentMain with the home tab. */
    protected FragmentHome openHome() {
        launch();
        waitUntil("main screen started", () -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
        main = followStartedActivity();
        waitForFragment(main, FragmentMain.class);
        home = waitForFragment(main, FragmentHome.class);
        return home;
    }

    /** The visible view showing exactly this text (the first one), for tapping. */
    protected static android.widget.TextView withText(android.view.View root, String text) {
        java.util.List<android.widget.TextView> found = new java.util.ArrayList<>();
        collectText(root, text, found);
        if (found.isEmpty()) throw new AssertionError("no view shows " + text + " in:\n" + texts(root));
        return found.get(0);
    }

    private static void collectText(android.view.View v, String text, java.util.List<android.widget.TextView> found) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) found.add((android.widget.TextView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectText(((android.view.ViewGroup) v).getChildAt(i), text, found);
        }
    }

    protected static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Scrolls the list, as a user does, until a row shows the text; returns that text's view. */
    protected android.widget.TextView scrollTo(android.support.v7.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(list).contains(text)) break;
            list.scrollToPosition(i);
            idle(100);
        }
        return withText(list, text);
    }
}
