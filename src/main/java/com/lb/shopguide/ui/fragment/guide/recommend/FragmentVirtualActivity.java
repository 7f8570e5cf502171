/*
 * Holds a web page title and URL in its arguments and reads them back into fields in initData.
 * When jumpLogic meets this fragment as a destination, it copies the same two arguments into an
 * activity Intent instead of showing the fragment.
 */
package com.lb.shopguide.ui.fragment.guide.recommend;

import android.os.Bundle;

import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseFragment;

public class FragmentVirtualActivity extends BaseFragment {
    private String name;
    private String url;
    public static FragmentVirtualActivity newInstance(String webTitle, String url) {
        FragmentVirtualActivity fragmentVirtualActivity = new FragmentVirtualActivity();
        Bundle bundle = new Bundle();
        bundle.putString("WEB_TITLE", webTitle);
        bundle.putString("WEB_URL", url);
        fragmentVirtualActivity.setArguments(bundle);
        return fragmentVirtualActivity;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_ad;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Missing arguments are replaced by an empty bundle, so both checks below fail and the
        // fields stay null.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        if (bundle.containsKey("WEB_TITLE")) {
            name = bundle.getString("WEB_TITLE");
            // Any title other than this one fixed string is blanked to "". If the key is absent,
            // name stays null instead.
            if (!"赚钱秘籍".equals(name)) {
                name = "";
            }

        }
        if (bundle.containsKey("WEB_URL")) {
            url = bundle.getString("WEB_URL");
        }
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void requestError(String error) {

    }

    @Override
    public String getPageTag() {
        // Returns a null page tag, unlike the other fragments here.
        return null;
    }
}
