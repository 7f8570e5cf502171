package com.lb.shopguide.home;

import android.content.Context;

import com.lb.shopguide.AppTestBase;
import com.lb.shopguide.R;
import com.lb.shopguide.ui.fragment.guide.goods.FragmentSelectGoods;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Guide home tests (on a tall screen, so the home cards lie below the header) start from a stored guide session (J6): prefs, a token the server knows and a logged-in IM. */
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1400dp")
public abstract class GuideHomeTestBase extends AppTestBase {
    protected static final String STAFF = "ST1001";
    protected String token;

    @Before
    public void storeSession() throws Exception {
        forgetSingletons();
        token = storeGuideLogin(STAFF);
        RuntimeEnvironment.getApplication().getSharedPreferences("userConfig.preferences", Context.MODE_PRIVATE).edit()
                .putString("pre_key_userName", server.store().staffByCode(STAFF).staffNickName).commit();
    }

    /** Later tests start from a fresh user config, event bus and a logged-out IM. */
    @org.junit.After
    public void forgetSingletons() throws Exception {
        resetSingletons();
        NIMClient.getService(AuthService.class).logout();
    }

    /** Scrolls the list, as a user does, until a row shows the text; returns that text's view. */
    protected android.widget.TextView scrollTo(android.support.v7.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(list).contains(text)) break;
            list.scrollToPosition(i);
            idle(100);
        }
        return withText(list, text);
    }

    /** Home → 商品管理, with the server's type tabs shown. */
    protected FragmentSelectGoods openGoods() {
        openHome();
        click(home.getView().findViewById(R.id.tv_product));
        FragmentSelectGoods goods = waitForFragment(main, FragmentSelectGoods.class);
        waitUntil("type tabs", () -> texts(goods.getView().findViewById(R.id.tabs)).contains("鞋履"));
        return goods;
    }
}
