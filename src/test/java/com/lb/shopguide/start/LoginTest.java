/*
 * Drives both logins through the screens against the test server and the IM client, then checks
 * what each writes: the stored user id, terminal type and token, the server's session entry, the
 * IM account and, for guides, the push SDK's number and alias. cleanDevice in StartTestBase
 * empties preferences and IM state first, so each test starts logged out. One test blanks a staff
 * IM token so that the refresh path runs.
 */
package com.lb.shopguide.start;

import android.content.SharedPreferences;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.activity.BossMainActivity;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.fragment.FragmentChooseRole;
import com.lb.shopguide.ui.fragment.boss.FragmentBossLogin;
import com.lb.shopguide.ui.fragment.boss.FragmentBossMine;
import com.lb.shopguide.ui.fragment.boss.FragmentMerchant;
import com.lb.shopguide.ui.fragment.boss.FragmentSecretary;
import com.lb.shopguide.ui.fragment.guide.FragmentAgreement;
import com.lb.shopguide.ui.fragment.guide.FragmentEnterPhone;
import com.lb.shopguide.ui.fragment.guide.FragmentGuideMine;
import com.lb.shopguide.ui.fragment.guide.FragmentHome;
import com.lb.shopguide.ui.fragment.guide.member.FragmentMember;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendHome;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J4, J5: the two logins, through the stand-in server and the IM stand-in, to the main screens. */
public class LoginTest extends StartTestBase {

    /** J4: guide with phone and SMS code, then the four tabs of the guide main screen. */
    @Test
    public void guideLogsInWithSmsCode() {
        GuideMainActivity main = loginAsGuide("13800000001");

        // The number 13800000001 belongs to staff ST1001, so that code is stored as the user id.
        assertEquals("ST1001", prefs(USER_CONFIG).getString("pre_key_userId", ""));
        // Guides are stored with terminal type 2; the boss test below expects 1.
        assertEquals(2, prefs(USER_CONFIG).getInt("pre_key_terminal_type", -1));
        // The server maps each issued token to its role-prefixed owner: S: for staff, M: for
        // merchants.
        assertEquals("S:ST1001", server.store().sessions.get(prefs(USER_CONFIG).getString("pre_key_userToken", "")));
        assertEquals(StatusCode.LOGINED, ImStandIn.getStatus());
        assertEquals(prefs(USER_CONFIG).getString("pre_key_accid", ""), ImStandIn.getAccount());
        // The push SDK is given the guide's mobile number, and the staff code as its alias.
        assertEquals("13800000001", JPushInterface.getMobileNumber(main));
        assertEquals("ST1001", JPushInterface.getAlias(main));

        waitForFragment(main, FragmentHome.class);
        idle(1000);
        click(main.findViewById(R.id.layout_message));
        waitForFragment(main, FragmentMember.class);
        click(main.findViewById(R.id.layout_mine));
        waitForFragment(main, FragmentGuideMine.class);
        click(main.findViewById(R.id.layout_rec));
        waitForFragment(main, FragmentRecommendHome.class);
        idle(1000);
        // The merchant tab leads back to FragmentHome, the first tab shown after login.
        click(main.findViewById(R.id.layout_merchant));
        waitForFragment(main, FragmentHome.class);
        // Fails if any request callback threw during the tab switches, as collected through
        // RxJavaPlugins.
        assertNoAppErrors();
    }

    /** J4 rules: agreement first, a valid number, 60 s countdown, a 4-character code the server checks. */
    @Test
    public void guideLoginChecksAgreementNumberAndCode() {
        GuideActivity activity = launch();
        click(waitForFragment(activity, FragmentChooseRole.class).getView().findViewById(R.id.layout_guide));
        waitForFragment(activity, FragmentEnterPhone.class);
        TextView getCode = activity.findViewById(R.id.tv_get_verifycode);

        type(activity, R.id.et_guide_phone, "13800000001");
        // Asking for a code before the agreement box is checked only shows a toast.
        click(getCode);
        assertEquals("请先接受协议", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.tv_protocol));
        waitForFragment(activity, FragmentAgreement.class);
        activity.onBackPressed();
        waitForFragment(activity, FragmentEnterPhone.class);

