/*
 * Checks the guide's home feed against the server's shared store. A per-test reset returns the
 * rob-order to no staff and clears every message's handled flag. One test robs the order and reads
 * an order-update card, then checks that the store now records both. The other gives the order to
 * another guide first, so the rob is refused, and then checks the web page started by the
 * recommendation card. Each store read or write locks the store object.
 */
package com.lb.shopguide.home;

import android.view.View;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.fragment.guide.order.FragmentOrderDetail;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J9: the home feed shows the server's message cards; robbing an order and reading an update go back to the server. */
public class HomeFeedTest extends GuideHomeTestBase {

    /**
     * This is the order behind the feed's rob card; both tests read or set its staffCode.
     */
    private static final String ROB_ORDER = "AO20240610120000001";

    /**
     * JUnit runs this after the base class's session setup. Both tests change the order owner and
     * the handled flags, so without this reset the next test would start with the order taken or a
     * message already read.
     */
    @Before
    public void resetFeed() {
        synchronized (server.store()) {
            server.store().order(ROB_ORDER).staffCode = null;
            for (Map<String, Object> m : server.store().homeMessages) m.remove("handled");
        }
    }

    @Test
    public void robOrderAndReadUpdate() {
        openHome();
        View feed = home.getView();
        waitUntil("home cards", () -> texts(feed).contains("立即抢单"));
        String shown = texts(feed);
        assertTrue(shown, shown.contains("连带销售的秘诀") && shown.contains("资深导师：陈老师"));
        assertTrue(shown, shown.contains("来自芷若的订单") && shown.contains("修身牛仔裤"));

        click(withText(feed, "立即抢单"));
        // A successful rob shows its toast, and the store must then name this guide as owner.
        waitUntil("robbed", () -> "抢单成功".equals(toast()));
        synchronized (server.store()) {
            assertEquals(STAFF, server.store().order(ROB_ORDER).staffCode);
        }
        // After the rob the card leaves the feed, so its button text disappears.
        waitUntil("rob card gone", () -> !texts(feed).contains("立即抢单"));

        // the order-update card: its detail button marks the message read and opens the order
        View updateCard = (View) scrollTo(home.getView().findViewById(R.id.recyclerView), "来自敏敏的订单").getParent();
        click(withText(updateCard, "查看详情"));
        FragmentOrderDetail detail = waitForFragment(main, FragmentOrderDetail.class);
        // The app reports the read to the server, which sets handled on HM04. This happens
        // alongside opening the order detail, so it is awaited separately.
        waitUntil("message read", () -> handled("HM04"));
        waitUntil("order detail", () -> texts(detail.getView()).contains("纯棉T恤"));
    }

    @Test
    public void robbedOrderRefusedAndRecommendationOpens() {
        openHome();
        View feed = home.getView();
        waitUntil("home cards", () -> texts(feed).contains("立即抢单"));
        // The feed has already loaded with the button shown, so the server's refusal is what the
        // app must handle.
        synchronized (server.store()) {
            server.store().order(ROB_ORDER).staffCode = "ST1002";
        }
        click(withText(feed, "立即抢单"));
        waitUntil("refusal shown", () -> "该订单已被其他导购抢走".equals(toast()));
        synchronized (server.store()) {
            assertEquals("ST1002", server.store().order(ROB_ORDER).staffCode);
        }
        // A refused rob must leave HM03 without a handled flag.
        assertFalse(handled("HM03"));

        // the recommendation card opens its page with the session token
        View recommend = (View) withText(feed, "2024-06-02 09:00:00").getParent();
        click(withText(recommend, "查看详情"));
        android.content.Intent page = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        // The URL is the files URL plus the page path, then the session token and type=android as
        // query parameters.
        assertEquals(server.filesUrl() + "pages/rec.html?token=" + token + "&type=android", page.getStringExtra("WEB_URL"));
        assertEquals("本周爆款推荐", page.getStringExtra("WEB_TITLE"));
    }

    /**
     * Finds the message whose msgCode matches and returns true only when its handled value is
     * Boolean.TRUE. A missing flag, such as after resetFeed, gives false, and so does an unknown
     * code.
     */
    private boolean handled(String msgCode) {
        synchronized (server.store()) {
            for (Map<String, Object> m : server.store().homeMessages) {
                if (msgCode.equals(m.get("msgCode"))) return Boolean.TRUE.equals(m.get("handled"));
            }
        }
        return false;
    }
}
