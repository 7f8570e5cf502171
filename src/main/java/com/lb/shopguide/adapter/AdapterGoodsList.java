/*
 * Shows a list of goods, one GoodsInListBean per row, with picture, name and price. Each row also
 * shows an overlay when the item is checked and a label for how it is delivered. As a divider
 * provider, the class has a 2 px dark line drawn between rows, inset 190 px on the left and flush
 * on the right.
 */
package com.lb.shopguide.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.goods.GoodsInListBean;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class AdapterGoodsList extends BaseQuickAdapter<GoodsInListBean, BaseViewHolder> implements HorizontalDividerItemDecoration.MarginProvider, FlexibleDividerDecoration.PaintProvider {

    public AdapterGoodsList(int layoutResId, List<GoodsInListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsInListBean item) {

        View view = helper.itemView;

        TextView tvProductName = (TextView)view.findViewById(R.id.tv_product_name);
        ImageView ivProduct = (ImageView)view.findViewById(R.id.iv_product);
        RelativeLayout layoutShader = (RelativeLayout)view.findViewById(R.id.layout_shader);
        TextView tvPrice = (TextView)view.findViewById(R.id.tv_price);
        TextView tvDistributeMode = (TextView)view.findViewById(R.id.tv_distribute_mode);

        ImageLoaderUtils.getGlideManager().asBitmap().load(item.getProductPicUrl()).apply(ImageLoaderUtils.getSGCommonGlideOption(4)).into(ivProduct);

        tvProductName.setText(item.getProductName());
        tvPrice.setText("￥" + item.getPrice());

        // The overlay marks selection; it is set in both branches because recycled rows keep the
        // previous item's visibility.
        if (item.isChecked()) {
            layoutShader.setVisibility(View.VISIBLE);
        } else {
            layoutShader.setVisibility(View.GONE);
        }

        // 0.无 1.自提 2.快递
        if (item.getDistributeMode() ==1) {
            tvDistributeMode.setVisibility(View.VISIBLE);
            tvDistributeMode.setText("自提");
        } else if (item.getDistributeMode() == 2) {
            tvDistributeMode.setVisibility(View.VISIBLE);
            tvDistributeMode.setText("快递");
        } else {
            // Any value other than 1 or 2 hides the label, so an unknown mode shows nothing rather
            // than stale text from a recycled row.
            tvDistributeMode.setVisibility(View.GONE);
        }
    }
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint p = new Paint();
        p.setColor(mContext.getResources().getColor(R.color.sg_common_line_bg_dark));
        // The 2 px stroke width sets the thickness of each divider.
        p.setStrokeWidth(2);
        return p;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // The left inset is a fixed 190 px for every position, so each divider starts that far
        // from the left edge.
        return 190;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        // No right inset, so the divider runs to the right edge.
        return 0;
    }
}
