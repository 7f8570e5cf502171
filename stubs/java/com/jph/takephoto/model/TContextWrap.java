// Stand-in for the TakePhoto library: the activity or fragment that starts intents and asks for permissions.
package com.jph.takephoto.model;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class TContextWrap {

    private final Activity activity;
    private final Fragment fragment;

    private TContextWrap(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity, null);
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(null, fragment);
    }

    /** The activity, or the fragment's current activity (null while detached). */
    public Activity getActivity() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    /** Null when wrapping an activity. */
    public Fragment getFragment() {
        return fragment;
    }
}
