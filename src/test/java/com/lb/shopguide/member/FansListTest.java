/*
 * Checks the fans tab. Its rows come from the server store's fans list and are reloaded when
 * FANS_NEW or FANS_CHANGE is pushed. The test changes the store under its lock, pushes the
 * matching event and waits for the list to show the change. At the end it restores the seeded
 * fans.
 */
package com.lb.shopguide.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.fragment.guide.member.FragmentFansList;

import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J17: the guide's fans, reloaded by the FANS_NEW and FANS_CHANGE pushes. */
public class FansListTest extends MemberTestBase {

    @Test
    public void fansAndTheirPushes() {
        GuideMainActivity main = openMemberTab();
        RecyclerView list = list(tab(main, 2, FragmentFansList.class));
        waitUntil("fans", () -> texts(list).contains("路人乙"));
        assertTrue(texts(list).contains("路人甲"));
        // Only the first seeded fan is flagged as new, so the flag's visibility follows each fan's
        // isNew value.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_new_flag).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_new_flag).getVisibility());

        Map<String, Object> fan = new LinkedHashMap<>();
        fan.put("staffCode", "ST1001");
        fan.put("nickName", "路人丙");
        fan.put("isNew", true);
        List<Map<String, Object>> seeded;
        synchronized (server.store()) {
            // The seeded fans are copied before the new one is added, so the end of the test can
            // put back exactly the original list.
            seeded = new ArrayList<>(server.store().fans);
            server.store().fans.add(fan);
        }
        // The push carries an empty body, so the new row can only come from the list reloading
        // from the server.
        push(CUSTOM_MESSAGE, MESSAGE, "FANS_NEW", "{}");
        waitUntil("new fan", () -> texts(list).contains("路人丙"));

        // All fans became members: FANS_CHANGE empties the list.
        synchronized (server.store()) {
            server.store().fans.clear();
        }
        push(CUSTOM_MESSAGE, MESSAGE, "FANS_CHANGE", "{}");
        waitUntil("no fans", () -> texts(list).contains("暂时没有粉丝"));
        synchronized (server.store()) {
            // The seeded fans are put back so later tests that read the store find them again.
            server.store().fans.addAll(seeded);
        }
    }
}
