package com.lb.shopguide.ui;

import com.lb.shopguide.AppTestBase;
import com.lb.shopguide.R;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.ui.fragment.FragmentChooseRole;
import com.lb.shopguide.ui.fragment.boss.FragmentBossLogin;
import com.lb.shopguide.ui.fragment.guide.FragmentEnterPhone;

import org.junit.Test;

/** J3: with no stored session the splash leads to the role screen, and each role opens its own login. */
public class StartAndRoleTest extends AppTestBase {

    @Test
    public void roleScreenOpensEachLogin() {
        GuideActivity activity = launch();
        FragmentChooseRole role = waitForFragment(activity, FragmentChooseRole.class);

        click(role.getView().findViewById(R.id.layout_guide));
        waitForFragment(activity, FragmentEnterPhone.class);

        activity.onBackPressed();
        idle(200);
        role = waitForFragment(activity, FragmentChooseRole.class);
        click(role.getView().findViewById(R.id.layout_boss));
        waitForFragment(activity, FragmentBossLogin.class);
    }
}
