/*
 * Supplies the marketing pager with a fresh fragment per position and takes the page count and
 * titles from one array.
 */
package com.lb.shopguide.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lb.shopguide.ui.fragment.boss.FragmentBossMessage;
import com.lb.shopguide.ui.fragment.boss.market.FragmentMarketMyActivity;
import com.lb.shopguide.ui.fragment.boss.market.FragmentMarketTemplate;

/**
 * Pages of the marketing container, one per title: 0 templates, 1 my activities, any further
 * page the boss messages.
 */
public class AdapterMarketing extends FragmentPagerAdapter {
    private String[] titles;

    public AdapterMarketing(FragmentManager manager, String[] titles) {
        super(manager);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position past 1 falls through to the boss message page; for example four titles give
        // template, my activity, message, message.
        switch (position) {
            case 0:
                // FragmentPagerAdapter calls getItem only when no fragment is already held for
                // that position, so a page is not rebuilt each time it is shown.
                return FragmentMarketTemplate.newInstance();
            case 1:
                return FragmentMarketMyActivity.newInstance();
            default:
                return FragmentBossMessage.newInstance();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
