package com.lb.shopguide.recommend;

import android.content.Intent;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.activity.ActivityActivityDetail;
import com.lb.shopguide.ui.fragment.guide.pay.FragmentSetAlipayAccount;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendHome;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33: the recommend tab shows the guide, sales, bonus, Alipay chip, zones, materials and activities. */
public class RecDashboardTest extends RecTestBase {

    private String text(FragmentRecommendHome home, int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsServerDataAndOpensItsEntries() {
        synchronized (server.store()) {
            server.store().staffByCode("ST1001").receiveAccount = null;
        }
        FragmentRecommendHome home = openRecTab();
        waitUntil("bonus", () -> !text(home, R.id.tv_all_money).isEmpty());
        String shown = texts(home.getView());
        assertEquals("李娜", text(home, R.id.tv_name));
        // bonus of ST1001's distribution orders (8 + 30 + 8), of which 8 + 8 not yet transferred; the page reads the
        // reply as map text, in which 46.00 stands unquoted and reads as the number 46.0
        assertEquals("46.0", text(home, R.id.tv_all_money));
        assertEquals("16.0", text(home, R.id.tv_not_get_money));
        assertEquals("0.0", text(home, R.id.tv_month_sale));
        assertEquals("0", text(home, R.id.tv_today_sale_count));
        assertTrue(shown.contains("爆款专区") && shown.contains("数码生活"));
        assertTrue(shown.contains("夏天也要喝温水") && shown.contains("通勤必备大容量帆布包"));
        assertTrue(shown.contains("40.0%"));

        // the activity banner opens the H5 page with the session token and trace code
        tap(home.getView(), "40.0%");
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityActivityDetail.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("WEB_URL").endsWith("pages/ga01.html?token=" + token + "&type=android&xd_code=XD0009"));

        // "赚钱秘籍" opens its H5 help page with the token
        click(home.getView().findViewById(R.id.layout_earn_secret));
        web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("赚钱秘籍", web.getStringExtra("WEB_TITLE"));
        assertTrue(web.getStringExtra("WEB_URL").endsWith("eightHalf_guide_help?token=" + token + "&type=android"));

        // no Alipay account yet: the chip invites to bind one
        assertEquals("去绑定支付宝", text(home, R.id.tv_acount));
        click(home.getView().findViewById(R.id.tv_acount));
        waitForFragment(main, FragmentSetAlipayAccount.class);
    }

    @Test
    public void boundAccountShowsOnChip() {
        synchronized (server.store()) {
            server.store().staffByCode("ST1001").receiveAccount = "lina@example.com";
        }
        FragmentRecommendHome home = openRecTab();
        waitUntil("account", () -> text(home, R.id.tv_acount).contains("lina@example.com"));
        assertEquals("收款账户  lina@example.com", text(home, R.id.tv_acount));
        click(home.getView().findViewById(R.id.tv_acount));
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof FragmentSetAlipayAccount);
        }
    }
}
