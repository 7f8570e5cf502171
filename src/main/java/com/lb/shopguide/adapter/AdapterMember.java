/*
 * Binds member rows with a name, phone number, avatar, new-member flag and optional activity flag,
 * and dials the member's number when the phone icon is tapped. The adapter also supplies the
 * divider paint and margins, so the decoration draws 2-pixel lines inset 140 pixels from the left
 * and 0 from the right.
 */
package com.lb.shopguide.adapter;

import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.MemberBean;
import com.lb.shopguide.ui.view.LayoutActivityFlag;
import com.lb.shopguide.util.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class AdapterMember extends BaseQuickAdapter<MemberBean, BaseViewHolder>
        implements HorizontalDividerItemDecoration.MarginProvider, FlexibleDividerDecoration.PaintProvider {

    public AdapterMember(@LayoutRes int layoutResId, @Nullable List<MemberBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MemberBean item) {
        View itemView = holder.itemView;
        TextView tvMemberName = itemView.findViewById(R.id.tv_member_name);
        TextView tvNewFlag = itemView.findViewById(R.id.tv_new_flag);
        TextView tvMemberPhone = itemView.findViewById(R.id.tv_member_phone);
        ImageView ivMemberLogo = itemView.findViewById(R.id.iv_member_logo);
        ImageView ivPhone = itemView.findViewById(R.id.iv_phone);
        LayoutActivityFlag layoutActivityFlag = itemView.findViewById(R.id.layout_activity_flag);

        // Both visibility branches are set because rows are recycled. Setting only the visible
        // case would leave a previous member's flag showing.
        if (item.isNew()) {
            tvNewFlag.setVisibility(View.VISIBLE);
        }else{
            tvNewFlag.setVisibility(View.GONE);
        }

        // A null or empty symbol hides the flag; otherwise the symbol text is passed to the flag
        // view.
        if (!TextUtils.isEmpty(item.getActTextSymbol())) {
            layoutActivityFlag.setVisibility(View.VISIBLE);
            layoutActivityFlag.setActivityFlag(item.getActTextSymbol());
        }else{
            layoutActivityFlag.setVisibility(View.GONE);
        }

        tvMemberName.setText(item.getTrueName());
        ImageLoaderUtils.displayCircle(mContext,ivMemberLogo, item.getHeadPicUrl());
        tvMemberPhone.setText(item.getMobileNum());

        // The listener captures this bind's bean and is replaced on every bind, so it always dials
        // the row's current number. PhoneUtils.dial opens the dialer with the number filled in
        // rather than placing the call.
        ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.dial(item.getMobileNum()); // 拨打电话
            }
        });
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        paint.setColor(mContext.getResources().getColor(R.color.sg_common_line_bg_dark));
        paint.setStrokeWidth(2);
        return paint;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return 140;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }
}
