/*
 * Exercises FragmentChatList, which lists ImStandIn's recent contacts. In the first test two
 * incoming texts give a badge of 2. Opening and closing the chat hides the badge, and a new
 * message shows it again with 1. The second test starts with an empty list and sends a text from a
 * chat opened through the member list. It checks that the contact appears and can be deleted. It
 * then logs in as the member and checks that the same message is recorded as incoming.
 */
package com.lb.shopguide.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.activity.MessageDetailActivity;
import com.lb.shopguide.ui.fragment.guide.member.FragmentChatList;
import com.lb.shopguide.ui.fragment.guide.member.FragmentMemberList;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J18: chats with members over the IM service's recent contacts. */
public class ChatListTest extends MemberTestBase {

    @Test
    public void unreadChatOpensAndClears() throws Exception {
        // No avatar URL is given, so the row shows only the nickname.
        ImStandIn.putUserInfo("mem1001", "赵敏", null);
        ImStandIn.receiveTextMessage("mem1001", "在吗");
        ImStandIn.receiveTextMessage("mem1001", "衣服到了吗");
        GuideMainActivity main = openMemberTab();
        RecyclerView list = list(waitForFragment(main, FragmentChatList.class));
        waitUntil("chat row", () -> texts(list).contains("衣服到了吗"));
        TextView badge = row(list, 0).findViewById(R.id.unread_number_tip);
        assertEquals("赵敏", ((TextView) row(list, 0).findViewById(R.id.tv_nickname)).getText().toString());
        // The badge counts both unread texts received above.
        assertEquals("2", badge.getText().toString());

        click(row(list, 0).findViewById(R.id.layout_root));
        ActivityController<MessageDetailActivity> opened = openStarted();
        MessageDetailActivity chat = opened.get();
        assertTrue(texts(chat.findViewById(R.id.ntb)).contains("赵敏"));
        assertTrue(texts(chat.getWindow().getDecorView()).contains("在吗"));
        // The custom notification makes the open chat show a typing toast.
        ImStandIn.receiveCustomNotification("mem1001", "{\"id\":1}");
        idle(200);
        assertEquals("对方正在输入...", ShadowToast.getTextOfLatestToast());
        close(opened);
        // Closing the chat marks the session read, and the row hides its badge with GONE rather
        // than showing 0.
        waitUntil("read", () -> row(list, 0).findViewById(R.id.unread_number_tip).getVisibility() == View.GONE);

        // A message that comes in while the list shows counts at once.
        ImStandIn.receiveTextMessage("mem1001", "在不在");
        waitUntil("new unread", () -> texts(list).contains("在不在"));
        // The count starts again from zero after the read, so one new message shows 1.
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.unread_number_tip)).getText().toString());
    }

    @Test
    public void messageToMemberJoinsRecentContacts() throws Exception {
        ImStandIn.putUserInfo("mem1002", "周芷若", null);
        GuideMainActivity main = openMemberTab();
        RecyclerView chats = list(waitForFragment(main, FragmentChatList.class));
        // No message has been exchanged yet, so the chat list shows its empty state.
        waitUntil("empty chats", () -> texts(chats).contains("暂时没有消息"));
        RecyclerView members = list(tab(main, 1, FragmentMemberList.class));
        waitUntil("members", () -> texts(members).contains("周芷若"));
        // Row 1 of the member list is the member whose info was stored above.
        click(row(members, 1));
        ActivityController<MessageDetailActivity> opened = openStarted();
        MessageDetailActivity chat = opened.get();
        View window = chat.getWindow().getDecorView();
        assertTrue(texts(chat.findViewById(R.id.ntb)).contains("周芷若"));
        // find takes the first EditText and Button in the chat window's tree, which here are the
        // input box and the send button.
        find(window, EditText.class).setText("新款到店了");
        click(find(window, Button.class));
        assertTrue(texts(window).contains("新款到店了"));
        // The sent text is the first message in the P2P session with that member.
        assertEquals("新款到店了", ImStandIn.sessionMessages("mem1002", SessionTypeEnum.P2P).get(0).getContent());
        close(opened);

        // Switching back to tab 0 lets the chat list refresh from recent contacts.
        tab(main, 0, FragmentChatList.class);
        waitUntil("recent contact", () -> texts(chats).contains("新款到店了"));
        assertTrue(texts(chats).contains("周芷若"));
        // Deleting the only contact brings back the empty-state text.
        click(row(chats, 0).findViewById(R.id.delete_layout));
        waitUntil("deleted", () -> texts(chats).contains("暂时没有消息"));

        // the member's account got it as received
        NIMClient.getService(AuthService.class).login(new LoginInfo("mem1002", "imtokenmem1002"));
        // After logging in as the member, the session keyed by ACCID is read from the member's
        // side, so the guide's message must show direction In.
        IMMessage got = ImStandIn.sessionMessages(ACCID, SessionTypeEnum.P2P).get(0);
        assertEquals("新款到店了", got.getContent());
        assertEquals(MsgDirectionEnum.In, got.getDirect());
    }

    /**
     * This checks the view itself first and then its children depth-first in order, and returns
     * the first instance of type. It returns null if nothing in the tree matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
