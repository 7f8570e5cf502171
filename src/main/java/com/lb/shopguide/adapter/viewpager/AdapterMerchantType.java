package com.lb.shopguide.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of the merchant container: the fragments and their tab titles, given in the same order.
 */
public class AdapterMerchantType extends AdapterMemberType {

    public AdapterMerchantType(FragmentManager manager, List<Fragment> fragments, List<String> titles) {
        super(manager, fragments, titles);
    }
}
