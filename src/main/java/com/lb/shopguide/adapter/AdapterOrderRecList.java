/*
 * Binds each OrderListRecBean row with the order number, buyer avatar and nickname, product name,
 * quantity and a colored status label. It also supplies the Paint that the
 * FlexibleDividerDecoration uses between rows. No click callbacks are exposed.
 */
package com.lb.shopguide.adapter;

import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.order.OrderListRecBean;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

public class AdapterOrderRecList extends BaseQuickAdapter<OrderListRecBean, BaseViewHolder> implements FlexibleDividerDecoration.PaintProvider {


    public AdapterOrderRecList(@LayoutRes int layoutResId, @Nullable List<OrderListRecBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListRecBean item) {


        View root = helper.itemView;


        TextView tvOrderNum = (TextView) root.findViewById(R.id.tv_order_num);

        ImageView ivAvatar = (ImageView) root.findViewById(R.id.iv_avatar);

        TextView tvUserName = (TextView) root.findViewById(R.id.tv_user_name);

        TextView tvGoodName = (TextView) root.findViewById(R.id.tv_goods_name);

        TextView tvProductNum = (TextView) root.findViewById(R.id.tv_goods_num);

        TextView tvStatus = (TextView) root.findViewById(R.id.tv_order_status);
        // Appending "" makes the order number a string, so setText treats it as text and not as a
        // resource id if the getter returns an int.
        tvOrderNum.setText(item.getOrderNum() + "");

        tvGoodName.setText(item.getProductName());

        tvUserName.setText(item.getNickName());

        // The quantity is prefixed with X, so a sum of 3 shows as "X3".
        tvProductNum.setText("X" + item.getProductSum());
        ImageLoaderUtils.displayCircle(mContext, ivAvatar, item.getHeadPicUrl());

//        2 待发货,3 待收货,4 已关闭,5 已完成,7 售后单
        switch (item.getOrderStatus()) {

            // Statuses 2, 3 and 7 use the red color and statuses 4 and 5 use the grey one. Any
            // other value sets neither text nor color, so the reused row keeps its previous label.
            case 2:

                tvStatus.setText("待发货");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.rec_red_common));

                break;

            case 3:

                tvStatus.setText("待收货");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.rec_red_common));

                break;

            case 4:

                tvStatus.setText("已关闭");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.rec_color_999999));

                break;

            case 5:

                tvStatus.setText("已完成");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.rec_color_999999));

                break;


            //售后
            case 7:
                tvStatus.setText("售后订单");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.rec_red_common));

                break;


        }


    }


    /**
     * Each call builds a new Paint with stroke width 20 in the eeeeee color; position and parent
     * are not consulted.
     */
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {

        Paint p = new Paint();
        p.setColor(mContext.getResources().getColor(R.color.rec_color_eeeeee));
        p.setStrokeWidth(20);
        return p;
    }


}
