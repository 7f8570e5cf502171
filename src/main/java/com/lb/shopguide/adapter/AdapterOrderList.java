/*
 * Binds each OrderListBean row: the buyer avatar and name, the creation time, and a nested list of
 * the order's goods. It also sets a status label chosen by order type and order status, which
 * decides whether the close, deliver or check-delivery button appears. Taps on those buttons, on
 * the price-change text or on any goods row pass the whole order to one OnActionClickListener,
 * read at click time. The adapter is also the paint provider for a FlexibleDividerDecoration drawn
 * between orders.
 */
package com.lb.shopguide.adapter;

import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.order.OrderListBean;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

public class AdapterOrderList extends BaseQuickAdapter<OrderListBean, BaseViewHolder> implements FlexibleDividerDecoration.PaintProvider {


    /**
     * Can be null; every click handler below checks it and does nothing when it is unset.
     */
    private OnActionClickListener mOnActionClickListener;

    public AdapterOrderList(@LayoutRes int layoutResId, List<OrderListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListBean item) {


        View root = helper.itemView;


        final TextView tvStatus = (TextView) root.findViewById(R.id.tv_status);

        final TextView tvClose = (TextView) root.findViewById(R.id.tv_close_order);


        final TextView tvCheck = (TextView) root.findViewById(R.id.tv_check_delivery);

        final TextView tvDeliver = (TextView) root.findViewById(R.id.tv_deliver_goods);

        TextView tvChange = (TextView) root.findViewById(R.id.tv_change_price);

        TextView tvName = (TextView) root.findViewById(R.id.tv_order_name);

        TextView tvTime = (TextView) root.findViewById(R.id.tv_time);

        ImageView ivAvatar = (ImageView) root.findViewById(R.id.iv_avatar);

        RecyclerView rv = (RecyclerView) root.findViewById(R.id.recyclerView);


        // All three action buttons are hidden first because the holder can be reused from an order
        // with another status; the switch turns on at most one of them. This method never changes
        // tvChange's visibility.
        tvClose.setVisibility(View.GONE);
        tvCheck.setVisibility(View.GONE);
        tvDeliver.setVisibility(View.GONE);

        ImageLoaderUtils.displayCircle(mContext, ivAvatar, item.getHeadPicUrl());


        // Registered buyers show the nickname followed by the true name in parentheses, so
        // nickname "nick" and true name "real" give "nick(real)". Tourists get a fixed label
        // instead.
        if (!item.isTourist()) {
            tvName.setText(item.getNickName() + "(" + item.getTrueName() + ")");
        } else {
            tvName.setText("游客");
        }


        tvTime.setText(item.getCreateTime());


        // Reset on every bind; no branch below changes the color.
        tvStatus.setTextColor(mContext.getResources().getColor(R.color.sg_black));


        // A new LinearLayoutManager and AdapterGoodsInOrderCommon are built on every bind, so the
        // nested list of a reused row shows this order's goods.
        rv.setLayoutManager(new LinearLayoutManager(mContext));


        AdapterGoodsInOrderCommon rvAdapter = new AdapterGoodsInOrderCommon(R.layout.layout_goods_base_order, item.getOrderDetailList());

        rv.setAdapter(rvAdapter);

        // The order type picks which statuses are handled: type 1 covers 1, 2, 3, 5 and 6; type 2
        // covers 1, 4, 5 and 6; type 3 covers 1, 5 and 6. Any other type or status sets no label
        // text, so the text from the reused view remains, and no action button shows.
        switch (item.getOrderType()) {
            case 1:


                switch (item.getOrderStatus()) {


                    // Status 1 shows the close button under every order type.
                    case 1:


                        tvStatus.setText("待支付");
                        tvClose.setVisibility(View.VISIBLE);


                        break;


                    case 2:


                        tvStatus.setText("待发货");
                        // Only type 1 orders in status 2 get the deliver button.
                        tvDeliver.setVisibility(View.VISIBLE);


                        break;


                    case 3:

                        tvStatus.setText("已发货");
                        // Only type 1 orders in status 3 get the check-delivery button.
                        tvCheck.setVisibility(View.VISIBLE);

                        break;


                    case 5:


                        tvStatus.setText("已完成");


                        break;


                    case 6:

                        tvStatus.setText("已关闭");

                        break;

                }

                break;
            case 2:
                switch (item.getOrderStatus()) {

                    case 1:

                        tvStatus.setText("待支付");
                        tvClose.setVisibility(View.VISIBLE);


                        break;

                    case 4:

                        tvStatus.setText("待自提");


                        break;


                    case 5:


                        tvStatus.setText("已完成");


                        break;


                    case 6:

                        tvStatus.setText("已关闭");


                        break;

                }


                break;


            case 3:


                switch (item.getOrderStatus()) {

                    case 1:


                        tvStatus.setText("待支付");
                        tvClose.setVisibility(View.VISIBLE);


                        break;
                    case 5:


                        tvStatus.setText("已完成");


                        break;


                    case 6:

                        tvStatus.setText("已关闭");


                        break;

                }


                break;
        }


        // Listeners are reattached on each bind so they capture this item. Buttons left GONE still
        // carry a listener, but a GONE view receives no taps.
        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnActionClickListener != null) {
                    mOnActionClickListener.onCheckDelivery(item);
                }
            }
        });
        tvDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnActionClickListener != null) {
                    mOnActionClickListener.onSendGoods(item);
                }
            }
        });


        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnActionClickListener != null) {
                    mOnActionClickListener.closeOrder(item);
                }
            }
        });
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnActionClickListener != null) {
                    mOnActionClickListener.changePrice(item);
                }
            }
        });


        // A tap on any goods row reports the whole order; the tapped position is not passed on.
        rvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (mOnActionClickListener != null) {
                    mOnActionClickListener.onItemClick(item);
                }
            }
        });


    }


    /**
     * Called by the divider decoration; it builds a new Paint for each call with stroke width 10
     * in the common line color, the same for every position.
     */
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {

        Paint p = new Paint();
        p.setColor(mContext.getResources().getColor(R.color.sg_common_line_bg));
        p.setStrokeWidth(10);
        return p;
    }


    public interface OnActionClickListener {

        void onCheckDelivery(OrderListBean item);  //查看物流

        void onSendGoods(OrderListBean item); //发货

        void closeOrder(OrderListBean item);   //关闭订单

        void changePrice(OrderListBean item);  //修改价格

        void onItemClick(OrderListBean item);


    }


    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.mOnActionClickListener = onActionClickListener;
    }
}
