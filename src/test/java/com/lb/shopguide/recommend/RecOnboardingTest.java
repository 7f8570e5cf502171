package com.lb.shopguide.recommend;

import android.content.Context;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.activity.ActivityRecommendGuide;
import com.lb.shopguide.ui.dialog.DialogGotoRecModule;
import com.lb.shopguide.ui.dialog.DialogZoneToast;
import com.lb.shopguide.ui.fragment.guide.FragmentMain;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentPlayVideo;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendHome;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34: first-time invitation, tutorial video, the guide pictures and the interval hint. */
public class RecOnboardingTest extends RecTestBase {

    @Test
    public void firstVisitRunsTheOnboarding() {
        synchronized (server.store()) {
            server.store().intervalHint = 1;
        }
        storeSession(false);
        RuntimeEnvironment.getApplication().getSharedPreferences("userConfig.preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("pre_key_first_pop_dialog", false).commit();
        openMain();
        android.view.View invite = dialog(DialogGotoRecModule.class);
        assertTrue(texts(invite).contains("聚享线上线啦"));
        click(invite.findViewById(R.id.tv_goto_rec));
        assertFalse(showing(DialogGotoRecModule.class));

        // the first visit of the tab marks it opened, traces it and plays the video
        FragmentPlayVideo video = waitForFragment(main, FragmentPlayVideo.class);
        boolean traced = false;
        synchronized (server.store()) {
            for (Map<String, Object> t : server.store().traces) traced |= "YD0009".equals(t.get("ydCode"));
        }
        assertTrue(traced);
        click(video.getView().findViewById(R.id.tv_goto_earn_money));

        // back on the tab, the picture guide opens; the pictures are tapped through
        waitUntil("guide started", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        controllerOf(main).pause();
        ActivityRecommendGuide guide = followStartedActivity();
        for (int i = 0; i < 5; i++) click(guide.findViewById(R.id.iv_guide));
        assertTrue(guide.isFinishing());

        // returning to the tab asks the server for the interval hint, which is set: the zone toast shows
        controllerOf(main).resume();
        idle(500);
        dialog(DialogZoneToast.class);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("userConfig.preferences", Context.MODE_PRIVATE)
                .getBoolean("pre_key_rec_open", false));
    }

    @Test
    public void cancelledInvitationRemindsOnceMore() {
        storeSession(false);
        RuntimeEnvironment.getApplication().getSharedPreferences("userConfig.preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("pre_key_first_pop_dialog", false)
                .putBoolean("pre_key_second_pop_dialog", false).commit();
        openMain();
        click(dialog(DialogGotoRecModule.class).findViewById(R.id.tv_cancel));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("userConfig.preferences", Context.MODE_PRIVATE)
                .getBoolean("pre_key_first_pop_dialog", false));
        main.finish();

        // next start: the reminder; it stays on the home tab and the tab is still unopened
        openMain();
        android.view.View reminder = dialog(DialogGotoRecModule.class);
        assertTrue(texts(reminder).contains("还没开通聚享线"));
        click(reminder.findViewById(R.id.tv_cancel));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("userConfig.preferences", Context.MODE_PRIVATE)
                .getBoolean("pre_key_rec_open", true));
    }
}
