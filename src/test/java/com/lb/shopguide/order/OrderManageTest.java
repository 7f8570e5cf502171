package com.lb.shopguide.order;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.fragment.guide.order.FragmentOrderManager;

import org.junit.Test;

/** J28..J32: order management from the home "订单" button. */
public class OrderManageTest extends OrderTestBase {

    @Test
    public void tabsListOrdersByStatus() {
        openHome();
        click(home.getView().findViewById(R.id.tv_order));
        FragmentOrderManager manager = waitForFragment(main, FragmentOrderManager.class);
        idle(3000);
        System.out.println(texts(manager.getView()));
    }
}
