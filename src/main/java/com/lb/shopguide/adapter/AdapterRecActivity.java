/*
 * Binds each activity banner to a list row. The banner picture is loaded with rounded corners, all
 * status views are hidden, and then at most one of them is shown. Only activity status 1 shows an
 * indicator: a join label when no progress has been made, a finish layout when progress equals the
 * target, or otherwise a progress bar with a percentage text.
 */
package com.lb.shopguide.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.recommend.ActivityBannerBean;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

import java.math.BigDecimal;
import java.util.List;

public class AdapterRecActivity extends BaseQuickAdapter<ActivityBannerBean,BaseViewHolder> {

    public AdapterRecActivity(int layoutResId, @Nullable List<ActivityBannerBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,ActivityBannerBean item) {
        View itemView = helper.itemView;
        ImageView ivBg = itemView.findViewById(R.id.iv_rec_activity_bg);

        TextView tvJoin = itemView.findViewById(R.id.tv_join);
        ProgressBar progressBar = itemView.findViewById(R.id.progress_bar);
        TextView tvProgress = itemView.findViewById(R.id.tv_progress);
        RelativeLayout layoutFinish = itemView.findViewById(R.id.layout_finish);

        ImageLoaderUtils.displayRound(mContext,ivBg,item.getSbActPicUrl(),4);

        // Recycled rows keep the visibility left by their previous item, so all four status views
        // are reset here. Without this reset, a reused row could show a join label and a finish
        // layout together.
        progressBar.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);
        tvJoin.setVisibility(View.GONE);
        layoutFinish.setVisibility(View.GONE);

        if(item.getActivityStatus() == 1){
            if(item.getCurrentActPercentNum() == 0){ //活动未开始
                tvJoin.setVisibility(View.VISIBLE);
            }else if(item.getActPercentNum() == item.getCurrentActPercentNum()){ //活动完成
                layoutFinish.setVisibility(View.VISIBLE);
            }else{ //活动进行中
                // The cast to float gives fractional division. For example, current 3 and target 8
                // give 3f/8*100 = 37.5, which is rounded half-up to 2 decimals as 37.5; the bar
                // gets 38 and the text reads "已完成37.5%".
                double progress = new BigDecimal((float)item.getCurrentActPercentNum()/item.getActPercentNum() * 100).
                        setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                progressBar.setProgress((int)Math.round(progress));
                progressBar.setVisibility(View.VISIBLE);
                tvProgress.setText("已完成"+progress+"%");
                tvProgress.setVisibility(View.VISIBLE);
            }
        }
    }
}
