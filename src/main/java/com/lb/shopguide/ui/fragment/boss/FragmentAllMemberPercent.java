/*
 * Shows every member-percent entry passed in through the arguments. newInstance stores the list,
 * initData reads it back, and initView adds one LbMemberPercentLayout per entry, in list order, to
 * a LinearLayout. The back arrow pops the screen.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.ui.view.chart.LbMemberPercentLayout;
import com.lb.shopguide.ui.view.chart.entity.MemberPercentBean;

import java.util.ArrayList;

/**
 * 查看所有会员的占比
 */

public class FragmentAllMemberPercent extends BaseCommonFragment {

    @BindView(R.id.ctb)
    ClearTitleBar ctb;
    //会员占比列表的容器
    @BindView(R.id.layout_all_member_percent)
    LinearLayout layoutMemberPercent;
    /**
     * Read from the arguments in initData; it stays null if the key was never stored.
     */
    private ArrayList<MemberPercentBean> list;

    /**
     * The beans travel as a Parcelable list, so MemberPercentBean must be Parcelable.
     */
    public static FragmentAllMemberPercent newInstance(ArrayList<MemberPercentBean> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("MEMBER_PERCENT_BEAN_LIST", list);
        FragmentAllMemberPercent fragment = new FragmentAllMemberPercent();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_member_percent;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle.containsKey("MEMBER_PERCENT_BEAN_LIST")) {
            list = bundle.getParcelableArrayList("MEMBER_PERCENT_BEAN_LIST");
        }
    }

    @Override
    public String getPageTag() {
        return FragmentAllMemberPercent.class.getName();
    }

    @Override
    public void initView() {
        ctb.setTvTitle("会员占比");
        ctb.setLeftImageSrc(R.drawable.iv_back);
        // One row per entry, added in list order, with its index passed along; an empty list adds
        // no rows.
        for (int i = 0; i < list.size(); i++) {
            LbMemberPercentLayout percentLayout = new LbMemberPercentLayout(mContext);
            percentLayout.setMemberPercentBean(list.get(i), i);
            layoutMemberPercent.addView(percentLayout);
        }
        ctb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    @Override
    public void requestError(String msg) {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }
}
