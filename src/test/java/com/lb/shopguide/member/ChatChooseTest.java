/*
 * Covers the chat's two choosers. The goods chooser sends every selected product into the chat.
 * The order chooser opens detail only for orders that belong to this guide. A third test clears
 * all server sessions so the chooser's request logs the guide out. openChat reaches a chat through
 * the member list and openStarted. byText finds a text and returns its nearest clickable ancestor,
 * so buttons built from a text inside a layout can be tapped.
 */
package com.lb.shopguide.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.activity.MessageDetailActivity;
import com.lb.shopguide.ui.activity.MessageDetailChooseActivity;
import com.lb.shopguide.im.session.extension.GoodsAttachment;
import com.lb.shopguide.ui.fragment.guide.goods.FragmentGoodsList;
import com.lb.shopguide.ui.fragment.guide.member.FragmentMemberList;
import com.lb.shopguide.ui.fragment.guide.order.FragmentOrderDetail;
import com.lb.shopguide.ui.fragment.guide.order.FragmentOrderList;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J19: from a chat the guide sends goods (multi-select) and looks at the member's orders. */
public class ChatChooseTest extends MemberTestBase {

    @Test
    public void sendGoodsIntoChat() throws Exception {
        // Row 0 of the member list opens that member's chat.
        ActivityController<MessageDetailActivity> chat = openChat(0);
        click(byText(chat.get().getWindow().getDecorView(), "商品"));
        // openStarted follows the activity that the chat's button started.
        ActivityController<MessageDetailChooseActivity> choose = openStarted();
        RecyclerView goods = list(waitForFragment(choose.get(), FragmentGoodsList.class));
        waitUntil("goods", () -> texts(goods).contains("连帽卫衣"));
        View send = choose.get().findViewById(R.id.tv_send_goods);
        click(send);
        // Sending with nothing selected only shows a toast and keeps the chooser open.
        assertEquals("请选择商品再发送", ShadowToast.getTextOfLatestToast());

        // Each tap toggles one row, so two products end up selected.
        click(byText(goods, "纯棉T恤"));
        click(byText(goods, "休闲运动鞋"));
        click(send);
        assertTrue(choose.get().isFinishing());
        // The chooser is closed so the chat activity is resumed and can show what was sent.
        close(choose);
        List<IMMessage> sent = ImStandIn.sessionMessages("mem1001", SessionTypeEnum.P2P);
        // One goods message is sent for each selected product. The first one is for the first
        // product tapped.
        assertEquals(2, sent.size());
        assertEquals("纯棉T恤", ((GoodsAttachment) sent.get(0).getAttachment()).getProductName());
        // The sent messages also appear in the open chat's own view.
        assertTrue(texts(chat.get().getWindow().getDecorView()).contains("休闲运动鞋"));
    }

    @Test
    public void memberOrdersOpenOnlyStaffOrders() throws Exception {
        ActivityController<MessageDetailActivity> chat = openChat(0);
        click(byText(chat.get().getWindow().getDecorView(), "订单"));
        ActivityController<MessageDetailChooseActivity> choose = openStarted();
        FragmentOrderList orders = waitForFragment(choose.get(), FragmentOrderList.class);
        waitUntil("member order", () -> texts(list(orders)).contains("敏敏(赵敏)"));
        // This member's order belongs to this guide, so tapping the row opens the detail inside
        // the chooser.
        click(row(list(orders), 0));
        FragmentOrderDetail detail = waitForFragment(choose.get(), FragmentOrderDetail.class);
        waitUntil("detail", () -> texts(detail.getView()).contains("SO20240601100000001"));
        // Both activities are closed before the next chat is opened from the member list.
        close(choose);
        close(chat);

        // 周芷若's order came from the online shop, not from this guide: it stays closed.
        chat = openChat(1);
        click(byText(chat.get().getWindow().getDecorView(), "订单"));
        choose = openStarted();
        FragmentOrderList others = waitForFragment(choose.get(), FragmentOrderList.class);
        waitUntil("online order", () -> texts(list(others)).contains("芷若(周芷若)"));
        // Tapping the row shows a toast, and no detail fragment is opened.
        click(row(list(others), 0));
        assertEquals("你无权查看该订单详情", ShadowToast.getTextOfLatestToast());
    }

    /** J7 from a chat's chooser: with the session gone from the server, 商品 logs the guide out. */
    @Test
    public void expiredSessionInTheChooserLogsOut() throws Exception {
        ActivityController<MessageDetailActivity> chat = openChat(0);
        synchronized (server.store()) {
            // Emptying the sessions makes the stored token unknown to the server, so the chooser's
            // goods request fails with an expired session.
            server.store().sessions.clear();
        }
        click(byText(chat.get().getWindow().getDecorView(), "商品"));
        ActivityController<MessageDetailChooseActivity> choose = openStarted();
        // On logout the chooser finishes, and GuideActivity is started with the logout extra.
        waitUntil("logout", () -> choose.get().isFinishing());
        ActivityController<GuideActivity> role = openStarted();
        assertTrue(role.getIntent().hasExtra("INTENT_KEY_FROM_LOGOUT"));
    }

    /** Member tab → "会员" list → tap the member at this row → chat. */
    private ActivityController<MessageDetailActivity> openChat(int member) throws Exception {
        // Index 1 is the member-list tab. The wait for a known member makes sure the rows are
        // bound before one is clicked.
        GuideMainActivity main = openMemberTab();
        RecyclerView members = list(tab(main, 1, FragmentMemberList.class));
        waitUntil("members", () -> texts(members).contains("周芷若"));
        click(row(members, member));
        return openStarted();
    }

    /**
     * This searches depth-first in child order for a TextView whose text equals the given text.
     * From that view it climbs to the first clickable view, itself included, and stops when a
     * parent is not a View. If nothing is clickable it returns the text view, and if no view
     * matches it returns null.
     */
    private static View byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = (View) v.getParent()) {
                if (v.isClickable()) return v;
                if (!(v.getParent() instanceof View)) break;
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
