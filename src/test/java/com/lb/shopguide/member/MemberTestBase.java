package com.lb.shopguide.member;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.lb.shopguide.AppTestBase;
import com.lb.shopguide.R;
import com.lb.shopguide.im.Preference.Preferences;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.fragment.guide.member.FragmentMember;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Starts each test (on a tall screen, so whole lists are laid out) from a stored session of guide ST1001 (J6) and opens the member tab of the main screen. */
@Config(qualifiers = "w360dp-h2400dp")
public abstract class MemberTestBase extends AppTestBase {
    protected static final String ACCID = "sgst1001";
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void storedGuideSession() throws Exception {
        resetSingletons();
        NIMClient.getService(AuthService.class).logout();
        ((Map<?, ?>) field(ImStandIn.class, "DATA")).clear();
        // What the IM SDK does on start with the account the login stored.
        Preferences.saveUserAccount(ACCID);
        Preferences.saveUserToken("imtokenst1001abc");
        storeGuideLogin("ST1001");
    }

    /** GuideActivity → GuideMainActivity → bottom bar "会员" tab. */
    protected GuideMainActivity openMemberTab() {
        launch();
        GuideMainActivity main = waitMain();
        click(main.findViewById(R.id.layout_message));
        waitForFragment(main, FragmentMember.class);
        return main;
    }

    protected GuideMainActivity waitMain() {
        waitUntil("main screen", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
        return followStartedActivity();
    }

    protected static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    protected <T extends Fragment> T tab(FragmentActivity main, int index, Class<T> type) {
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        idle(300);
        return waitForFragment(main, type);
    }

    /** Opens the activity the app started last and keeps its controller, so the test can close it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> openStarted() throws Exception {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        opened.add(controller);
        idle(300);
        return controller;
    }

    /** The user leaves the screen (back): it pauses, stops and is destroyed. */
    protected void close(ActivityController<?> controller) {
        controller.get().finish();
        controller.pause().stop().destroy();
        opened.remove(controller);
        idle(300);
    }

    /** Chats left open would keep observing the IM service, and the stored session would outlive the test. */
    @After
    public void closeAndForget() throws Exception {
        for (ActivityController<?> controller : new ArrayList<>(opened)) close(controller);
        NIMClient.getService(AuthService.class).logout();
        resetSingletons();
    }

    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
