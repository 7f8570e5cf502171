/*
 * Launches GuideActivity in different setups and follows where the splash leads: to the role
 * screen, to a stored session's main screen, or to a splash ad first. Holding the server store's
 * lock holds back the server's answers, which lets tests keep the splash waiting or act before its
 * jump. setAd places an ad in the store before launch.
 */
package com.lb.shopguide.start;

import android.content.Intent;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.entity.GuideAdBean;
import com.lb.shopguide.http.ApiClient;
import com.lb.shopguide.http.ApiConstants;
import com.lb.shopguide.http.configuration.ApiConfiguration;
import com.lb.shopguide.ui.activity.ActivityActivityDetail;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.fragment.FragmentAd;
import com.lb.shopguide.ui.fragment.FragmentChooseRole;
import com.lb.shopguide.ui.fragment.FragmentGuide;
import com.lb.shopguide.ui.fragment.boss.FragmentBossHome;
import com.lb.shopguide.ui.fragment.guide.FragmentHome;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 launch and route, J2 splash ad, J6 re-entering a stored session. */
public class StartRouteTest extends StartTestBase {

    /** J1: the splash stays until the version answer arrives, then (no session) the role screen. */
    @Test
    public void splashWaitsForTheVersionAnswer() {
        GuideActivity activity;
        // While the lock is held the version answer cannot be sent, so after 1500 ms the splash
        // fragment must still be on top; releasing the lock lets the route go on.
        synchronized (server.store()) {
            activity = launch();
            idle(1500);
            assertTrue(topFragment(activity) instanceof FragmentGuide);
        }
        waitForFragment(activity, FragmentChooseRole.class);
    }

    /** J1 without a reachable server: the failed requests show one message and lead on once. */
    @Test
    public void failedRequestsLeadOnOnce() {
        String url = System.getProperty("shopguide.server");
        // Nothing listens on port 1 of the local host, so the requests fail; the real address is
        // restored in finally so that later inits use it again.
        System.setProperty("shopguide.server", "http://127.0.0.1:1/api/");
        try {
            ApiClient.init(new ApiConfiguration(ApiConstants.DATA_BETA));
        } finally {
            System.setProperty("shopguide.server", url);
        }
        GuideActivity activity = launch();
        waitForFragment(activity, FragmentChooseRole.class);
        idle(1500);
        // Each failing request could lead on; exactly one role fragment shows the failures lead on
        // only once.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentChooseRole).count());
    }

    /** J1, J6: leaving the splash before its jump starts nothing. */
    @Test
    public void leavingTheSplashStartsNothing() {
        storeGuideSession("ST1002");
        GuideActivity activity;
        synchronized (server.store()) {
            // Launching under the lock holds back the version answer until launch has returned.
            activity = launch();
        }
        Object guide = topFragment(activity);
        // Once the version answer is stored in the splash fragment, the jump is pending; finishing
        // and destroying the activity now must cancel it.
        waitUntil("version answer", () -> field(guide, "updateInfoBean") != null);
        activity.finish();
        controllerOf(activity).pause().stop().destroy();
        idle(1500);
        // peek leaves any started intent queued; none may exist after 1500 ms.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** J1, J6: a stored session opens the main screen of its role; an unknown role counts as guide. */
    @Test
    public void storedSessionRoutesByRole() {
        storeGuideSession("ST1002");
        GuideActivity activity = launch();
        waitUntil("route", activity::isFinishing);
        GuideMainActivity guide = followStartedActivity();
        waitForFragment(guide, FragmentHome.class);
        // The guide's name followed by a line break shows the staff info request has filled the
        // screen.
        waitUntil("staff info", () -> texts(guide.getWindow().getDecorView()).contains("阿伟\n"));
        guide.finish();

        storeBossSession("MC1001");
        activity = launch();
        waitUntil("route", activity::isFinishing);
        BossMainActivity boss = followStartedActivity();
        waitForFragment(boss, FragmentBossHome.class);
        boss.finish();

        storeGuideSession("ST1003");
        // With no terminal type the role is unknown, and routing still picks the guide main
        // screen.
        prefs(USER_CONFIG).edit().remove("pre_key_terminal_type").commit();
        activity = launch();
        waitUntil("route", activity::isFinishing);
        // Only the started intent is checked, without opening that screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(GuideMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** J2: the server's splash ad shows with its countdown; "skip" and the timeout go on. */
    @Test
    public void splashAdSkipsAndTimesOut() {
        setAd();
        GuideActivity activity = launch();
        FragmentAd ad = waitForFragment(activity, FragmentAd.class);
        TextView time = ad.getView().findViewById(R.id.tv_time);
        // The countdown label starts with the skip text once it is running; tapping it leads on at
        // once.
        waitUntil("countdown", () -> time.getText().toString().startsWith("跳过"));
        click(time);
        waitForFragment(activity, FragmentChooseRole.class);
        activity.finish();

        activity = launch();
        waitForFragment(activity, FragmentAd.class);
        // With no tap, the ad's own timeout leads on to the role screen.
        idle(2000);
        waitForFragment(activity, FragmentChooseRole.class);
    }

    /** J2: tapping the ad of a logged-in guide opens the main screen, which then opens the ad's page. */
    @Test
    public void tappingTheAdOpensItsTarget() {
        setAd();
        storeGuideSession("ST1001");
        GuideActivity activity = launch();
        FragmentAd ad = waitForFragment(activity, FragmentAd.class);
        // The ad image carries the id iv_back; tapping it with a guide session opens the guide
        // main screen with the ad in its intent.
        click(ad.getView().findViewById(R.id.iv_back));
        GuideMainActivity main = followStartedActivity();
        GuideAdBean bean = (GuideAdBean) main.getIntent().getSerializableExtra("GUIDEAD_BEAN");
        assertTrue(bean.getJumpUrl(), bean.getJumpUrl().contains("XD0011"));
        waitForFragment(main, FragmentHome.class);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityActivityDetail.class.getName(), page.getComponent().getClassName());
        // The detail page gets the ad's page url, possibly with more appended, which startsWith
        // allows.
        assertTrue(page.getStringExtra("WEB_URL").startsWith(server.filesUrl() + "pages/ad"));
    }

    private void setAd() {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("loadingPicUrl1", server.filesUrl() + "img/ad.png");
        ad.put("jumpMode", 2);
        ad.put("jumpUrl", server.filesUrl() + "pages/ad");
        ad.put("relName", "春季活动");
        synchronized (server.store()) {
            // The store serves this map as the loading ad; cleanDevice resets it to null before
            // each test.
            server.store().adLoading = ad;
        }
    }
}
