/*
 * Binds recommended-goods rows: image, name and price, then one of three layouts. The layouts are
 * sold-out, flash sale (running, upcoming or ended) and ordinary goods with an earnings bar. Share
 * clicks and countdown ends are reported to an optional listener set through
 * setOnRecommendGoodsListener. The handlers read the listener field when they fire, so a listener
 * set after binding is still used.
 */
package com.lb.shopguide.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.recommend.RecommendGoodsBean;
import com.lb.shopguide.ui.view.LbCountDownWidgetInList;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdapterRecommendGoods extends BaseQuickAdapter<RecommendGoodsBean,BaseViewHolder> {

    public AdapterRecommendGoods(int layoutResId, @Nullable List<RecommendGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final RecommendGoodsBean item) {
        View itemView = helper.itemView;
        ImageView ivImage = itemView.findViewById(R.id.iv_goods_image);
        TextView tvName = itemView.findViewById(R.id.tv_goods_name);
        TextView tvPrice = itemView.findViewById(R.id.tv_goods_price);
        TextView tvShare = itemView.findViewById(R.id.tv_share);

        TextView tvNoEarnings = itemView.findViewById(R.id.tv_no_earnings);
        LinearLayout layoutEarnMoney = itemView.findViewById(R.id.layout_earn_money);

        TextView tvEarnPrice = itemView.findViewById(R.id.tv_earn_price);
        View ivVerLine = itemView.findViewById(R.id.iv_ver_line);
        LbCountDownWidgetInList countDownWidget = itemView.findViewById(R.id.lb_count_down_widget);
        TextView tvTimeUntilStart = itemView.findViewById(R.id.tv_time_until_start);

        TextView tvSaleOut = itemView.findViewById(R.id.tv_sale_out);

        ImageLoaderUtils.display(mContext,ivImage,item.getProductPicUrl());
        tvName.setText(item.getProductName());
        tvPrice.setText("￥"+item.getSalePrice());

        // Defaults for a recycled row: countdown and start time hidden, share text back to "分享",
        // earnings price and divider shown, earnings bar hidden. The sold-out and no-earnings
        // labels are not reset here; every branch below sets them.
        countDownWidget.setVisibility(View.GONE);
        tvTimeUntilStart.setVisibility(View.GONE);
        tvShare.setText("分享");
        tvEarnPrice.setVisibility(View.VISIBLE);
        ivVerLine.setVisibility(View.VISIBLE);
        layoutEarnMoney.setVisibility(View.GONE);

        tvTimeUntilStart.setVisibility(View.GONE);
        countDownWidget.setVisibility(View.GONE);
        tvTimeUntilStart.setVisibility(View.GONE);

        // With zero stock the row shows the sold-out label and hides sharing. Only goods that are
        // not flash-sale items still show the earnings bar with the staff amount.
        if(item.getTotalStoreSum() == 0){ //没有库存的情况
            tvSaleOut.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.GONE);
            tvNoEarnings.setVisibility(View.GONE);
            if(!item.isSecSymbol()){
                layoutEarnMoney.setVisibility(View.VISIBLE);
                ivVerLine.setVisibility(View.VISIBLE);
                tvEarnPrice.setText("￥"+item.getStaffBen());
            }
        }else{ //有库存的情况
            tvSaleOut.setVisibility(View.GONE);
            tvShare.setVisibility(View.VISIBLE);

            // Flash-sale goods swap the earnings price for the no-earnings label. Status 1 is
            // running, 0 is upcoming and 2 is ended; any other value leaves the countdown and
            // start text hidden from the defaults.
            if(item.isSecSymbol()){ //判断是否是秒杀

                tvNoEarnings.setVisibility(View.VISIBLE);
                tvEarnPrice.setVisibility(View.GONE);

                ivVerLine.setVisibility(View.GONE);

                if(item.getSecStatus() == 1){ //秒杀中的情况

                    countDownWidget.setVisibility(View.VISIBLE);
                    // The widget receives the remaining milliseconds. An end time 90000 ms after
                    // now passes 90000; an end time already past passes a negative value.
                    countDownWidget.setTime(item.getSecEndTimeStamp() - System.currentTimeMillis());

                }else if(item.getSecStatus() == 0){ //未开始的情况

                    tvTimeUntilStart.setVisibility(View.VISIBLE);
                    Date date = TimeUtils.millis2Date(item.getSecBeginTimeStamp());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);

                    if(TimeUtils.isToday(date)){ //今天开始的秒杀
                        // Only the minute is zero-padded, so 9:05 today reads "今天 9:05开始".
                        tvTimeUntilStart.setText("今天"+" "+calendar.get(Calendar.HOUR_OF_DAY)+":"+String.format("%02d", calendar.get(Calendar.MINUTE))+"开始");
                    }else{ //其他日期开始的秒杀
                        // Calendar.MONTH counts from 0. Because the + is evaluated left to right,
                        // the month is added as an int before text is joined: MONTH 2, day 14,
                        // 18:00 gives "3-14 18:00开始".
                        tvTimeUntilStart.setText(calendar.get(Calendar.MONTH)+1+"-"+calendar.get(Calendar.DAY_OF_MONTH)+" "+calendar.get(Calendar.HOUR_OF_DAY)+":"+String.format("%02d", calendar.get(Calendar.MINUTE))+"开始");
                    }
                    tvShare.setText("先分享");
                }else if(item.getSecStatus() == 2){
                    countDownWidget.setVisibility(View.GONE);
                    tvTimeUntilStart.setVisibility(View.GONE);
                }
            }else{ //该商品不是秒杀商品
                tvNoEarnings.setVisibility(View.GONE);

                // The earnings bar depends on the sale price being non-empty, but it displays the
                // staff amount (getStaffBen), not the sale price.
                if(!TextUtils.isEmpty(item.getSalePrice())){ //显示收益栏
                    layoutEarnMoney.setVisibility(View.VISIBLE);
                    ivVerLine.setVisibility(View.VISIBLE);
                    tvEarnPrice.setText("￥"+item.getStaffBen());
                }else{ //不显示收益栏,只显示分享按钮
                    ivVerLine.setVisibility(View.GONE);
                }
            }
        }
        // The listener is null-checked, so clicks before a listener is set do nothing.
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnRecommendGoodsListener != null){
                    mOnRecommendGoodsListener.onShareClick(item);
                }
            }
        });
        countDownWidget.setOnTimeOverListener(new LbCountDownWidgetInList.OnTimeOverListener() {
            @Override
            public void onTimeOver() {
                if(mOnRecommendGoodsListener != null){
                    mOnRecommendGoodsListener.onCountDownOver(item);
                }
            }
        });
    }

    public void setOnRecommendGoodsListener(OnRecommendGoodsListener onRecommendGoodsListener) {
        mOnRecommendGoodsListener = onRecommendGoodsListener;
    }

    private OnRecommendGoodsListener mOnRecommendGoodsListener;

    /**
     * The listener receives the bound bean for share clicks and for countdowns that reach zero, so
     * the host can act on that item.
     */
    public interface OnRecommendGoodsListener{
        void onShareClick(RecommendGoodsBean recommendGoodsBean);
        void onCountDownOver(RecommendGoodsBean recommendGoodsBean);
    }
}
