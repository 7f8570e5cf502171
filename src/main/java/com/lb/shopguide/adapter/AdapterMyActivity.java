/*
 * Binds one MyActivityBean to each row of a BaseQuickAdapter list. convert looks up the row's
 * views and fills in the picture, name, date range and store. It toggles the new-activity tag and
 * maps the numeric activity status to a label and one of two rounded backgrounds. A tap on the
 * detail area passes the row's apply code and description picture to the listener set through
 * setOnDetailClickListener. That listener is read only at click time, so it can be registered
 * before or after rows are bound.
 */
package com.lb.shopguide.adapter;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.market.MyActivityBean;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterMyActivity extends BaseQuickAdapter<MyActivityBean, BaseViewHolder> {


    /**
     * Can stay null; detail taps are then ignored, because the click handler checks it before
     * calling.
     */
    private OnDetailClickListener mOnDetailClickListener;

    public AdapterMyActivity(@LayoutRes int layoutResId, @Nullable List<MyActivityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyActivityBean item) {


        View root = helper.itemView;

        ImageView ivPic = (ImageView) root.findViewById(R.id.iv_my_activity);

        TextView tvName = (TextView) root.findViewById(R.id.tv_act_name);

        TextView tvTime = (TextView) root.findViewById(R.id.tv_act_time);

        TextView tvShop = (TextView) root.findViewById(R.id.tv_act_shop);

        TextView tvState = (TextView) root.findViewById(R.id.tv_act_state);

        ImageView ivNewTag = (ImageView) root.findViewById(R.id.iv_new_tag);

        LinearLayout layoutDetail = (LinearLayout) root.findViewById(R.id.layout_detail);


        ImageLoaderUtils.display(mContext, ivPic, item.getActivityPic());


        tvName.setText(item.getActivityName());

        // Begin and end times are joined as given, with the 至 separator between them, so begin X
        // and end Y show as "X至Y".
        tvTime.setText(item.getActBeginTime() + "至" + item.getActEndTime());
        tvShop.setText(item.getStoreName());
        // Both branches set visibility, so a recycled row that showed the tag for an earlier item
        // hides it when the new item has no flag.
        if (item.isNewActivityFlag()) {
            ivNewTag.setVisibility(View.VISIBLE);
        } else {
            ivNewTag.setVisibility(View.GONE);
        }


        // Both drawables are fetched on every bind. g backs statuses 1 and 2, and r backs statuses
        // 3 and 4. A status outside 1 to 4 sets neither text nor background, so the label keeps
        // whatever the reused view last showed.
        Drawable g = mContext.getResources().getDrawable(R.drawable.bg_round_corner_activity_run);
        Drawable r = mContext.getResources().getDrawable(R.drawable.bg_round_corner_activity_close);
//        1：进行中，2:待开启，3:已到期,4：已关闭


        switch (item.getActivityStatus()) {
            case 1:
                tvState.setText("进行中");

                // setBackground only exists from API 16, so older devices take the
                // setBackgroundDrawable branch; each case repeats this check.
                if (Build.VERSION.SDK_INT >= 16) {

                    tvState.setBackground(g);

                } else {
                    tvState.setBackgroundDrawable(g);
                }

                break;
            case 2:
                tvState.setText("等待开启");
                if (Build.VERSION.SDK_INT >= 16) {

                    tvState.setBackground(g);

                } else {
                    tvState.setBackgroundDrawable(g);
                }
                break;
            case 3:
                tvState.setText("已到期");
                if (Build.VERSION.SDK_INT >= 16) {

                    tvState.setBackground(r);

                } else {
                    tvState.setBackgroundDrawable(r);
                }
                break;
            case 4:
                tvState.setText("已关闭");
                if (Build.VERSION.SDK_INT >= 16) {

                    tvState.setBackground(r);

                } else {
                    tvState.setBackgroundDrawable(r);
                }
                break;

        }

        // Shown after the switch whatever the status value, including values that matched no case.
        tvState.setVisibility(View.VISIBLE);

        // A new listener is attached on each bind so that it captures this row's item and not the
        // item a recycled view held before.
        layoutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnDetailClickListener != null) {
                    mOnDetailClickListener.onDetailClick(item.getApplyCode(), item.getActivityDescPic());
                }
            }
        });


    }

    /**
     * Gets the apply code and the description picture URL of the tapped row, passed through
     * unchanged from the bean.
     */
    public interface OnDetailClickListener {
        void onDetailClick(String code, String picUrl);
    }

    public void setOnDetailClickListener(OnDetailClickListener onDetailClickListener) {
        mOnDetailClickListener = onDetailClickListener;
    }
}
