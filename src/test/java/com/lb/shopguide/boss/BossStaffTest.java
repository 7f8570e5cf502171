/*
 * Covers a boss adding, editing and dismissing staff in the first store, then logging in as the
 * newly added guide, with each step checked against the staff list in the server's store.
 * openFirstStore goes mine → shop list → first store and waits for the existing staff, after which
 * staff rows are addressed by position. The login half finishes the boss activity, logs the IM
 * client out and starts GuideActivity with the logout flag. It logs in with the SMS code the
 * server recorded for the phone, and ends by checking that the IM account is the new member's
 * accid.
 */
package com.lb.shopguide.boss;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lb.shopguide.R;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.fragment.FragmentChooseRole;
import com.lb.shopguide.ui.fragment.boss.FragmentAddEditShopManager;
import com.lb.shopguide.ui.fragment.boss.FragmentBossMine;
import com.lb.shopguide.ui.fragment.boss.FragmentShopManage;
import com.lb.shopguide.ui.fragment.boss.FragmentStoreDetail;
import com.lb.shopguide.ui.fragment.guide.FragmentEnterPhone;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.standin.ImStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J59 add or edit a staff member (and the new guide logs in by phone), J60 a staff member leaves. */
@Config(qualifiers = "w400dp-h1400dp")
public class BossStaffTest extends BossTestBase {

    /**
     * Finds a staff member by phone under the store lock, or returns null; the waits poll it until
     * the server has saved the change.
     */
    private Store.Staff staffByMobile(String mobile) {
        synchronized (server.store()) {
            for (Store.Staff s : server.store().staff) if (mobile.equals(s.mobileNum)) return s;
            return null;
        }
    }

    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private FragmentStoreDetail openFirstStore() {
        FragmentBossMine mine = openMine();
        click(mine.getView().findViewById(R.id.layout_store_summarize));
        FragmentShopManage manage = waitForFragment(boss, FragmentShopManage.class);
        RecyclerView rv = manage.getView().findViewById(R.id.recyclerView);
        waitUntil("stores", () -> rv.getChildCount() > 0);
        click(rv.getChildAt(0));
        FragmentStoreDetail detail = waitForFragment(boss, FragmentStoreDetail.class);
        // Waiting for 张伟 makes sure the list is bound before any row is addressed by index.
        waitUntil("staff", () -> texts(detail.getView()).contains("张伟"));
        return detail;
    }

    @Test
    public void addEditAndQuitStaffThenNewGuideLogsIn() {
        FragmentStoreDetail detail = openFirstStore();
        RecyclerView staff = detail.getView().findViewById(R.id.recyclerView);
        click(detail.getView().findViewById(R.id.layout_add_shop_manager));
        FragmentAddEditShopManager add = waitForFragment(boss, FragmentAddEditShopManager.class);
        View page = add.getView();
        // A new member's page starts with the 店长 position.
        assertTrue(texts(page).contains("新建员工") && texts(page).contains("店长"));
        click(page.findViewById(R.id.tv_add_shop_manager));
        assertEquals("店内昵称必须填写", toast());
        type(page, R.id.et_manager_nickname, "小周");
        type(page, R.id.et_manager_realname, "周敏");
        type(page, R.id.et_manager_phone, "1380000009");
        // Checks run in order, nickname first and then the phone format; 1380000009 has only ten
        // digits and is refused.
        click(page.findViewById(R.id.tv_add_shop_manager));
        assertEquals("请输入正确的手机号码", toast());
        type(page, R.id.et_manager_phone, "13800000009");
        click(page.findViewById(R.id.layout_staff_position));
        // Picking the guide option shows 导购, which the server stores as staffType 0.
        click(dialogView().findViewById(R.id.tv_guide));
        assertTrue(texts(page).contains("导购"));
        click(page.findViewById(R.id.tv_add_shop_manager));
        waitUntil("staff saved", () -> staffByMobile("13800000009") != null);
        Store.Staff zhou = staffByMobile("13800000009");
        assertEquals(0, zhou.staffType);
        // The member is filed under the store whose detail opened the page.
        assertEquals("SD1001", zhou.storeCode);
        waitUntil("listed", () -> texts(detail.getView()).contains("周敏(小周)"));
        assertEquals("新增员工成功", toast());

        // edit the new guide: the page comes filled, a new nickname is saved, the store stays
        click(staff.getChildAt(2).findViewById(R.id.tv_staff_edit));
        FragmentAddEditShopManager edit = waitForFragment(boss, FragmentAddEditShopManager.class);
        assertTrue(texts(edit.getView()).contains("编辑员工"));
        assertEquals("13800000009", ((EditText) edit.getView().findViewById(R.id.et_manager_phone)).getText().toString());
        type(edit.getView(), R.id.et_manager_nickname, "阿敏");
        click(edit.getView().findViewById(R.id.tv_add_shop_manager));
        waitUntil("edit saved", () -> "阿敏".equals(staffByMobile("13800000009").staffNickName));
        assertEquals("SD1001", staffByMobile("13800000009").storeCode);
        waitUntil("list refreshed", () -> texts(detail.getView()).contains("周敏(阿敏)"));

        // J60: 张伟 leaves after the boss confirms
        click(staff.getChildAt(1).findViewById(R.id.tv_staff_quit));
        click(withText(dialogView(), "确定"));
        waitUntil("quit", () -> !staffByMobile("13800000002").active);
        waitUntil("gone from list", () -> !texts(detail.getView()).contains("张伟"));
        assertEquals("员工离职成功", toast());

        // J4: the new guide logs in with his phone and an SMS code
        boss.finish();
        // The guide login below then starts with the IM client logged out.
        NIMClient.getService(AuthService.class).logout();
        // Started with the logout flag, GuideActivity opens on the role choice.
        GuideActivity guide = start(GuideActivity.class, new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)
                .putExtra("INTENT_KEY_FROM_LOGOUT", true));
        click(waitForFragment(guide, FragmentChooseRole.class).getView().findViewById(R.id.layout_guide));
        View phone = waitForFragment(guide, FragmentEnterPhone.class).getView();
        ((CheckBox) phone.findViewById(R.id.chk_protocol)).setChecked(true);
        type(phone, R.id.et_guide_phone, "13800000009");
        click(phone.findViewById(R.id.tv_get_verifycode));
        // The server records the last code it sent to each phone, and the test reads that code
        // back in place of an SMS.
        waitUntil("sms code", () -> server.lastSmsCode("13800000009") != null);
        type(phone, R.id.et_verify_code, server.lastSmsCode("13800000009"));
        click(phone.findViewById(R.id.btn_login));
        // Login counts as done once GuideMainActivity is the next started activity; peeking leaves
        // it queued.
        waitUntil("guide main opened", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && GuideMainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The IM login used the accid the server gave the new member when it was added.
        assertEquals(zhou.accid, ImStandIn.getAccount());
    }
}
