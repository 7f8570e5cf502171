/*
 * Follows a product message from an incoming chat to the product page. The member's nickname and a
 * custom message with a GoodsAttachment are queued in ImStandIn before the home screen opens, so
 * the feed's chat card can show both. Each step waits for the next screen's text before acting,
 * because loading is asynchronous. The chat card and the goods message are found by a text inside
 * them and clicked through their parent row. The test ends by checking that the detail page's back
 * button finishes the goods activity.
 */
package com.lb.shopguide.home;

import android.view.View;

import com.lb.shopguide.R;
import com.lb.shopguide.im.session.extension.GoodsAttachment;
import com.lb.shopguide.ui.activity.GoodsDetailActivity;
import com.lb.shopguide.ui.activity.MessageDetailActivity;
import com.lb.shopguide.ui.fragment.guide.goods.FragmentGoodsDetail;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J15: a member sends a product in chat; the guide opens the chat from the home card and taps the product. */
public class ChatGoodsTest extends GuideHomeTestBase {

    @Test
    public void productInChatOpensDetail() {
        // The nickname has to be stored before the message arrives, because the card is later
        // found by this nickname.
        ImStandIn.putUserInfo("mem1001", "赵敏", server.filesUrl() + "img/m1.png");
        ImStandIn.receiveCustomMessage("mem1001", "[商品]纯棉T恤",
                new GoodsAttachment("P1001", "纯棉T恤", server.filesUrl() + "img/p1001.png", "89.00"));
        openHome();
        View feed = home.getView();
        waitUntil("chat card", () -> texts(feed).contains("[商品]纯棉T恤"));
        View card = (View) withText(feed, "赵敏").getParent();
        click(withText(card, "查看详情"));

        MessageDetailActivity chat = followStartedActivity();
        waitUntil("goods message", () -> texts(chat.getWindow().getDecorView()).contains("￥89.00"));
        click((View) withText(chat.getWindow().getDecorView(), "纯棉T恤").getParent());

        GoodsDetailActivity goods = followStartedActivity();
        FragmentGoodsDetail detail = waitForFragment(goods, FragmentGoodsDetail.class);
        waitUntil("detail", () -> texts(detail.getView()).contains("纯棉T恤"));
        String shown = texts(detail.getView());
        // Delivery mode and colour options are not among the values passed to the attachment
        // above, so they must come from the server's product data.
        assertTrue(shown, shown.contains("自提") && shown.contains("红色") && shown.contains("白色"));
        click(detail.getView().findViewById(R.id.iv_back));
        assertTrue(goods.isFinishing());
    }
}
