/*
 * Fills each row of a read-only order list from a GoodsInOrderBean: product picture, name, colour
 * and size, unit price and quantity. convert looks up the row's views and sets them straight from
 * the bean, with no per-row state or callbacks.
 */
package com.lb.shopguide.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.order.GoodsInOrderBean;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterGoodsInOrderCommon extends BaseQuickAdapter<GoodsInOrderBean, BaseViewHolder> {

    public AdapterGoodsInOrderCommon(int layoutResId, List<GoodsInOrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsInOrderBean item) {

        View view = helper.itemView;

        TextView tvProductName = (TextView)view.findViewById(R.id.tv_product_name);
        TextView tvSize = (TextView)view.findViewById(R.id.tv_size);
        TextView tvPrice = (TextView)view.findViewById(R.id.tv_price);
        TextView tvSum = (TextView)view.findViewById(R.id.tv_sum);
        ImageView ivProduct = (ImageView)view.findViewById(R.id.iv_product);
        RelativeLayout layoutSizeAndSum = (RelativeLayout)view.findViewById(R.id.layout_size_and_sum);

        ImageLoaderUtils.displayRound(mContext, ivProduct, item.getProductPicUrl(), 4);

        // format_string_size receives the colour first, then the size.
        tvSize.setText(String.format(mContext.getResources().getString(R.string.format_string_size), item.getColor(), item.getSize()));
        tvProductName.setText(item.getProductName());
        // Values are shown with a prefix, so a price of 89 shows as ￥89 and a product sum of 2
        // shows as x2.
        tvPrice.setText("￥" + item.getPrice());
        tvSum.setText("x" + item.getProductSum());

    }
}
