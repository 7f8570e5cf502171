/*
 * Covers the boss's secretary tab: platform activities, the four starting messages and where each
 * one leads, IM chats from a guide, and a push that refreshes the list. openSecretary waits until
 * the list holds the expected number of rows. item binds a row before it is clicked, and started
 * finds the next started activity of a given class in Robolectric's queue. Both are static so the
 * marketing tests can share them. Tests that add or flag store records undo the change, so the
 * message count stays at four.
 */
package com.lb.shopguide.bossmarket;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lb.shopguide.R;
import com.lb.shopguide.boss.BossTestBase;
import com.lb.shopguide.ui.activity.ActivityActivityDetail;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.activity.MessageDetailActivity;
import com.lb.shopguide.ui.fragment.boss.FragmentBossActivity;
import com.lb.shopguide.ui.fragment.boss.FragmentChargeInMoney;
import com.lb.shopguide.ui.fragment.boss.FragmentSecretary;
import com.lb.shopguide.ui.fragment.boss.market.FragmentActivityApply;
import com.lb.shopguide.ui.fragment.boss.market.FragmentUseTemplate;
import com.lb.shopguide.ui.fragment.guide.member.FragmentChatList;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J66 platform activities, J70 secretary message list, J71 boss IM chats. */
public class BossSecretaryTest extends BossTestBase {

    /**
     * rows is the count the list must reach, which shows that the server's messages have been
     * displayed.
     */
    private FragmentSecretary openSecretary(BossMainActivity main, int rows) {
        tab(main, 1);
        FragmentSecretary sec = waitForFragment(main, FragmentSecretary.class);
        RecyclerView rv = sec.getView().findViewById(R.id.recyclerView);
        waitUntil("messages", () -> rv.getAdapter().getItemCount() == rows);
        return sec;
    }

