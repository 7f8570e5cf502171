/*
 * Exercises the boss's marketing pages: templates, activity advice and staff activity
 * applications. openMarketing reaches the marketing page through the secretary list and the
 * template web page; pageCalls invokes that page's script handlers directly on its BridgeWebView.
 * resetMarketing trims the store back to its starting records, and each test then adds a copy of a
 * record so there are two of a kind. Rows are read with BossSecretaryTest.item, which lays out the
 * list so each row's view exists before it is used.
 */
package com.lb.shopguide.bossmarket;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lb.shopguide.R;
import com.lb.shopguide.boss.BossTestBase;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.fragment.boss.FragmentSecretary;
import com.lb.shopguide.ui.fragment.boss.market.FragmentActivityAdvice;
import com.lb.shopguide.ui.fragment.boss.market.FragmentActivityApply;
import com.lb.shopguide.ui.fragment.boss.market.FragmentActivityIntroduce;
import com.lb.shopguide.ui.fragment.boss.market.FragmentHistoryApply;
import com.lb.shopguide.ui.fragment.boss.market.FragmentMarketMyActivity;
import com.lb.shopguide.ui.fragment.boss.market.FragmentMarketTemplate;
import com.lb.shopguide.ui.fragment.boss.market.FragmentMarketing;
import com.lb.shopguide.ui.fragment.boss.market.FragmentUseTemplate;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lb.shopguide.bossmarket.BossSecretaryTest.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J67 marketing templates, J68 adjustment advice, J69 staff activity applications. */
public class BossMarketingTest extends BossTestBase {

    @Before
    public void resetMarketing() {
        // Records added by a test sit after the starting ones and are trimmed here. The first
        // application goes back to status 0 and the first advice back to unread, so the pending
        // count and the advice dot start out the same in every test.
        synchronized (server.store()) {
            List<Map<String, Object>> apps = server.store().applications;
            while (apps.size() > 2) apps.remove(2);
            apps.get(0).put("applyStatus", 0);
            while (server.store().myActivities.size() > 1) server.store().myActivities.remove(1);
            while (server.store().suggestions.size() > 1) server.store().suggestions.remove(1);
            server.store().suggestions.get(0).put("read", false);
        }
    }

    /** Secretary → advice message → template page, whose "go to my activities" opens the marketing page. */
    private FragmentMarketing openMarketing(BossMainActivity main) {
        // Tab 1 is the secretary. Its four starting messages put the advice message at row 2, and
        // opening that message shows the template page.
        tab(main, 1);
        FragmentSecretary sec = waitForFragment(main, FragmentSecretary.class);
        RecyclerView rv = sec.getView().findViewById(R.id.recyclerView);
        waitUntil("messages", () -> rv.getAdapter().getItemCount() == 4);
        click(item(sec.getView(), 2));
        // Calling goToMyActivity, as the page's script would, leaves the marketing page on top.
        pageCalls(top(main, FragmentUseTemplate.class), "goToMyActivity");
        return top(main, FragmentMarketing.class);
    }

    /** The template page's script calls one of the handlers the app registered. */
    private void pageCalls(android.support.v4.app.Fragment page, String handler) {
        ((BridgeWebView) page.getView().findViewById(R.id.webview)).handleMessage(handler, null, null);
        // The handler is called with no data and no callback. The idle lets the page change it
        // starts finish before the caller looks for the next fragment.
        idle(500);
    }

    private static View tabAt(FragmentMarketing m, int i) {
        // The tab strip's first child holds one view per tab, so i picks the tab. In these tests,
        // child 1 of a tab is the new-advice dot.
        return ((ViewGroup) ((ViewGroup) m.getView().findViewById(R.id.stb_market)).getChildAt(0)).getChildAt(i);
    }

