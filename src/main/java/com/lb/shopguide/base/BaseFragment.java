/*
 * Gives each app fragment the UserConfigManager singleton, fetched when the fragment attaches; the
 * field stays null until onAttach has run.
 */
package com.lb.shopguide.base;

import android.content.Context;

import com.lb.shopguide.config.UserConfigManager;

public abstract class BaseFragment extends com.lb.baselib.base.BaseFragment {

    public UserConfigManager mUserConfigManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mUserConfigManager = UserConfigManager.getInstance(mContext);
    }

}
