package com.lb.shopguide.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lb.shopguide.R;
import com.lb.shopguide.config.AppConfigManager;
import com.lb.shopguide.manager.service.update.DownloadApkService;
import com.lb.shopguide.ui.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8: the update offered by the server, its download and install, "don't remind" and the forced update. */
public class UpdateTest extends StartTestBase {
    private Activity main;

    /** A newer version opens the dialog; "update" downloads the package and hands it to the installer. */
    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        offer("1.1.0", false);
        AlertDialog dialog = openMainScreen(false);
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("发现新版本\n"));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("修复若干问题"));

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.declareComponentUnbindable(new ComponentName(RuntimeEnvironment.getApplication(), DownloadApkService.class));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());

        // The system's part: create the started service and connect the app to its binder.
        Intent start = app.getNextStartedService();
        while (!start.getComponent().getClassName().equals(DownloadApkService.class.getName())) start = app.getNextStartedService();
        assertEquals(server.filesUrl() + "shopguide.apk", start.getStringExtra("DOWNLOAD_URL"));
        DownloadApkService service = Robolectric.buildService(DownloadApkService.class, start).create().get();
        IBinder binder = service.onBind(start);
        List<ServiceConnection> connections = app.getBoundServiceConnections();
        connections.get(connections.size() - 1).onServiceConnected(start.getComponent(), binder);

        Intent[] install = new Intent[1];
        waitUntil("installer", () -> {
            for (Intent i; (i = app.getNextStartedActivity()) != null; ) if (Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            return install[0] != null;
        });
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.lb.shopguide.fileprovider", install[0].getData().getAuthority());
        byte[] apk = Files.readAllBytes(new File(AppConfigManager.DIR_APK, "1.1.0").toPath());
        assertEquals('P', apk[0]);
        assertEquals('K', apk[1]);
    }

    /** "Don't remind" stores the version: it is not offered again, a still newer one is. */
    @Test
    public void dontRemindSkipsThatVersion() {
        offer("1.1.0", false);
        AlertDialog dialog = openMainScreen(false);
        click(dialog.getButton(AlertDialog.BUTTON_NEUTRAL));
        assertEquals("1.1.0", prefs(USER_CONFIG).getString("pre_key_update_version", ""));
        dialog.dismiss();

        assertSame(dialog, openMainScreen(false));

        offer("1.2.0", false);
        assertNotSame(dialog, openMainScreen(false));
    }

    /** A forced update has no "don't remind"; cancelling it closes the app. */
    @Test
    public void forcedUpdateCancelExits() {
        offer("2.0.0", true);
        AlertDialog dialog = openMainScreen(true);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("发现新版本(强制更新)"));
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        Activity main = this.main;
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(main.isFinishing());
    }

    private void offer(String version, boolean force) {
        synchronized (server.store()) {
            server.store().appVersion.appVersion = version;
            server.store().appVersion.versionDesc = "修复若干问题";
            server.store().appVersion.force = force;
        }
    }

    /** Starts the app on a stored session (guide or boss) and returns the dialog last shown. */
    private AlertDialog openMainScreen(boolean guide) {
        if (guide) storeGuideSession("ST1001");
        else storeBossSession("MC1001");
        GuideActivity splash = launch();
        waitUntil("route", splash::isFinishing);
        main = followStartedActivity();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) return (AlertDialog) shown.get(i);
        }
        return null;
    }
}
