/*
 * Binds withdrawal records, showing the amount, fee, receiving account, time and a colored status.
 * The adapter is also the margin and paint provider for a horizontal divider decoration, so the
 * same instance decides how each divider line is drawn and inset.
 */
package com.lb.shopguide.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.PickCashRecordBean;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class AdapterPickCash extends BaseQuickAdapter<PickCashRecordBean, BaseViewHolder>
        implements HorizontalDividerItemDecoration.MarginProvider,
        FlexibleDividerDecoration.PaintProvider {


    public AdapterPickCash(@LayoutRes int layoutResId, @Nullable List<PickCashRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PickCashRecordBean item) {


        View root = helper.itemView;


        TextView tvPickMoney = root.findViewById(R.id.tv_pick_money);

        TextView tvSXMoney = root.findViewById(R.id.tv_shouxu_money);

        TextView tvStatus = root.findViewById(R.id.tv_status);

        TextView tvPickTime = root.findViewById(R.id.tv_pick_time);
        TextView tvPickAccount = root.findViewById(R.id.tv_pick_account);

        // Appending "" converts the amounts to text before concatenation with the labels; the
        // numeric format is whatever the getter's type prints.
        tvPickMoney.setText("提现：" + item.getPickCash()+"");
        tvSXMoney.setText("手续费：" + item.getPickServiceFee()+"");

        tvPickAccount.setText("提现支付宝账户："+item.getReceiveAccount());
        tvPickTime.setText(item.getPickTime());

        // Statuses 0 and 1 both use the color in green and status 2 uses the color in red. Any
        // other value sets neither text nor color.
        int green = Color.rgb(124, 200, 255);
        int red = Color.rgb(245, 110, 87);


        if (item.getPickStatus() == 0) {
            tvStatus.setText("申请中");
            tvStatus.setTextColor(green);

        } else if (item.getPickStatus() == 1) {
            tvStatus.setText("提现成功");
            tvStatus.setTextColor(green);

        } else if (item.getPickStatus() == 2) {
            tvStatus.setText("提现失败");
            tvStatus.setTextColor(red);
        }


    }


    /**
     * A new Paint is built for each divider with stroke width 2 in the common line color.
     */
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {

        Paint p = new Paint();
        p.setColor(mContext.getResources().getColor(R.color.bs_common_line_bg));
        p.setStrokeWidth(2);
        return p;
    }


    /**
     * Every divider starts 150 in from the left and runs to the right edge, since the right margin
     * is 0.
     */
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return 150;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }
}
