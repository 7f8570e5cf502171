/*
 * Binds delivery records into rows, and each row shows only a point marker whose type comes from
 * its record.
 */
package com.lb.shopguide.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.DeliveryShowBean;
import com.lb.shopguide.ui.view.LbAddressPoint;

import java.util.List;

public class AdapterCheckDelivery extends BaseQuickAdapter<DeliveryShowBean, BaseViewHolder> {

    public AdapterCheckDelivery(int layoutResId, List<DeliveryShowBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryShowBean item) {
        View itemView = helper.itemView;
        LbAddressPoint mPoint = itemView.findViewById(R.id.addr_point);
        // Set on every bind so that a recycled row takes the current record's type.
        mPoint.setType(item.getType());
    }
}
