/*
 * Binds activity application records into list rows, showing shop, activity name and activity
 * period text, a picture, and a status badge whose background, label and click behaviour depend on
 * the apply status. Only pending applications (status 0) are clickable, and a click hands the
 * application's apply code to the listener set through setOnCheckClickListener. The constructor's
 * history flag decides whether each row shows the application time.
 */
package com.lb.shopguide.adapter;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.market.ActivityApplyBean;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterActivityApply extends BaseQuickAdapter<ActivityApplyBean, BaseViewHolder> {

    private OnCheckClickListener mOnCheckClickListener;

    /**
     * Fixed at construction; when true, every row shows its application time line.
     */
    private boolean isHistory;

    public AdapterActivityApply(int layoutResId, @Nullable List<ActivityApplyBean> data, boolean history) {
        super(layoutResId, data);
        this.isHistory = history;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ActivityApplyBean item) {
        final View itemView = helper.itemView;
        ImageView mPic = itemView.findViewById(R.id.iv_apply_pic);
        TextView tvShop = itemView.findViewById(R.id.tv_apply_shop);
        TextView tvAct = itemView.findViewById(R.id.tv_apply_act);
        TextView tvApplyTime = itemView.findViewById(R.id.tv_apply_time);
        TextView tvActTime = itemView.findViewById(R.id.tv_act_time);
        TextView tvCheck = itemView.findViewById(R.id.tv_check);
        RelativeLayout mCheckLayout = itemView.findViewById(R.id.layout_check);
        ImageView mCheckIcon = itemView.findViewById(R.id.iv_check_icon);

        // The application time text is set below in both cases, so only visibility depends on the
        // flag.
        if (isHistory) {
            tvApplyTime.setVisibility(View.VISIBLE);
        } else {
            tvApplyTime.setVisibility(View.GONE);
        }
        tvApplyTime.setText("申请时间：" + item.getCreateTime());
        ImageLoaderUtils.display(mContext, mPic, item.getActivityDescPic());
        tvShop.setText(item.getStoreName());
        tvAct.setText("申请活动：" + item.getActivityName());
        tvActTime.setText("活动时间：" + item.getActBeginTime() + "至" + item.getActEndTime());

        // Yellow serves pending and rejected applications, green agreed ones and grey expired
        // ones.
        Drawable yellowDrawable = mContext.getResources().getDrawable(R.drawable.bg_round_corner_activity_run);
        Drawable greenDrawable = mContext.getResources().getDrawable(R.drawable.bg_round_corner_green_radius_4);
        Drawable grayDrawable = mContext.getResources().getDrawable(R.drawable.bg_round_corner_gray_4px);

        // Status 0 is pending, 1 agreed, 2 rejected and 3 expired; any other value matches no case
        // and leaves the badge, label and click listener as the recycled row last had them.
        switch (item.getApplyStatus()) {
            case 0: // 待审核
                mCheckIcon.setVisibility(View.VISIBLE);
                // setBackground exists only from API 16 (Jelly Bean), so older devices use the
                // deprecated setBackgroundDrawable instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mCheckLayout.setBackground(yellowDrawable);
                } else {
                    mCheckLayout.setBackgroundDrawable(yellowDrawable);
                }
                // The listener field is read at click time, so if none has been set the tap is
                // simply ignored.
                mCheckLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnCheckClickListener != null) {
                            mOnCheckClickListener.onChecked(item.getApplyCode());
                        }
                    }
                });
                tvCheck.setText("去审核");
                break;
            case 1: // 已同意
                mCheckIcon.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mCheckLayout.setBackground(greenDrawable);
                } else {
                    mCheckLayout.setBackgroundDrawable(greenDrawable);
                }
                // Cleared because a recycled row may still hold the click listener of a pending
                // application it showed before.
                mCheckLayout.setOnClickListener(null);
                tvCheck.setText("已同意");
                break;
            case 2: // 已拒绝
                mCheckIcon.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mCheckLayout.setBackground(yellowDrawable);
                } else {
                    mCheckLayout.setBackgroundDrawable(yellowDrawable);
                }
                mCheckLayout.setOnClickListener(null);
                tvCheck.setText("已拒绝");

                break;
            case 3: // 已过期
                mCheckIcon.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mCheckLayout.setBackground(grayDrawable);
                } else {
                    mCheckLayout.setBackgroundDrawable(grayDrawable);
                }
                mCheckLayout.setOnClickListener(null);
                tvCheck.setText("已过期");
                break;
        }
    }

    /**
     * Can be called before or after rows are bound, since the field is read only when a pending
     * badge is tapped.
     */
    public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
        this.mOnCheckClickListener = onCheckClickListener;
    }

    public interface OnCheckClickListener {
        void onChecked(String applyCode);
    }
}
