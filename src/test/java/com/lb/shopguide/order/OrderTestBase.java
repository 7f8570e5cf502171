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

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

/** Orders and pay start from a stored guide session (ST1001) and the guide's home tab. */
public abstract class OrderTestBase extends AppTestBase {
    @Before
    public void storedSession() throws Exception {
        resetSingletons();
        RuntimeEnvironment.getApplication().getSharedPreferences("userConfig.preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("pre_key_rec_open", true).commit();
        Preferences.saveUserAccount("sgst1001");
        Preferences.saveUserToken("imtokenst1001abc");
        storeGuideLogin("ST1001");
    }

    /** Taps the shown text (or the nearest clickable view around it) below root. */
    protected void clickText(View root, String text) {
        View v = withText(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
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
