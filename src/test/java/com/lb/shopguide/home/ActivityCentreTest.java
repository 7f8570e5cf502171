/*
 * Checks the guide home's activity list: a row opens the activity's web page with the session
 * token, and an empty server list shows the empty view.
 */
package com.lb.shopguide.home;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.activity.ActivityActivityDetail;
import com.lb.shopguide.ui.fragment.guide.FragmentActivityList;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J11: the home "activity" entry lists the server's activities; a tap opens the activity page with the session token. */
public class ActivityCentreTest extends GuideHomeTestBase {

    @Test
    public void opensActivityPage() {
        openHome();
        click(home.getView().findViewById(R.id.tv_activity));
        FragmentActivityList list = waitForFragment(main, FragmentActivityList.class);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // The server lists two activities, and row 1 is the second of them.
        waitUntil("activities", () -> rows.getChildCount() == 2);

        click(rows.getChildAt(1));
        ActivityActivityDetail page = followStartedActivity();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(server.filesUrl() + "pages/ga02.html?token=" + token + "&type=android", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void noActivitiesShowsEmptyView() {
        List<Map<String, Object>> saved;
        // The list is copied, cleared and restored in the finally block, so a failed wait still
        // leaves the activities in place for other tests.
        synchronized (server.store()) {
            saved = new ArrayList<>(server.store().guideActivities);
            server.store().guideActivities.clear();
        }
        try {
            openHome();
            // The icon opens the same list as the label used in the other test.
            click(home.getView().findViewById(R.id.iv_activity));
            FragmentActivityList list = waitForFragment(main, FragmentActivityList.class);
            waitUntil("empty view", () -> texts(list.getView()).contains("暂时没有活动"));
        } finally {
            synchronized (server.store()) {
                server.store().guideActivities.addAll(saved);
            }
        }
    }
}
