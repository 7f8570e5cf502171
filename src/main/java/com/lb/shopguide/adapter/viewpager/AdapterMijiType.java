/*
 * Gives a pager one FragmentMijiList page per TutorTypeBean, titled by the tutor name.
 */
package com.lb.shopguide.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lb.shopguide.entity.TutorTypeBean;
import com.lb.shopguide.ui.fragment.guide.miji.FragmentMijiList;

import java.util.List;

public class AdapterMijiType extends FragmentPagerAdapter {
    private List<TutorTypeBean> listTypes;

    public AdapterMijiType(FragmentManager manager, List<TutorTypeBean> listTypes) {
        super(manager);
        // The list is held by reference, so the page count and titles follow whatever the caller
        // later puts in it.
        this.listTypes = listTypes;
    }

    @Override
    public Fragment getItem(int position) {
        // Runs only when FragmentPagerAdapter holds no fragment for this position yet, so the bean
        // is bound once per page.
        return FragmentMijiList.newInstance(listTypes.get(position));
    }

    @Override
    public int getCount() {
        return listTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same index as getItem, so each title matches its page.
        return listTypes.get(position).getTutorName();
    }
}
