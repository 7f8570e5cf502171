/*
 * Gives a pager one FragmentOrderList page per OrderTypeBean, titled with the type name.
 */
package com.lb.shopguide.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lb.shopguide.entity.order.OrderTypeBean;
import com.lb.shopguide.ui.fragment.guide.order.FragmentOrderList;

import java.util.List;

public class AdapterOrderType extends FragmentPagerAdapter {
    private List<OrderTypeBean> listTypes;

    public AdapterOrderType(FragmentManager manager, List<OrderTypeBean> listTypes) {
        super(manager);
        // The list is kept by reference, so getCount and getPageTitle read whatever it holds when
        // they are called.
        this.listTypes = listTypes;
    }

    @Override
    public Fragment getItem(int position) {
        // Only runs for positions that have no fragment yet, so each page is created once with its
        // own type.
        return FragmentOrderList.newInstance(listTypes.get(position));
    }

    @Override
    public int getCount() {
        return listTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same position as getItem, so the tab text and page content describe one type.
        return listTypes.get(position).getTypeName();
    }
}
