package com.lb.shopguide.mine;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lb.shopguide.AppTestBase;
import com.lb.shopguide.R;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.fragment.guide.FragmentGuideMine;
import com.lb.shopguide.ui.fragment.guide.FragmentMain;

import com.lb.shopguide.ImCache;
import com.lb.shopguide.im.Preference.Preferences;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Starts from a stored guide session (J6) of ST1001 and opens the "mine" tab. */
public abstract class MineTestBase extends AppTestBase {
    @Before
    public void storeSession() throws Exception {
        resetSingletons();
        Store.Staff st = server.store().staffByCode("ST1001");
        RuntimeEnvironment.getApplication().getSharedPreferences("userConfig.preferences", Context.MODE_PRIVATE).edit().clear()
                .putBoolean("pre_key_first_pop_dialog", true).putBoolean("pre_key_second_pop_dialog", true).commit();
        // The IM login the SDK restores at start from the stored account (Preferences).
        Preferences.saveUserAccount(st.accid);
        Preferences.saveUserToken(st.imToken);
        ImCache.setAccount(st.accid);
        storeGuideLogin("ST1001");
    }

    /** This test's screens stay subscribed on the default EventBus; a fresh bus keeps them from the next test. */
    @After
    public void dropEventBus() throws Exception {
        resetSingletons();
    }

    /** GuideActivity → GuideMainActivity → FragmentMain → the mine tab. */
    protected FragmentGuideMine openMine() {
        openHome();
        FragmentMain fm = waitForFragment(main, FragmentMain.class);
        click(fm.getView().findViewById(R.id.layout_mine));
        return waitForFragment(main, FragmentGuideMine.class);
    }

    protected <T extends Fragment> T top(Class<T> type) {
        return waitForFragment(main, type);
    }

    protected String shown(Fragment f) {
        return texts(f.getView());
    }

    protected void waitForText(Fragment f, String text) {
        waitUntil("\"" + text + "\" on " + f.getClass().getSimpleName(), () -> shown(f).contains(text));
    }

    protected static Store.Staff me() {
        return server.store().staffByCode("ST1001");
    }
}
