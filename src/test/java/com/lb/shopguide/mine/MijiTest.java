package com.lb.shopguide.mine;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.lb.shopguide.R;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.event.guide.StartBrotherEvent;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.fragment.guide.miji.FragmentMijiDetail;
import com.lb.shopguide.ui.fragment.guide.miji.FragmentMijiList;
import com.lb.shopguide.ui.fragment.guide.miji.FragmentMijiTypes;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J42 tutors as tabs with their tips, J43 reading a tip's page and liking it (the server keeps likes per staff). */
public class MijiTest extends MineTestBase {

    /** Nothing in the tree opens FragmentMijiTypes; it is started as the other full pages are, through FragmentMain. */
    private FragmentMijiTypes openMiji() {
        openMine();
        EventBus.getDefault().post(new StartBrotherEvent(FragmentMijiTypes.newInstance()));
        FragmentMijiTypes types = top(FragmentMijiTypes.class);
        waitForText(types, "林老师");
        return types;
    }

    private static Store.Miji miji(String code) {
        for (Store.Miji m : server.store().mijis) if (m.esoCode.equals(code)) return m;
        throw new AssertionError(code);
    }

    private View item(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** J42: one tab per tutor; each list has the tutor header and that tutor's tips; the list heart toggles a like. */
    @Test
    public void browseTutorsTipsAndLikeFromList() {
        FragmentMijiTypes types = openMiji();
        assertTrue(shown(types).contains("陈老师"));
        FragmentMijiList list = top(FragmentMijiList.class);
        waitForText(list, "十年门店销售经验");
        RecyclerView rv = list.getView().findViewById(R.id.recyclerView);
        waitUntil("two tips", () -> rv.getAdapter().getItemCount() == 3); // header + ES001, ES002
        View first = item(rv, 1);
        assertEquals("1", texts(first.findViewById(R.id.tv_fav_num)).trim());

        click(first.findViewById(R.id.layout_like));
        waitUntil("like stored", () -> miji("ES001").likedBy.contains("ST1001"));
        waitUntil("count shown", () -> texts(item(rv, 1).findViewById(R.id.tv_fav_num)).trim().equals("2"));
        assertEquals("点赞成功", toast());

        ViewGroup tabs = (ViewGroup) ((ViewGroup) types.getView().findViewById(R.id.tabs)).getChildAt(0);
        click(tabs.getChildAt(1));
        assertEquals(1, ((ViewPager) types.getView().findViewById(R.id.viewPager)).getCurrentItem());
        waitUntil("second tutor's tip", () -> shown(types).contains("陈列专家"));
    }

    /** J43: a tip opens its page URL with the session token; the heart toggles on and off on the server. */
    @Test
    public void readAndLikeTip() {
        openMiji();
        FragmentMijiList list = top(FragmentMijiList.class);
        RecyclerView rv = list.getView().findViewById(R.id.recyclerView);
        waitUntil("tips", () -> rv.getAdapter().getItemCount() == 3);
        click(item(rv, 2)); // ES002, liked by nobody

        FragmentMijiDetail detail = top(FragmentMijiDetail.class);
        WebView web = detail.getView().findViewById(R.id.webView);
        String token = UserConfigManager.getInstance(main).getUserToken();
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/v2/esotericaInfo?esoCode=ES002&token=" + token));
        assertTrue(shown(detail).contains("连带销售的秘诀"));
        waitForText(detail, "0");
        CheckBox heart = detail.getView().findViewById(R.id.chk_fav);
        assertFalse(heart.isChecked());

        click(detail.getView().findViewById(R.id.layout_fav));
        waitUntil("liked", () -> heart.isChecked() && miji("ES002").likedBy.contains("ST1001"));
        assertEquals("1", texts(detail.getView().findViewById(R.id.tv_fav_num)).trim());
        click(detail.getView().findViewById(R.id.layout_fav));
        waitUntil("unliked", () -> !heart.isChecked() && !miji("ES002").likedBy.contains("ST1001"));
        assertEquals("取消点赞成功", toast());
    }
}
