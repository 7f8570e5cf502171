package com.lb.shopguide.recommend;

import android.view.View;

import com.lb.shopguide.R;
import com.lb.shopguide.ui.dialog.DialogSelectRecSku;
import com.lb.shopguide.ui.dialog.DialogShare2Wechat;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecGoodsDetail;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecGoodsFront;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendGoods;
import com.lb.shopguide.ui.fragment.guide.recommend.FragmentRecommendHome;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J35 hot products by zone and "more"; J36 product detail; J37 share to WeChat. */
public class RecGoodsTest extends RecTestBase {

    @Test
    public void zoneTabsAndMore() {
        FragmentRecommendHome home = openRecTab();
        View pager = home.getView().findViewById(R.id.viewPager);
        System.out.println("Z01:\n" + texts(pager));
        tap(home.getView(), "数码生活");
        idle(500);
        System.out.println("Z02:\n" + texts(pager));
        click(home.getView().findViewById(R.id.tv_load_more));
        FragmentRecommendGoods more = waitForFragment(main, FragmentRecommendGoods.class);
        idle(2000);
        System.out.println("MORE0:\n" + texts(more.getView()) + "\nTOP " + topFragment(main) + "\nALL\n" + textOf(main));
        System.out.println("MORE:\n" + texts(more.getView()));
    }

    @Test
    public void detailShowsProductEarnersAndSkus() {
        FragmentRecommendHome home = openRecTab();
        tap(home.getView(), "保温杯");
        FragmentRecGoodsFront front = waitForFragment(main, FragmentRecGoodsFront.class);
        idle(1000);
        System.out.println("DETAIL:\n" + textOf(main));
        synchronized (server.store()) {
            System.out.println("TRACES " + server.store().traces);
        }
        click(front.getView().findViewById(R.id.layout_show_category));
        View sku = dialog(DialogSelectRecSku.class);
        System.out.println("SKU:\n" + texts(sku));
        tap(sku, "黑色");
        System.out.println("SKU2:\n" + texts(sku));
        click(sku.findViewById(R.id.tv_share));
        View share = dialog(DialogShare2Wechat.class);
        System.out.println("SHARE:\n" + texts(share));
        click(share.findViewById(R.id.layout_share_wechat));
        idle(300);
        System.out.println("TOAST " + lastToast());
    }
}
