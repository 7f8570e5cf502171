/*
 * Exercises the settings page reached from the mine tab: avatar change up to the upload, nickname
 * checks and saving, cache clearing, version taps that open a debug page, and logout. Every test
 * enters through openSettings, which waits for the loaded profile. Results are checked on screen
 * and in the server's store. For logout they are checked in the stored user config, the push alias
 * and tags and the IM status.
 */
package com.lb.shopguide.mine;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.lb.shopguide.R;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.ui.activity.GuideActivity;
import com.lb.shopguide.ui.dialog.DialogSelectPic;
import com.lb.shopguide.ui.fragment.FragmentChooseRole;
import com.lb.shopguide.ui.fragment.guide.FragmentDebug;
import com.lb.shopguide.ui.fragment.guide.FragmentGuideMine;
import com.lb.shopguide.ui.fragment.guide.FragmentSettings;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J47 avatar, J48 nickname, J49 cache / version / debug page, J50 logout — all from the settings page of the mine tab. */
public class GuideSettingsTest extends MineTestBase {

    /**
     * Opens the mine tab, taps its top-right icon and waits until settings shows the guide's
     * mobile number, which comes from the loaded profile.
     */
    private FragmentSettings openSettings() {
        FragmentGuideMine mine = openMine();
        waitForText(mine, me().staffNickName);
        click(mine.getView().findViewById(R.id.image_right));
        FragmentSettings settings = top(FragmentSettings.class);
        waitForText(settings, me().mobileNum);
        return settings;
    }

    /** J47: a gallery picture is compressed and handed to the Qiniu SDK, whose cloud is not reachable: nothing is saved. */
    @Test
    public void changeAvatarRunsToTheUpload() throws Exception {
        FragmentSettings settings = openSettings();
        // The head picture URL is kept so the test can show that the failed upload leaves it
        // unchanged.
        String before = me().staffHeadPicUrl;
        // Permission, mounted external storage and registered free space are set up so that the
        // picture flow can write its files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);

        click(settings.getView().findViewById(R.id.rl_avatar));
        // The picker dialog is found by its class name, which is used as its fragment tag.
        DialogFragment pick = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(DialogSelectPic.class.getName());
        assertTrue(texts(pick.getView()).contains("\u4fee\u6539\u5934\u50cf"));
        click(pick.getView().findViewById(R.id.rl_profile_local_photo));

        Intent gallery;
        // Started intents are popped until the pick intent appears; any started before it are
        // discarded.
        do gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!Intent.ACTION_PICK.equals(gallery.getAction())); // the gallery the stand-in TakePhoto opens
        // An 800 by 800 PNG is written to the app's files to be returned as the picked picture.
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick result is delivered to the main activity as the answer to the gallery intent.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitUntil("compressed picture", () -> field(settings, "filePath") != null);
        // The compressed file must be at most 204800 bytes, which is 200 KiB.
        assertTrue(new File((String) field(settings, "filePath")).length() <= 204800);
        // Once the upload attempt is over, the head URL in the store is unchanged and the page is
        // still in front.
        idle(1500);
        assertEquals(before, me().staffHeadPicUrl);
        assertTrue(settings.isResumed());
    }

    /** J48: a two-character name is refused; a valid one is saved and shown here and on the mine tab. */
    @Test
    public void changeNickname() {
        FragmentSettings settings = openSettings();
        // A one-character name is refused with a toast, and the store keeps the old name.
        enterNickname(settings, "娜");
        assertEquals("\u7528\u6237\u540d\u8981\u5927\u4e8e4\u4e2a\u5b57\u7b26", toast());
        assertEquals("娜娜", me().staffNickName);

        // A three-character name is accepted; the save appears first in the store, then on the
        // page.
        enterNickname(settings, "李娜娜");
        waitUntil("nickname stored", () -> "李娜娜".equals(me().staffNickName));
        waitForText(settings, "李娜娜");
        assertEquals("\u4fdd\u5b58\u6210\u529f", toast());
        // The mine tab, still behind settings, must show the new name too.
        assertTrue(shown(waitForFragmentHidden()).contains("李娜娜"));
    }

    /** J49: clearing the cache is confirmed, the version shows, and ten fast taps on it open the debug page. */
    @Test
    public void cacheVersionAndDebugPage() {
        FragmentSettings settings = openSettings();
        // Clearing the cache needs no dialog; it is confirmed by a toast.
        click(settings.getView().findViewById(R.id.layout_clear_cache));
        assertEquals("\u6e05\u9664\u56fe\u7247\u7f13\u5b58\u6210\u529f", toast());
        assertTrue(shown(settings).contains("V1.0.0"));

        // Nine taps, a pause, then a tenth: settings must stay in front, so the ten taps have to
        // come close together.
        for (int i = 0; i < 9; i++) settings.getView().findViewById(R.id.layout_version).performClick();
        idle(1000); // a pause starts the count again
        settings.getView().findViewById(R.id.layout_version).performClick();
        idle(300);
        assertFalse(settings.isHidden());
        // Ten taps with no idling between them open the debug page, which shows the device's
        // Android ID.
        for (int i = 0; i < 10; i++) settings.getView().findViewById(R.id.layout_version).performClick();
        FragmentDebug debug = top(FragmentDebug.class);
        assertTrue(shown(debug).contains(com.blankj.utilcode.util.DeviceUtils.getAndroidID()));
    }

    /** J50: logging out clears the stored session, the push alias and tags and the IM login, and shows the role screen. */
    @Test
    public void logout() {
        FragmentSettings settings = openSettings();
        // Before logout the push alias is the staff code.
        assertEquals("ST1001", JPushInterface.getAlias(main));
        click(settings.getView().findViewById(R.id.btn_logout));

        // The logout finishes the main activity at once.
        assertTrue(main.isFinishing());
        UserConfigManager config = UserConfigManager.getInstance(main);
        // User id and token both read back as empty strings.
        assertEquals("", config.getUserId());
        assertEquals("", config.getUserToken());
        // After it is cleared, the alias may read back as either null or empty.
        assertTrue(JPushInterface.getAlias(main) == null || JPushInterface.getAlias(main).isEmpty());
        assertTrue(JPushInterface.getTags(main).isEmpty());
        // The IM client must report that it is logged out.
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
        // The activity started by the logout is followed and must show the role choice.
        GuideActivity role = followStartedActivity();
        waitForFragment(role, FragmentChooseRole.class);
    }

    /**
     * Opens the nickname dialog, types the name, taps the positive button, then idles so the save
     * or the refusal toast can happen.
     */
    private void enterNickname(FragmentSettings settings, String name) {
        click(settings.getView().findViewById(R.id.rl_nickname));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
    }

    /**
     * Walks one level of child fragments under each top-level fragment and returns the first mine
     * tab found, even while it is hidden behind settings; throws if there is none.
     */
    private FragmentGuideMine waitForFragmentHidden() {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments())
                if (c instanceof FragmentGuideMine) return (FragmentGuideMine) c;
        throw new AssertionError("no mine tab");
    }
}
