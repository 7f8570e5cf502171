/*
 * Shows a list of per-shop data records under a titled bar, with one row view per record.
 * newInstance puts the list in the arguments bundle, initData reads it back into the list field,
 * and initView, which must run after initData, builds one LbShopDataLayout per record in list
 * order. The back arrow pops this fragment off the stack.
 */
package com.lb.shopguide.ui.fragment.boss;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.ui.view.ClearTitleBar;
import com.lb.shopguide.ui.view.chart.LbShopDataLayout;
import com.lb.shopguide.ui.view.chart.entity.ShopDataBean;

import java.util.ArrayList;

public class FragmentAllShopData extends BaseCommonFragment {

    @BindView(R.id.ctb)
    ClearTitleBar ctb;
    @BindView(R.id.layout_all_shop_data)
    LinearLayout layoutShopData;

    private ArrayList<ShopDataBean> list;

    /**
     * Stores the list under the key that initData reads, so the key string must match in both
     * places.
     */
    public static FragmentAllShopData newInstance(ArrayList<ShopDataBean> list) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("SHOP_DATA_BEAN_LIST", list);
        FragmentAllShopData fragment = new FragmentAllShopData();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_shop_data;
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        // The field is assigned only when the key is present; otherwise it keeps its null default.
        if (args.containsKey("SHOP_DATA_BEAN_LIST")) {
            list = args.getParcelableArrayList("SHOP_DATA_BEAN_LIST");
        }
    }

    @Override
    public void initView() {
        ctb.setTvTitle("门店数据");
        ctb.setLeftImageSrc(R.drawable.iv_back);

        for (int i = 0; i < list.size(); i++) {
            LbShopDataLayout shopData = new LbShopDataLayout(mContext);
            // Each row also gets its zero-based position, so the first record receives 0 and the
            // second receives 1.
            shopData.setShopData(list.get(i), i);
            layoutShopData.addView(shopData);
        }

        ctb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void requestError(String error) {

    }

    @Override
    public String getPageTag() {
        return FragmentAllShopData.class.getName();
    }
}