    /** The row at this position, scrolled into view as the user would. */
    static View item(View page, int position) {
        // Accepts either the list itself or a page that holds one under R.id.recyclerView.
        RecyclerView rv = page instanceof RecyclerView ? (RecyclerView) page : page.findViewById(R.id.recyclerView);
        rv.scrollToPosition(position);
        // findViewHolderForAdapterPosition returns holders only for laid-out rows, so the list is
        // measured and laid out at 480 × 4000 px after scrolling. A position without a holder
        // would throw a NullPointerException on the line below.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Takes intents off the started-activity queue until one for type turns up. Intents with no
     * component or of another class are discarded and are gone for later calls. Returns null once
     * the queue is empty.
     */
    static Intent started(Class<?> type) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && (next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName())));
        return next;
    }

    private void back(BossMainActivity main) {
        // The idle lets the fragment pop finish before the next tap.
        main.onBackPressed();
        idle(300);
    }

    @Test
    public void platformActivities() {
        BossMainActivity main = openBossHome();
        FragmentSecretary sec = openSecretary(main, 4);
        click(sec.getView().findViewById(R.id.layout_activity));
        FragmentBossActivity page = top(main, FragmentBossActivity.class);
        ViewGroup hot = page.getView().findViewById(R.id.layout_activity_hot);
        // The server has one hot activity and one past activity; the test waits until the hot one
        // has been added.
        waitUntil("activities", () -> hot.getChildCount() == 1);
        assertEquals(1, ((ViewGroup) page.getView().findViewById(R.id.layout_activity_history)).getChildCount());
        // With activities present, the content is shown and the empty view stays hidden.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.layout_whole_mine).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.layout_empty).getVisibility());

        click(hot.getChildAt(0).findViewById(R.id.iv_activity));
        String url = started(ActivityActivityDetail.class).getStringExtra("WEB_URL");
        // Tapping the image starts ActivityActivityDetail with the activity page's URL, the
        // session token and the android type.
        assertTrue(url, url.endsWith("pages/ba01.html?token=" + TOKEN + "&type=android"));
    }

    @Test
    public void eachMessageOpensItsPage() {
        BossMainActivity main = openBossHome();
        FragmentSecretary sec = openSecretary(main, 4);
        // Row 1 is a store's activity application.
        assertTrue(texts(item(sec.getView(), 1)).contains("乐步西湖店申请开展新人专享券活动"));

        click(item(sec.getView(), 0)); // 312 balance low → recharge
        top(main, FragmentChargeInMoney.class);
        back(main);
        click(item(sec.getView(), 1)); // 341 application → agree/refuse page
        FragmentActivityApply apply = top(main, FragmentActivityApply.class);
        back(main);
        click(item(sec.getView(), 2)); // 332 advice → use the template, the advice is read
        top(main, FragmentUseTemplate.class);
        // The server writes the read flag as the advice page opens, so the test polls it under the
        // store's monitor.
        waitUntil("advice read", () -> {
            synchronized (server.store()) {
                return Boolean.TRUE.equals(server.store().suggestions.get(0).get("read"));
            }
        });
        back(main);
        click(item(sec.getView(), 3)); // other types → their H5 page with the token
        Intent h5 = started(ActivityActivityDetail.class);
        assertTrue(h5.getStringExtra("WEB_URL").endsWith("pages/notice.html?token=" + TOKEN + "&type=android"));
        // The notice page also receives its title in WEB_TITLE.
        assertEquals("平台公告", h5.getStringExtra("WEB_TITLE"));

        // ignoring a message closes it on the server
        click(item(sec.getView(), 0).findViewById(R.id.iv_ignore));
        RecyclerView rv = sec.getView().findViewById(R.id.recyclerView);
        // Ignoring row 0 drops the list from 4 to 3 rows once the server marks the message closed.
        waitUntil("closed", () -> rv.getAdapter().getItemCount() == 3);
        synchronized (server.store()) {
            assertEquals(true, server.store().bossMessages.get(0).get("closed"));
            // Removing the flag puts the message back among the four rows that the other tests
            // expect.
            server.store().bossMessages.get(0).remove("closed");
        }
    }

    @Test
    public void unreadChatsJumpToSecretaryAndOpenTheChat() {
        // a guide writes from the guide's account on this device; the boss logs in again and has it unread
        NIMClient.getService(AuthService.class).login(new LoginInfo("sgst1001", "imtokenst1001abc"));
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage("bossmc1001", SessionTypeEnum.P2P, "老板，新品到了"), false);
        NIMClient.getService(AuthService.class).login(new LoginInfo("bossmc1001", "imtokenboss1001abc"));
        BossMainActivity main = openBossHome();
        // unread IM contacts at start select the secretary tab by themselves
        FragmentSecretary sec = waitForFragment(main, FragmentSecretary.class);
        waitUntil("unread row", () -> texts(sec.getView()).contains("您有1条未读消息"));
        // The page's count view shows the single unread message.
        assertTrue(texts(sec.getView().findViewById(R.id.msgview)).contains("1"));

        // the unread row's "check" opens the chat list, and a contact its chat
        click(item(sec.getView(), 0).findViewById(R.id.tv_msg_check));
        FragmentChatList list = top(main, FragmentChatList.class);
        RecyclerView contacts = list.getView().findViewById(R.id.recyclerView);
        // The one contact is the guide account that sent the message.
        waitUntil("contacts", () -> contacts.getAdapter().getItemCount() == 1);
        click(item(contacts, 0).findViewById(R.id.layout_root));
        // The app starts the chat activity; start builds it from that same intent so its extra and
        // shown messages can be checked.
        MessageDetailActivity chat = start(MessageDetailActivity.class, started(MessageDetailActivity.class));
        assertEquals("sgst1001", chat.getIntent().getStringExtra("account"));
        waitUntil("message shown", () -> texts(chat.getWindow().getDecorView()).contains("老板，新品到了"));

        // customer service opens the latest conversation directly
        main.onBackPressed();
        idle(300);
        click(sec.getView().findViewById(R.id.layout_customer_service));
        // The latest conversation is the guide's, so customer service opens that account.
        assertEquals("sgst1001", started(MessageDetailActivity.class).getStringExtra("account"));
    }

    @Test
    public void assistantPushRefreshesSecretaryAndItsNotificationOpensIt() {
        BossMainActivity main = openBossHome();
        FragmentSecretary sec = openSecretary(main, 4);
        // Switching to tab 0 takes the secretary off screen, so only the push below can refresh
        // it.
        tab(main, 0);
        synchronized (server.store()) {
            // BM09 is a copy of the fourth message with a new code and title, which makes five
            // rows once the list reloads.
            Map<String, Object> msg = new java.util.HashMap<>(server.store().bossMessages.get(3));
            msg.put("appMsgCode", "BM09");
            msg.put("msgTitle", "新活动上线");
            server.store().bossMessages.add(msg);
        }
        // A JPush received broadcast whose extras name BOSS_ASSISTANT makes the app reload the
        // secretary list.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.ALERT", "您有新的小秘书消息", "{\"boss\":\"BOSS_ASSISTANT\"}");
        RecyclerView rv = sec.getView().findViewById(R.id.recyclerView);
        waitUntil("pushed message listed", () -> rv.getAdapter().getItemCount() == 5);
        synchronized (server.store()) {
            // The added message is removed at once, which keeps the count at four for later tests.
            server.store().bossMessages.remove(4);
        }

        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push also posted a notification. Its content intent must carry NOTIFICATION_TARGET
        // 2; the default of 0 makes a missing extra fail the check.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您有新的小秘书消息", shadowOf(n).getContentText());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(2, open.getIntExtra("NOTIFICATION_TARGET", 0));
        // Starting the main activity with that intent selects the secretary tab, so the fragment
        // is shown rather than hidden.
        BossMainActivity again = start(BossMainActivity.class, open);
        FragmentSecretary shown = waitForFragment(again, FragmentSecretary.class);
        assertFalse(shown.isHidden());
    }
}
