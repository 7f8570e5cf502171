/*
 * Drives the guide's member tab against the server's store. The first test checks which members
 * are listed and their new-member flags, then checks that tapping the phone icon starts a dial
 * intent and tapping a row starts a chat screen. The second test edits the store while holding its
 * lock, then sends a custom IM push and waits for the list to reload. It ends with a member
 * search. Both tests start from openMemberTab, switch the pager to page 1, and poll with waitUntil
 * because loads finish asynchronously.
 */
package com.lb.shopguide.member;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.shopguide.R;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.activity.MessageDetailActivity;
import com.lb.shopguide.ui.fragment.guide.FragmentSearch;
import com.lb.shopguide.ui.fragment.guide.member.FragmentMemberList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: the guide's own members — list, call, chat, search, and reloads on staff pushes. */
public class MemberListTest extends MemberTestBase {

    @Test
    public void listCallAndChat() throws Exception {
        GuideMainActivity main = openMemberTab();
        RecyclerView list = list(tab(main, 1, FragmentMemberList.class));
        // The assertions below read row texts, so they only run once the list has loaded; before
        // that the adapter is still empty.
        waitUntil("members", () -> texts(list).contains("周芷若"));
        String shown = texts(list);
        // Name and mobile number are on consecutive lines of one row, and texts joins them with a
        // newline.
        assertTrue(shown.contains("赵敏\n13700000001"));
        // A member bound to another staff code must not appear, which shows the list is filtered
        // to this guide.
        assertFalse("another guide's member", shown.contains("小昭"));
        // Rows are looked up by adapter position, which only works because the base config's tall
        // screen lays out every row.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_new_flag).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_new_flag).getVisibility());

        click(row(list, 0).findViewById(R.id.iv_phone));
        // getNextStartedActivity removes the queued intent as it reads it, so the dial intent is
        // consumed here.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000001", dial.getDataString());

        click(row(list, 1));
        // openStarted builds the chat from the intent the row tap queued and records it, so the
        // base class closes it after the test.
        MessageDetailActivity chat = this.<MessageDetailActivity>openStarted().get();
        // The chat receives the member's IM account as its extra, not the member code.
        assertEquals("mem1002", chat.getIntent().getStringExtra("account"));
    }

    @Test
    public void searchAndReloadOnPushes() {
        GuideMainActivity main = openMemberTab();
        FragmentMemberList members = tab(main, 1, FragmentMemberList.class);
        RecyclerView list = list(members);
        waitUntil("members", () -> texts(list).contains("周芷若"));

        // The boss moves 小昭 to this guide; the CHANGE_STAFF push reloads the list.
        synchronized (server.store()) {
            // The store is changed while holding its lock, as every write in these tests is, and
            // before the push that makes the screen refetch.
            server.store().member("MB1003").staffCode = "ST1001";
        }
        // The push carries the moved member's IM account as JSON; the wait only checks that the
        // reloaded list now contains that member.
        push(CUSTOM_MESSAGE, MESSAGE, "CHANGE_STAFF", "{\"accid\":\"mem1003\"}");
        waitUntil("moved member", () -> texts(list).contains("小昭"));
        // A member bound elsewhere disappears on BIND_STAFF, a fan turned member appears on FANS_CHANGE.
        synchronized (server.store()) {
            // Rebinding the member to ST1002 before BIND_STAFF makes the reload drop the row.
            server.store().member("MB1003").staffCode = "ST1002";
        }
        push(CUSTOM_MESSAGE, MESSAGE, "BIND_STAFF", "{}");
        waitUntil("member gone", () -> !texts(list).contains("小昭"));
        // A new member with this guide's staff code is added to the store; the FANS_CHANGE push
        // then makes it appear.
        Store.Member fan = new Store.Member();
        fan.memberCode = "MB1009";
        fan.appUserCode = "mem1009";
        fan.trueName = "路人甲";
        fan.mobileNum = "13700000009";
        fan.storeCode = "SD1001";
        fan.staffCode = "ST1001";
        synchronized (server.store()) {
            server.store().members.add(fan);
        }
        push(CUSTOM_MESSAGE, MESSAGE, "FANS_CHANGE", "{}");
        waitUntil("new member", () -> texts(list).contains("路人甲"));

        click(members.getView().findViewById(R.id.layout_search));
        FragmentSearch search = waitForFragment(main, FragmentSearch.class);
        click(search.getView().findViewById(R.id.tv_search));
        // Tapping search with an empty field only shows this toast.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) search.getView().findViewById(R.id.et_search)).setText("路人");
        // The search uses part of the new member's name; its results must contain that member's
        // number and must not contain other members.
        click(search.getView().findViewById(R.id.tv_search));
        RecyclerView found = list(search);
        waitUntil("search result", () -> texts(found).contains("13700000009"));
        assertFalse(texts(found).contains("赵敏"));
    }
}
