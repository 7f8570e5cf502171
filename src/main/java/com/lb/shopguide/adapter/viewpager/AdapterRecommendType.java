/*
 * Builds one FragmentRecommendGoodsInHome page per ZoneTypeBean and uses each zone's name as the
 * page title.
 */
package com.lb.shopguide.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lb.shopguide.entity.recommend.ZoneTypeBean;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendGoodsInHome;

import java.util.List;

/**
 * Des:  推荐商品ViewPager中的Fragment适配器
 */

public class AdapterRecommendType extends FragmentPagerAdapter {
    /**
     * Stored by reference, so the number of pages and their titles come from the caller's list at
     * the time of each call.
     */
    private List<ZoneTypeBean> listTypes;
    public AdapterRecommendType(FragmentManager manager, List<ZoneTypeBean> listTypes) {
        super(manager);
        this.listTypes = listTypes;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when none exists for this position, so a
        // zone is bound to its page once.
        return FragmentRecommendGoodsInHome.newInstance(listTypes.get(position));
    }

    @Override
    public int getCount() {
        return listTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed the same way as getItem, so each title names the zone whose goods appear on that
        // page.
        return listTypes.get(position).getZoneName();
    }
}
