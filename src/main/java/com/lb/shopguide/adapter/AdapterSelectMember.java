/*
 * Binds member rows with a circular avatar and the text "name(mobile)". The adapter also acts as
 * the paint and margin provider for a horizontal divider decoration. Every position gets the same
 * divider: a dark line color, a stroke width of 2, a left inset of 190 and no right inset.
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
import com.lb.shopguide.entity.ChooseMemberBean;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class AdapterSelectMember extends BaseQuickAdapter<ChooseMemberBean,BaseViewHolder> implements HorizontalDividerItemDecoration.MarginProvider,FlexibleDividerDecoration.PaintProvider{

    public AdapterSelectMember(int layoutResId, List<ChooseMemberBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,ChooseMemberBean item) {
        View itemView = helper.itemView;
        TextView tvName = itemView.findViewById(R.id.tv_member_name);
        ImageView ivLogo = itemView.findViewById(R.id.iv_member_logo);
        ImageLoaderUtils.displayCircle(mContext,ivLogo,item.getHeadPicUrl());
        tvName.setText(item.getTrueName()+"("+item.getMobileNum()+")");
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // A new Paint is built on each call, with its color taken from the color resource for each
        // divider drawn.
        Paint paint = new Paint();
        paint.setColor(mContext.getResources().getColor(R.color.sg_common_line_bg_dark));
        paint.setStrokeWidth(2);
        return paint;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // The value is a fixed raw number, not converted from dp here, and it is the same for
        // every position.
        return 190;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }
}
