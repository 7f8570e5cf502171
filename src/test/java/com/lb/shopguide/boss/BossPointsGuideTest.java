/*
 * Walks the boss's novice guide from the secretary tab. The current step follows the server's
 * data, so each test first resets every shop's point money and every staff member's active flag
 * under the store lock. No active staff gives step 2 (card "2/4"), and active staff with no ratio
 * gives step 3 (card "3/4"). openGuide goes home → secretary → the first guidance card, and keeps
 * the secretary fragment in a field for the final check. One test moves from step 2 to step 3 by
 * adding staff; the other finishes step 3 by setting a point ratio and checks that the guide
 * closes.
 */
package com.lb.shopguide.boss;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lb.shopguide.R;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.fragment.boss.FragmentAddEditShopManager;
import com.lb.shopguide.ui.fragment.boss.FragmentBossHome;
import com.lb.shopguide.ui.fragment.boss.FragmentPointPercent;
import com.lb.shopguide.ui.fragment.boss.FragmentRookieGuide;
import com.lb.shopguide.ui.fragment.boss.FragmentSecretary;
import com.lb.shopguide.ui.fragment.boss.FragmentStoreDetail;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J62 novice guide from the server's guidance (steps 2 and 3, moved on by the Rookie* events), leading into J61 points ratio per store (DialogSetPointConfig). */
@Config(qualifiers = "w400dp-h1400dp")
public class BossPointsGuideTest extends BossTestBase {

    /**
     * Reads one shop's point money under the store lock; the waits poll it until the server has
     * stored the dialog's value.
     */
    private int pointMoney(String storeCode) {
        synchronized (server.store()) {
            return server.store().shop(storeCode).pointMoney;
        }
    }

    /**
     * Set by openGuide, so it is only valid after that has run in the same test.
     */
    private FragmentSecretary secretary;

    /** Secretary tab → the guidance card on top → the guide page. */
    private FragmentRookieGuide openGuide(String card) {
        FragmentBossHome home = waitForFragment(openBossHome(), FragmentBossHome.class);
        click(home.getView().findViewById(R.id.layout_secretary));
        secretary = waitForFragment(boss, FragmentSecretary.class);
        RecyclerView cards = secretary.getView().findViewById(R.id.recyclerView);
        // The card is matched by its step text, such as "2/4", because the list fills in later;
        // the card clicked is always the first child.
        waitUntil("guidance card", () -> cards.getChildCount() > 0 && texts(secretary.getView()).contains(card));
        click(cards.getChildAt(0));
        return waitForFragment(boss, FragmentRookieGuide.class);
    }

    @Test
    public void stepTwoOpensFirstStoreAndANewGuideMovesTheGuideOn() {
        synchronized (server.store()) {
            for (Store.Shop s : server.store().stores) s.pointMoney = 0;
            for (Store.Staff f : server.store().staff) f.active = false;
        }
        FragmentRookieGuide guide = openGuide("2/4");
        ViewGroup steps = guide.getView().findViewById(R.id.layout_guide_step);
        // Gives the step rows time to be laid out and bound before one is clicked.
        idle(500);
        // Child 1 is step 2, the current step here, which opens the first store's detail with no
        // staff.
        click(steps.getChildAt(1).findViewById(R.id.layout_step_content));
        FragmentStoreDetail store = waitForFragment(boss, FragmentStoreDetail.class);
        waitUntil("first store, no staff", () -> texts(store.getView()).contains("乐步西湖店") && texts(store.getView()).contains("暂无员工信息"));
        click(store.getView().findViewById(R.id.layout_add_shop_manager));
        View page = waitForFragment(boss, FragmentAddEditShopManager.class).getView();
        ((EditText) page.findViewById(R.id.et_manager_nickname)).setText("小吴");
        ((EditText) page.findViewById(R.id.et_manager_realname)).setText("吴芳");
        ((EditText) page.findViewById(R.id.et_manager_phone)).setText("13800000011");
        click(page.findViewById(R.id.tv_add_shop_manager));
        // Saving returns to the store detail, which lists the new member as real name followed by
        // the nickname in brackets.
        waitUntil("staff listed", () -> store.isSupportVisible() && texts(store.getView()).contains("吴芳(小吴)"));
        boss.onBackPressed();
        waitUntil("guide shown", guide::isSupportVisible);
        // the guide has moved on to step 3: now that row opens its page
        click(((ViewGroup) guide.getView().findViewById(R.id.layout_guide_step)).getChildAt(2).findViewById(R.id.layout_step_content));
        waitForFragment(boss, FragmentPointPercent.class);
    }

    @Test
    public void rookieGuideLeadsToPointRatio() {
        synchronized (server.store()) {
            for (Store.Shop s : server.store().stores) s.pointMoney = 0;
            for (Store.Staff f : server.store().staff) f.active = true;
        }
        FragmentRookieGuide guide = openGuide("3/4");
        ViewGroup steps = guide.getView().findViewById(R.id.layout_guide_step);
        // The guide always lists four step rows, with the first step at index 0.
        assertEquals(4, steps.getChildCount());
        assertTrue(texts(steps), texts(steps).contains("第三步：积分设置") && texts(steps).contains("第一步：开设门店"));

        // only the current step (3) opens its page
        click(steps.getChildAt(0).findViewById(R.id.layout_step_content));
        // A step that is not current opens nothing, so the guide stays on top.
        assertTrue(guide.isSupportVisible());
        click(steps.getChildAt(2).findViewById(R.id.layout_step_content));
        FragmentPointPercent points = waitForFragment(boss, FragmentPointPercent.class);
        RecyclerView rows = points.getView().findViewById(R.id.recyclerView);
        // Both stores show a ratio of 0 after the reset, as 0元=1积分.
        waitUntil("stores", () -> rows.getChildCount() == 2);
        assertTrue(texts(rows).contains("乐步西湖店") && texts(rows).contains("0元=1积分"));

        // The first row's settings button opens the ratio dialog. An empty amount and 0 are each
        // refused with their own toast before 20 is accepted.
        click(rows.getChildAt(0).findViewById(R.id.tv_settings));
        View dialog = dialogView();
        click(dialog.findViewById(R.id.tv_sure));
        assertEquals("请先输入金额", toast());
        ((EditText) dialog.findViewById(R.id.et_point_config)).setText("0");
        click(dialog.findViewById(R.id.tv_sure));
        assertEquals("请输入正确的金额", toast());
        ((EditText) dialog.findViewById(R.id.et_point_config)).setText("20");
        click(dialog.findViewById(R.id.tv_sure));
        // SD1001 is the store in the first row.
        waitUntil("ratio saved", () -> pointMoney("SD1001") == 20);
        waitUntil("row shows it", () -> texts(rows).contains("20元=1积分"));

        // the guide is now finished: going back closes it as well
        boss.onBackPressed();
        // Closing can show up as detached, removing or no longer added, so any one of them counts.
        waitUntil("guide closed", () -> guide.isDetached() || guide.isRemoving() || !guide.isAdded());
        // The secretary page drops the points card once the guide is done.
        waitUntil("card gone", () -> !texts(secretary.getView()).contains("积分设置"));
    }
}
