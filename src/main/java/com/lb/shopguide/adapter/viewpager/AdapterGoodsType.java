/*
 * Pages through goods lists, one page per GoodsTypeBean. Each page is a FragmentGoodsList built
 * for its type, and every page gets the same goodsSelectType. The type name serves as the page
 * title, for example on a tab strip.
 */
package com.lb.shopguide.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lb.shopguide.entity.goods.GoodsTypeBean;
import com.lb.shopguide.ui.fragment.guide.goods.FragmentGoodsList;

import java.util.List;

public class AdapterGoodsType extends FragmentPagerAdapter {
    private List<GoodsTypeBean> listTypes;
    /**
     * Set once in the constructor and passed unchanged to every page's fragment.
     */
    private int goodsSelectType;
    public AdapterGoodsType(FragmentManager manager, List<GoodsTypeBean> listTypes, int goodsSelectType) {
        super(manager);
        this.listTypes = listTypes;
        this.goodsSelectType = goodsSelectType;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet. A
        // page that already exists keeps the type it was first built with.
        return FragmentGoodsList.newInstance(listTypes.get(position), goodsSelectType);
    }

    @Override
    public int getCount() {
        return listTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The index matches getItem, so each tab title names the type shown on its page.
        return listTypes.get(position).getTypeName();
    }
}
