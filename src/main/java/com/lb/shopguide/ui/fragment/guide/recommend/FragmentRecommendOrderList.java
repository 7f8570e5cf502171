/*
 * Builds an order list screen: a title bar with a back button, and a tab strip linked to a
 * ViewPager with six order-type pages. initView does all the setup, and bindType builds the type
 * list first, then the pager adapter, then links the tabs.
 */
package com.lb.shopguide.ui.fragment.guide.recommend;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.viewpager.AdapterOrderRecType;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.order.OrderTypeBean;
import com.lb.shopguide.ui.view.NormalTitleBar;

import java.util.ArrayList;
import java.util.List;

public class FragmentRecommendOrderList extends BaseCommonFragment {
    private AdapterOrderRecType mAdapterOrderType;
    private List<OrderTypeBean> mOrderTypeList;
    @BindView(R.id.tabs)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    public static FragmentRecommendOrderList newInstance() {
        return new FragmentRecommendOrderList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_order_list;
    }

    /**
     * Nothing is loaded here. All setup happens in initView, once the bound views exist.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        ntb.setTitleText("我的订单");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow pops this fragment off the stack.
                pop();
            }
        });
        bindType();
    }


    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void requestError(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public String getPageTag() {
        return FragmentRecommendOrderList.class.getCanonicalName();
    }
    private void bindType() {
        // The type list has to exist before the adapter is created, since the adapter receives it
        // in its constructor.
        initOrderType();
        mAdapterOrderType = new AdapterOrderRecType(getChildFragmentManager(), mOrderTypeList);
        mViewPager.setAdapter(mAdapterOrderType);
        // Up to four pages on each side of the current one stay alive. From page 0, pages 1 to 4
        // are kept, and page 5 is built when it comes within range.
        mViewPager.setOffscreenPageLimit(4);
        // The tabs are linked after the adapter is set, so the strip can read the page titles from
        // it.
        mTabLayout.setViewPager(mViewPager);
    }

    private void initOrderType() {
        mOrderTypeList = new ArrayList<>();
        // The tab index maps to type codes 0, 2, 3, 4, 5 and 7, so codes 1 and 6 have no tab. For
        // example, tab 5 sends code 7.
        for (int i = 0; i < 6; i++) {
            OrderTypeBean orderTypeBean = new OrderTypeBean();
            switch (i) {
                case 0:
                    orderTypeBean.setTypeName("全部");
                    orderTypeBean.setTypeCode(0);
                    break;
                case 1:
                    orderTypeBean.setTypeName("待发货");
                    orderTypeBean.setTypeCode(2);
                    break;
                case 2:
                    orderTypeBean.setTypeName("待收货");
                    orderTypeBean.setTypeCode(3);
                    break;
                case 3:
                    orderTypeBean.setTypeName("已关闭");
                    orderTypeBean.setTypeCode(4);
                    break;
                case 4:
                    orderTypeBean.setTypeName("已完成");
                    orderTypeBean.setTypeCode(5);
                    break;
                case 5:
                    orderTypeBean.setTypeName("售后订单");
                    orderTypeBean.setTypeCode(7);
                    break;
            }
            mOrderTypeList.add(orderTypeBean);
        }
    }

}