    @Test
    public void templatesAdviceAndNewAdviceDot() {
        synchronized (server.store()) { // a second advice arrives, still unread after the first is opened
            // The copy keeps the first advice's template and store codes and changes only its id
            // and store name.
            Map<String, Object> advice = new HashMap<>(server.store().suggestions.get(0));
            advice.put("msgId", "SG02");
            advice.put("storeName", "乐步西湖店");
            server.store().suggestions.add(advice);
        }
        BossMainActivity main = openBossHome();
        FragmentMarketing marketing = openMarketing(main);
        FragmentMarketTemplate templates = waitForFragment(main, FragmentMarketTemplate.class);
        waitUntil("advice dot", () -> texts(templates.getView()).contains("您有新的活动建议，点击立即查看"));
        // The dot on tab 0 is shown while advice is unread.
        assertEquals(View.VISIBLE, ((ViewGroup) tabAt(marketing, 0)).getChildAt(1).getVisibility());
        click(tabAt(marketing, 0));
        assertTrue(texts(templates.getView()).contains("新人专享券"));

        // J68: the advice page lists all advice and marks it read; the dot goes
        click(templates.getView().findViewById(R.id.rl_advice));
        FragmentActivityAdvice advice = top(main, FragmentActivityAdvice.class);
        // Both the starting advice and the copy are listed. The template page's banner loses its
        // new-advice wording once the read state comes back from the server.
        waitUntil("advice list", () -> ((RecyclerView) advice.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        waitUntil("dot gone", () -> texts(templates.getView()).contains("活动建议") && !texts(templates.getView()).contains("您有新的"));
        assertEquals(View.GONE, ((ViewGroup) tabAt(marketing, 0)).getChildAt(1).getVisibility());
        assertTrue(texts(item(advice.getView(), 1)).contains("乐步西湖店"));
        click(item(advice.getView(), 1).findViewById(R.id.tv_use_advice));
        FragmentUseTemplate use = top(main, FragmentUseTemplate.class);
        // Using the copied advice passes TP03 and SD1002, the codes it shares with the starting
        // advice.
        assertEquals("TP03", use.getArguments().getString("TEMPLATE_CODE"));
        assertEquals("SD1002", use.getArguments().getString("STORE_CODE"));
        // backToPrePage returns to the advice page, and the back press after it returns to the
        // templates.
        pageCalls(use, "backToPrePage");
        top(main, FragmentActivityAdvice.class);
        main.onBackPressed();
        idle(300);

        // J67: use a template from the list; the page leads on to my activities
        click(item(templates.getView(), 1).findViewById(R.id.tv_use_template));
        FragmentUseTemplate tp = top(main, FragmentUseTemplate.class);
        // Row 1 of the template list is TP01.
        assertEquals("TP01", tp.getArguments().getString("TEMPLATE_CODE"));
        pageCalls(tp, "goToMyActivity");
        top(main, FragmentMarketing.class);
        waitForFragment(main, FragmentMarketMyActivity.class);
        // Page 1 of the marketing pager is my activities.
        assertEquals(1, ((android.support.v4.view.ViewPager) marketing.getView().findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void applicationsAgreeRefuseAndHistory() {
        synchronized (server.store()) {
            // AP03 is copied from AP01 after the reset set AP01's status to 0, so two rows wait
            // for review.
            Map<String, Object> second = new HashMap<>(server.store().applications.get(0));
            second.put("applyCode", "AP03");
            second.put("storeName", "乐步滨江店");
            server.store().applications.add(second);
        }
        BossMainActivity main = openBossHome();
        openMarketing(main);
        FragmentMarketMyActivity mine = waitForFragment(main, FragmentMarketMyActivity.class);
        RecyclerView applies = mine.getView().findViewById(R.id.recyclerViewApply);
        waitUntil("applications", () -> applies.getAdapter().getItemCount() == 2);
        assertTrue(texts(item(applies, 0)).contains("去审核"));

        // refuse AP01
        click(item(applies, 0).findViewById(R.id.layout_check));
        FragmentActivityApply apply = top(main, FragmentActivityApply.class);
        click(apply.getView().findViewById(R.id.tv_refuse));
        // Refusing removes AP01 from the pending list, which leaves AP03 at row 0.
        waitUntil("refused", () -> applies.getAdapter().getItemCount() == 1);
        // agree AP03: the success dialog counts down into my activities
        click(item(applies, 0).findViewById(R.id.layout_check));
        apply = top(main, FragmentActivityApply.class);
        click(apply.getView().findViewById(R.id.tv_agree));
        // The success dialog is added under FragmentActivityApply's class name as its tag.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(FragmentActivityApply.class.getName());
        waitUntil("dialog", () -> dialog.getView() != null);
        // sent to the background, the countdown waits and starts again on return
        controllerOf(main).pause().stop();
        idle(4000);
        // After 4000 ms with the activity stopped, the dialog is still added, so the countdown did
        // not finish in the background.
        assertTrue(dialog.isAdded());
        controllerOf(main).start().resume();
        // After resuming, the countdown closes the dialog. My activities then lists the starting
        // activity plus the new one.
        waitUntil("countdown", () -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
        RecyclerView activities = mine.getView().findViewById(R.id.recyclerViewMyActivity);
        waitUntil("new activity", () -> activities.getAdapter().getItemCount() == 2);
        synchronized (server.store()) {
            // The refused AP01 is stored with status 2, and the agreed AP03, at index 2, with
            // status 1.
            assertEquals(2, server.store().applications.get(0).get("applyStatus"));
            assertEquals(1, server.store().applications.get(2).get("applyStatus"));
        }

        click(mine.getView().findViewById(R.id.tv_history_apply));
        FragmentHistoryApply history = top(main, FragmentHistoryApply.class);
        // History lists three rows, including the two applications just decided.
        waitUntil("history", () -> ((RecyclerView) history.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        String shown = texts(item(history.getView(), 0)) + texts(item(history.getView(), 2));
        assertTrue(shown, shown.contains("已拒绝") && shown.contains("已同意") && shown.contains("申请时间："));
        main.onBackPressed();
        idle(300);

        click(item(activities, 0).findViewById(R.id.layout_detail));
        FragmentActivityIntroduce intro = top(main, FragmentActivityIntroduce.class);
        // Opening an activity's detail passes its image URL in the fragment's arguments.
        assertTrue(intro.getArguments().getString("IMAGE_URL").endsWith("img/ad2.png"));
    }
}
