/*
 * Checks the tutorial video opened by pull-to-refresh and how recommend notification taps are
 * routed. tapPush hands the running GuideMainActivity a new intent with target 3 and the jump
 * JSON. With jump mode 1, a page code chooses the page: TSSY the recommend home, DDLB the order
 * list. Mode 3 opens the product named by relCode, and mode 2 opens the given URL in the web
 * activity with the token, type and xd_code appended.
 */
package com.lb.shopguide.recommend;

import android.content.Intent;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.activity.ActivityActivityDetail;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.fragment.guide.FragmentMain;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentPlayVideo;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecGoodsFront;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendHome;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendOrderList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J40 tutorial video; J41 jump routing of recommend pushes (page codes, product, H5). */
public class RecJumpTest extends RecTestBase {

    @Test
    public void pullToRefreshPlaysTheServersVideo() {
        FragmentRecommendHome home = openRecTab();
        ((SmartRefreshLayout) home.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        FragmentPlayVideo video = waitForFragment(main, FragmentPlayVideo.class);
        JzvdStd player = video.getView().findViewById(R.id.video_player);
        // The video URL is set after the fragment appears, so the test waits for it.
        waitUntil("video url", () -> player.getCurrentUrl() != null);
        assertEquals(server.filesUrl() + "video/intro.mp4", player.getCurrentUrl());
        click(video.getView().findViewById(R.id.iv_close));
        assertFalse(video.isAdded());
    }

    /** The notification of a recommend push, tapped: GuideMainActivity gets target 3 with the jump data. */
    private void tapPush(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideMainActivity.class);
        intent.putExtra("NOTIFICATION_TARGET", 3);
        intent.putExtra("NOTIFICATION_INFO", json);
        // newIntent reaches the running activity, as a tapped notification would. The idle lets
        // the routing finish.
        controllerOf(main).newIntent(intent);
        idle(300);
    }

    @Test
    public void pushesOpenTheirPages() {
        // The session is stored before the main screen opens, because tapPush needs `main`
        // running.
        storeSession(true);
        FragmentMain fm = openMain();

        tapPush("{\"jumpMode\":1,\"pageSdCode\":\"TSSY\"}");
        waitForFragment(main, FragmentRecommendHome.class);

        tapPush("{\"jumpMode\":1,\"pageSdCode\":\"DDLB\"}");
        waitForFragment(main, FragmentRecommendOrderList.class);
        // Each page is popped before the next push, so the next wait sees only the new page.
        main.onBackPressed();
        idle(300);

        tapPush("{\"jumpMode\":3,\"relCode\":\"RP1003\"}");
        FragmentRecGoodsFront front = waitForFragment(main, FragmentRecGoodsFront.class);
        assertTrue(texts(front.getView()).contains("帆布包"));
        main.onBackPressed();
        idle(300);

        // The URL already has "?a=1", so the app must append its parameters with "&", giving
        // "...act.html?a=1&token=...&type=android&xd_code=XD0010".
        tapPush("{\"jumpMode\":2,\"jumpUrl\":\"" + server.filesUrl() + "pages/act.html?a=1\"}");
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityActivityDetail.class.getName(), web.getComponent().getClassName());
        assertEquals(server.filesUrl() + "pages/act.html?a=1&token=" + token + "&type=android&xd_code=XD0010",
                web.getStringExtra("WEB_URL"));
    }
}
