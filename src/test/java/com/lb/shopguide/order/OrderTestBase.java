package com.lb.shopguide.order;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lb.shopguide.AppTestBase;
import com.lb.shopguide.im.Preference.Preferences;
import com.lb.shopguide.standin.Store;
import com.lb.shopguide.ui.activity.GuideMainActivity;
import com.lb.shopguide.ui.fragment.guide.FragmentHome;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

/** Orders and pay start from a stored guide session (ST1001) and the guide's home tab. */
public abstract class OrderTestBase extends AppTestBase {
    protected GuideMainActivity main;
    protected FragmentHome home;

    @Before
    public void storedSession() throws Exception {
        resetSingletons();
        RuntimeEnvironment.getApplication().getSharedPreferences("userConfig.preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("pre_key_rec_open", true).commit();
        Preferences.saveUserAccount("sgst1001");
        Preferences.saveUserToken("imtokenst1001abc");
        storeGuideLogin("ST1001");
    }

    /** GuideActivity → stored session → GuideMainActivity → home tab. */
    protected FragmentHome openHome() {
        launch();
        waitUntil("main screen started", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        main = followStartedActivity();
        home = waitForFragment(main, FragmentHome.class);
        return home;
    }

    /** Taps the shown text (or the nearest clickable view around it) below root. */
    protected void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in:\n" + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row of a list below root that shows the text. */
    protected void clickRow(View root, String text) {
        View row = findRow(root, text);
        if (row == null) throw new AssertionError("no row with \"" + text + "\" in:\n" + texts(root));
        click(row);
    }

    /** The last matching row: a group title above a row may show the same text. */
    private static View findRow(View view, String text) {
        if (view.getVisibility() != View.VISIBLE || !(view instanceof ViewGroup)) return null;
        ViewGroup g = (ViewGroup) view;
        for (int i = g.getChildCount() - 1; i >= 0; i--) {
            View child = g.getChildAt(i);
            if (g instanceof RecyclerView && texts(child).contains(text)) return child;
            View found = findRow(child, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Answers the latest AlertDialog with its "确定" button. */
    protected void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    protected void type(View edit, String text) {
        ((EditText) edit).setText(text);
        idle(100);
    }

    /** Back from a finished activity as on a device: the screen under it was paused and resumes, the finished one goes. */
    protected void backTo(android.app.Activity activity, android.app.Activity finished) {
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(activity);
        in.callActivityOnPause(finished);
        in.callActivityOnResume(activity);
        in.callActivityOnStop(finished);
        in.callActivityOnDestroy(finished);
        idle(300);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the activity the app started and waits for the fragment on it. */
    protected <T extends Fragment> T next(Class<T> type) {
        return waitForFragment((FragmentActivity) nextActivity(), type);
    }

    /** Opens the activity the app started (a permission request is not one). */
    protected android.app.Activity nextActivity() {
        waitUntil("activity started", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (i != null && i.getComponent() == null) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && i.getComponent() != null;
        });
        return followStartedActivity();
    }

    protected Store.Order order(String num) {
        synchronized (server.store()) {
            return server.store().order(num);
        }
    }

}
