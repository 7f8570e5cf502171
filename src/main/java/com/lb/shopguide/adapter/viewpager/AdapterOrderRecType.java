/*
 * Gives a pager one FragmentOrderRecList page per OrderTypeBean, titled with the type name.
 */
package com.lb.shopguide.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lb.shopguide.entity.order.OrderTypeBean;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentOrderRecList;

import java.util.List;

public class AdapterOrderRecType extends FragmentPagerAdapter {
    private List<OrderTypeBean> listTypes;

    public AdapterOrderRecType(FragmentManager manager, List<OrderTypeBean> listTypes) {
        super(manager);
        // Held by reference rather than copied here, so the size and titles reflect the caller's
        // current list.
        this.listTypes = listTypes;
    }

    @Override
    public Fragment getItem(int position) {
        // Called by FragmentPagerAdapter only for positions that have no fragment yet, so an
        // existing page keeps the type it was created with.
        return FragmentOrderRecList.newInstance(listTypes.get(position));
    }

    @Override
    public int getCount() {
        return listTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed like getItem, so the title belongs to the same type as its page.
        return listTypes.get(position).getTypeName();
    }
}