        click(activity.findViewById(R.id.chk_protocol));
        // Seven digits fail the local number check before any request is made.
        type(activity, R.id.et_guide_phone, "1380000");
        click(getCode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // A well-formed number the server does not know: no code is recorded and the button keeps
        // its label, so no countdown starts.
        type(activity, R.id.et_guide_phone, "13900000009");
        click(getCode);
        idle(800);
        assertNull(server.lastSmsCode("13900000009"));
        assertEquals("获取验证码", getCode.getText().toString());

        type(activity, R.id.et_guide_phone, "13800000003");
        click(getCode);
        waitUntil("countdown", () -> getCode.getText().toString().endsWith("s"));
        // Either 60s or 59s, depending on whether the first tick has passed when the label is
        // read.
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("(59|60)s"));
        assertFalse(getCode.isClickable());
        idle(1000);
        String later = getCode.getText().toString();
        // After another second the label must read 50s to 58s, so the countdown has moved past
        // 59s.
        assertTrue(later, later.matches("5\\ds") && !later.equals("59s"));

        // Two characters fail the local four-character check.
        type(activity, R.id.et_verify_code, "12");
        click(activity.findViewById(R.id.btn_login));
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // Picks a code sure to differ from the one sent: 1111 when the real code is 0000, and 0000
        // otherwise.
        String wrong = server.lastSmsCode("13800000003").equals("0000") ? "1111" : "0000";
        type(activity, R.id.et_verify_code, wrong);
        idle(600);
        click(activity.findViewById(R.id.btn_login));
        idle(800);
        // An empty user id shows the server refused the code, and the phone screen stays open.
        assertEquals("", prefs(USER_CONFIG).getString("pre_key_userId", ""));
        assertFalse(activity.isFinishing());
    }

    /** J4: an IM token the IM service refuses (302) is refreshed from the server, and the login goes on. */
    @Test
    public void guideImLoginRefreshesTheImToken() {
        // ST1003's IM token is blanked, so the token the login hands to the IM client is refused
        // and must be refreshed.
        Store.Staff staff = server.store().staffByCode("ST1003");
        String imToken = staff.imToken;
        synchronized (server.store()) {
            staff.imToken = "";
        }
        // The server hands out the good token again once the login has stored the stale one.
        SharedPreferences.OnSharedPreferenceChangeListener restore = (sp, key) -> {
            synchronized (server.store()) {
                staff.imToken = imToken;
            }
        };
        prefs(USER_CONFIG).registerOnSharedPreferenceChangeListener(restore);
        loginAsGuide("13800000003");
        assertEquals(staff.accid, ImStandIn.getAccount());
        // The refreshed token, not the blank one, is what the IM login stored under ShopGuideIm.
        assertEquals(imToken, prefs("ShopGuideIm").getString("token", ""));
        // Removed at the end, so later preference writes no longer rewrite the staff's token.
        prefs(USER_CONFIG).unregisterOnSharedPreferenceChangeListener(restore);
    }

    /** J5: boss with user name and password (shown on request), then the boss tabs. */
    @Test
    public void bossLogsInWithPassword() {
        GuideActivity activity = launch();
        click(waitForFragment(activity, FragmentChooseRole.class).getView().findViewById(R.id.layout_boss));
        waitForFragment(activity, FragmentBossLogin.class);
        type(activity, R.id.et_boss_name, "lbboss");
        click(activity.findViewById(R.id.btn_login));
        // A name without a password is caught locally with a toast.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_boss_pwd, "wrong");
        idle(600);
        click(activity.findViewById(R.id.btn_login));
        // The wrong password reaches the server, whose refusal arrives later as a toast, hence the
        // wait.
        waitUntil("refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        EditText pwd = activity.findViewById(R.id.et_boss_pwd);
        click(activity.findViewById(R.id.chk_pwd));
        // The show-password box swaps the field to a visible transformation.
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertNull(ImStandIn.getAccount());

        type(activity, R.id.et_boss_pwd, "boss123456");
        idle(600);
        BossMainActivity main = finishLogin(activity);
        assertEquals(1, prefs(USER_CONFIG).getInt("pre_key_terminal_type", -1));
        // A boss session maps to M: plus the merchant code.
        assertEquals("M:MC1001", server.store().sessions.get(prefs(USER_CONFIG).getString("pre_key_userToken", "")));
        // For a boss, the IM account is the stored user id itself.
        assertEquals(prefs(USER_CONFIG).getString("pre_key_userId", ""), ImStandIn.getAccount());

        // Each boss tab is visited in turn and the merchant tab brought back, with app errors
        // checked at the end.
        waitForFragment(main, FragmentMerchant.class);
        click(main.findViewById(R.id.layout_secretary));
        waitForFragment(main, FragmentSecretary.class);
        idle(1000);
        click(main.findViewById(R.id.layout_mine));
        waitForFragment(main, FragmentBossMine.class);
        idle(1000);
        click(main.findViewById(R.id.layout_merchant));
        waitForFragment(main, FragmentMerchant.class);
        assertNoAppErrors();
    }
}
