/*
 * Drives the boss's "mine" tab and the pages it opens (merchant editing, feedback, settings) under
 * Robolectric, and checks each UI action against the merchant record and feedback list in the
 * server's store. Every test starts from openMine in the base class. The helpers here then click,
 * type and wait, and read back store data under the store's lock. Checks on saved data poll with
 * waitUntil because saves go through requests that finish later, while toasts checked right after
 * a click come from validation on the page.
 */
package com.lb.shopguide.boss;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.lb.shopguide.R;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.ui.fragment.boss.FragmentBossMine;
import com.lb.shopguide.ui.fragment.boss.FragmentBossSettings;
import com.lb.shopguide.ui.fragment.boss.FragmentEditMerchantInfo;
import com.lb.shopguide.ui.fragment.boss.FragmentFeedback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J53 boss "mine", J54 edit merchant info, J55 feedback, J56 settings. */
public class BossMineTest extends BossTestBase {

    /**
     * Synchronizes on the same store object the tests lock elsewhere before reading server data,
     * so reads here do not interleave with other code that holds that lock.
     */
    private Store.Merchant merchant() {
        synchronized (server.store()) {
            return server.store().merchant("MC1001");
        }
    }

    /** Taps a row of the edit page, types into the dialog it opens and confirms. */
    private void editField(FragmentEditMerchantInfo edit, int row, String value) {
        // The row must open its dialog during the click, since dialogView reads the latest dialog
        // right after; the idle then gives the save request and the dialog's dismissal time to run
        // before the next field is edited.
        click(edit.getView().findViewById(row));
        ((EditText) dialogView().findViewById(R.id.et_content)).setText(value);
        click(withText(dialogView(), "确定"));
        idle(300);
    }

    @Test
    public void mineShowsMerchantAndEditsEachField() {
        FragmentBossMine mine = openMine();
        String shown = texts(mine.getView());
        // Passing the shown text as the message makes a failure print the whole screen's text.
        assertTrue(shown, shown.contains(merchant().merchantName));
        assertTrue(shown, shown.contains("5000.00") && shown.contains("2"));

        click(mine.getView().findViewById(R.id.tv_rate_app));
        // getNextStartedActivity consumes the queued start, so the later peek in the logout test
        // sees only starts made after this point.
        assertEquals("market://details?id=com.lb.shopguide", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        click(mine.getView().findViewById(R.id.tv_merchant_info_edit));
        FragmentEditMerchantInfo edit = waitForFragment(boss, FragmentEditMerchantInfo.class);
        // Each field is saved by its own request; waiting on the store after each edit keeps the
        // next dialog from opening while the previous save is still pending.
        editField(edit, R.id.rl_merchant_name, "新名字商户");
        waitUntil("name saved", () -> "新名字商户".equals(merchant().merchantName));
        editField(edit, R.id.rl_charge_man, "王五");
        waitUntil("charge man saved", () -> "王五".equals(merchant().chargeMan));
        editField(edit, R.id.rl_mobile_phone, "13900001111");
        waitUntil("phone saved", () -> "13900001111".equals(merchant().mobileNum));
        editField(edit, R.id.rl_detail_addr, "江南大道1号");
        waitUntil("address saved", () -> "江南大道1号".equals(merchant().connectAddress));
        assertEquals("新名字商户", merchant().merchantName);

        // An empty name is refused on the page: the toast shows at once and the stored charge man
        // keeps the previous value 王五.
        editField(edit, R.id.rl_charge_man, "");
        assertEquals("请输入正确的负责人姓名", toast());
        assertEquals("王五", merchant().chargeMan);

        // Gives pending main-looper work time to finish before the region dialog is opened.
        idle(500);
        click(edit.getView().findViewById(R.id.rl_addr));
        // The region dialog's NumberPickers are gathered in view-tree order; the third one is the
        // column whose choice lands in merchant().district, and value 1 must map to 滨江区.
        List<NumberPicker> columns = new ArrayList<>();
        pickers(dialogView(), columns);
        columns.get(2).setValue(1);
        click(withText(dialogView(), "确定"));
        waitUntil("region saved", () -> "滨江区".equals(merchant().district));
        assertTrue(texts(edit.getView()).contains("浙江省,杭州市,滨江区"));

        // Back pops the edit page, and the mine page has to refresh to show the renamed merchant.
        boss.onBackPressed();
        waitUntil("new name on mine", () -> texts(mine.getView()).contains("新名字商户"));
    }

    /**
     * Depth-first walk in child-index order, so the list order follows the order of the pickers in
     * the dialog's view tree.
     */
    private static void pickers(View v, List<NumberPicker> into) {
        if (v instanceof NumberPicker) into.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), into);
    }

    @Test
    public void feedbackRefusesEmptyTextAndSends() {
        FragmentBossMine mine = openMine();
        click(mine.getView().findViewById(R.id.tv_feedback));
        FragmentFeedback feedback = waitForFragment(boss, FragmentFeedback.class);
        // Submitting with no text only shows a toast.
        click(feedback.getView().findViewById(R.id.tv_submit));
        assertEquals("请输入反馈意见", toast());
        ((EditText) feedback.getView().findViewById(R.id.et_content)).setText("希望增加报表导出");
        click(feedback.getView().findViewById(R.id.tv_submit));
        waitUntil("feedback stored", () -> {
            synchronized (server.store()) {
                // Finds the entry by its text, then requires it to be filed under the test
                // merchant's code; false while no such entry exists yet.
                for (Map<String, Object> f : server.store().feedbacks) if ("希望增加报表导出".equals(f.get("feedbackContent"))) return "MC1001".equals(f.get("merchantCode"));
                return false;
            }
        });
        // After a successful send the feedback page closes itself, so the success toast and mine
        // being visible again are checked together.
        waitUntil("back on mine", () -> "意见反馈成功".equals(toast()) && mine.isSupportVisible());
    }

    @Test
    public void settingsPushSwitchClearCacheAndLogout() {
        FragmentBossMine mine = openMine();
        click(mine.getView().findViewById(R.id.tv_settings));
        FragmentBossSettings settings = waitForFragment(boss, FragmentBossSettings.class);
        SwitchCompat push = settings.getView().findViewById(R.id.switch_push);
        // Push starts enabled for the stored session.
        assertTrue(push.isChecked());
        click(push);
        assertTrue(JPushInterface.isPushStopped(boss));
        // Turning the switch off both stops JPush and writes false to the push preference; the
        // default of true in getBoolean makes a missing key fail the check.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("com.lb.shopguide.preferences", 0).getBoolean("pre_key_push_toggle", true));
        click(push);
        assertFalse(JPushInterface.isPushStopped(boss));
        click(settings.getView().findViewById(R.id.layout_setting_push)); // the row toggles the switch too
        assertFalse(push.isChecked());
        assertTrue(JPushInterface.isPushStopped(boss));

        click(settings.getView().findViewById(R.id.layout_clear_cache));
        assertEquals("清除图片缓存成功", toast());

        // Logout finishes the activity, blanks the stored token (the default "x" tells a missing
        // key from an empty value) and leaves GuideActivity queued as the next start.
        click(settings.getView().findViewById(R.id.tv_logout));
        assertTrue(boss.isFinishing());
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("userConfig.preferences", 0).getString("pre_key_userToken", "x"));
        assertEquals(GuideActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
    }
}
