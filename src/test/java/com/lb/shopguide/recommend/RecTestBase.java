package com.lb.shopguide.recommend;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.shopguide.AppTestBase;
import com.lb.shopguide.R;
import com.lb.shopguide.ui.fragment.guide.FragmentMain;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendHome;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;



/** Starts from a stored guide session (J6) of ST1001 and opens the recommend tab. */
public abstract class RecTestBase extends AppTestBase {
    protected String token;

    @Before
    public void freshSingletons() throws Exception {
        resetSingletons();
    }

    /** Stores the session the phone login writes; recOpen false leaves the first-visit onboarding to run. */
    protected void storeSession(boolean recOpen) {
        RuntimeEnvironment.getApplication().getSharedPreferences("userConfig.preferences", Context.MODE_PRIVATE).edit()
                .putString("pre_key_userName", "娜娜").putBoolean("pre_key_rec_open", recOpen)
                .putBoolean("pre_key_first_pop_dialog", true).putBoolean("pre_key_second_pop_dialog", true).commit();
        // the IM client logs in again from the stored account, as GuideApplication does on a restart
        token = storeGuideLogin("ST1001");
    }

    /** GuideActivity → splash → GuideMainActivity with FragmentMain. */
    protected FragmentMain openMain() {
        openHome();
        return waitForFragment(main, FragmentMain.class);
    }

    protected FragmentRecommendHome openRecTab() {
        storeSession(true);
        FragmentMain fm = openMain();
        click(fm.getView().findViewById(R.id.layout_rec));
        FragmentRecommendHome home = waitForFragment(main, FragmentRecommendHome.class);
        waitUntil("dashboard loaded", () -> texts(home.getView()).contains("保温杯"));
        return home;
    }

    /** Taps the view a user sees with this text: the nearest ancestor that takes clicks. */
    protected void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no visible text " + text + " in:\n" + texts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The content of the shown dialog fragment of this type, looked up through every fragment manager. */
    protected View dialog(Class<? extends DialogFragment> type) {
        waitUntil(type.getSimpleName(), () -> findDialog(main.getSupportFragmentManager(), type) != null);
        return findDialog(main.getSupportFragmentManager(), type).getView();
    }

    protected boolean showing(Class<? extends DialogFragment> type) {
        return findDialog(main.getSupportFragmentManager(), type) != null;
    }

    private static DialogFragment findDialog(FragmentManager fm, Class<? extends DialogFragment> type) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (type.isInstance(f) && f.isAdded() && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) return (DialogFragment) f;
            DialogFragment inner = findDialog(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    protected static String textOf(FragmentActivity a) {
        return texts(a.getWindow().getDecorView());
    }
}
