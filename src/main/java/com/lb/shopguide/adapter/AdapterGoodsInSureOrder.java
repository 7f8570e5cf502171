/*
 * Renders the goods of an order being confirmed, one GoodsInSureOrderBean per row, striking
 * through the original price whenever a different discount price applies. convert sets the
 * picture, name, colour, size and quantity from the bean. dividerPaint supplies the paint that a
 * divider decoration draws between rows.
 */
package com.lb.shopguide.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.order.GoodsInSureOrderBean;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

public class AdapterGoodsInSureOrder extends BaseQuickAdapter<GoodsInSureOrderBean, BaseViewHolder> implements FlexibleDividerDecoration.PaintProvider {

    public AdapterGoodsInSureOrder(int layoutResId, List<GoodsInSureOrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsInSureOrderBean item) {

        View view = helper.itemView;

        TextView tvProductName = (TextView)view.findViewById(R.id.tv_product_name);
        TextView tvSize = (TextView)view.findViewById(R.id.tv_size);
        TextView tvPrice = (TextView)view.findViewById(R.id.tv_price);
        TextView tvPriceOrigin = (TextView)view.findViewById(R.id.tv_price_origin);
        TextView tvSum = (TextView)view.findViewById(R.id.tv_sum);
        ImageView ivProduct = (ImageView)view.findViewById(R.id.iv_product);

        // setFlags replaces the paint's flags, giving the original price a strike-through while
        // keeping anti-aliasing on.
        tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The two values are compared with equals, so a null discount price throws here. For
        // example, price 299 and discount price 199 show ￥299 struck through beside ￥199, while
        // equal values show only ￥299.
        if (!item.getDiscountPrice().equals(item.getPrice())) {
            tvPriceOrigin.setVisibility(View.VISIBLE);
            tvPriceOrigin.setText("￥" + item.getPrice());
            tvPrice.setText("￥" + item.getDiscountPrice());
        } else {
            tvPriceOrigin.setVisibility(View.GONE);
            tvPrice.setText("￥" + item.getPrice());
        }

        ImageLoaderUtils.getGlideManager().asBitmap().load(item.getColorPicUrl()).apply(ImageLoaderUtils.getSGCommonGlideOption(4)).into(ivProduct);

        tvSize.setText(String.format(mContext.getResources().getString(R.string.format_string_size), item.getColor(), item.getSize()));
        tvProductName.setText(item.getProductName());
        tvSum.setText("x" + item.getProductSum());
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // A new Paint is built on each call; its 10 px stroke width sets the divider thickness.
        Paint p = new Paint();
        p.setColor(mContext.getResources().getColor(R.color.sg_common_line_bg));
        p.setStrokeWidth(10);
        return p;
    }
}
