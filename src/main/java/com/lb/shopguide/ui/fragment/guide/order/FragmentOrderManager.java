/*
 * Hosts the order management screen: a title bar whose back arrow pops this fragment, and a tab
 * strip over a pager with one page per order status. initView sets the title and then calls
 * bindType. bindType builds the six status entries, hands them to the pager adapter on the child
 * fragment manager and links the tab strip to the pager. The data, refresh and error callbacks are
 * empty because the statuses are built in code, not loaded.
 */
package com.lb.shopguide.ui.fragment.guide.order;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lb.shopguide.R;
import com.lb.shopguide.adapter.viewpager.AdapterOrderType;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.entity.order.OrderTypeBean;
import com.lb.shopguide.ui.view.NormalTitleBar;

import java.util.ArrayList;
import java.util.List;

public class FragmentOrderManager extends BaseCommonFragment {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tabs)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private AdapterOrderType mAdapterOrderType;
    private List<OrderTypeBean> mOrderTypeList;

    public static FragmentOrderManager newInstance() {
        return new FragmentOrderManager();
    }

    @Override
    public void initView() {
        ntb.setTitleText("订单管理");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        bindType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_manager;
    }

    @Override
    public void initData() {

    }

    @Override
    public String getPageTag() {
        return FragmentOrderManager.class.getName();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void requestError(String message) {

    }

    /**
     * 绑定订单类型
     */
    private void bindType() {
        initOrderType();
        // The child fragment manager makes the page fragments nested inside this fragment rather
        // than owned by the activity.
        mAdapterOrderType = new AdapterOrderType(getChildFragmentManager(), mOrderTypeList);
        mViewPager.setAdapter(mAdapterOrderType);
        // Keeps up to four pages on each side of the current one alive. With six tabs, only the
        // page five positions away can be released, e.g. page 5 while page 0 is shown.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setViewPager(mViewPager);
    }

    /**
     * 初始化订单类型
     */
    private void initOrderType() {
        mOrderTypeList = new ArrayList<>();
        // Builds entries in tab order, and each type code equals its index. So 0 is all orders, 1
        // awaiting payment, 2 awaiting shipment, 3 shipped, 4 awaiting pickup and 5 completed.
        for (int i = 0; i < 6; i++) {
            OrderTypeBean bean = new OrderTypeBean();
            switch (i) {
                case 0:
                    bean.setTypeName("全部");
                    break;

                case 1:
                    bean.setTypeName("待支付");
                    break;

                case 2:
                    bean.setTypeName("待发货");
                    break;

                case 3:
                    bean.setTypeName("已发货");
                    break;

                case 4:
                    bean.setTypeName("待自提");
                    break;

                case 5:
                    bean.setTypeName("已完成");
                    break;
            }
            bean.setTypeCode(i);
            mOrderTypeList.add(bean);
        }
    }
}
