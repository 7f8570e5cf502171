/*
 * Binds coupon rows: store name, a validity range shown as start-end, and the type name. The type
 * code then picks the description, price text and background picture. Finally, one character of
 * the price text is drawn at 70% size. Code 1 shows a discount followed by "折"; codes 2, 4 and 5
 * show the money quota; code 3 shows the deduct quota.
 */
package com.lb.shopguide.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.CouponBean;

import java.util.List;

public class AdapterTicket extends BaseQuickAdapter<CouponBean,BaseViewHolder>{

    public AdapterTicket(@LayoutRes int layoutResId, @Nullable List<CouponBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,CouponBean item) {
        View itemView = helper.itemView;
        ImageView ivBack = itemView.findViewById(R.id.iv_back);
        TextView tvPrice = itemView.findViewById(R.id.tv_price);
        TextView tvShopName = itemView.findViewById(R.id.tv_shop_name);
        TextView tvTicketName = itemView.findViewById(R.id.tv_ticket_name);
        TextView tvTicketTime = itemView.findViewById(R.id.tv_ticket_time);
        TextView tvDesc = itemView.findViewById(R.id.tv_desc);

        tvShopName.setText(item.getStoreName());
        tvTicketTime.setText("有效期："+item.getStartTime()+"-"+item.getEndTime());
        tvTicketName.setText(item.getTypeName());
        // Codes outside 1 to 5 match no case, so the description, price text and background of a
        // recycled row are not set here.
        switch (item.getTypeCode()){
            // The discount quota is printed as stored followed by "折", so a quota of 8 reads "8折".
            case 1://折扣券
                tvDesc.setText("使用说明："+item.getUseDesc());
                tvPrice.setText(item.getDiscountQuota() + "折");
                ivBack.setImageResource(R.drawable.iv_zhekou_ticket);
                break;
            // Codes 2, 4 and 5 share the same price source and format, "￥" plus the money quota,
            // and differ only in the background picture.
            case 2://现金券
                tvDesc.setText("使用说明："+item.getUseDesc());
                tvPrice.setText("￥" + item.getMoneyQuota());
                ivBack.setImageResource(R.drawable.iv_xianjin_ticket);
                break;
            // The price for code 3 comes from the deduct quota instead of the money quota.
            case 3://满减券
                tvDesc.setText("使用说明："+item.getUseDesc());
                tvPrice.setText("￥" + item.getDeductQuota());
                ivBack.setImageResource(R.drawable.iv_mandi_ticket);
                break;
            case 4://活期券
                tvDesc.setText("使用说明："+item.getUseDesc());
                tvPrice.setText("￥" + item.getMoneyQuota());
                ivBack.setImageResource(R.drawable.iv_huoqi_ticket);
                break;
            case 5://单品券
                tvDesc.setText("使用说明："+item.getUseDesc());
                tvPrice.setText("￥" + item.getMoneyQuota());
                ivBack.setImageResource(R.drawable.iv_danpin_ticket);
                break;
        }
        // This step must run after the switch, because it restyles whatever price text the switch
        // set. For codes other than 2 to 5, the last character is drawn at 70% size; for "8折" that
        // is "折".
        if(item.getTypeCode() < 2 || item.getTypeCode() > 5){
            SpannableString spannableString = new SpannableString(tvPrice.getText().toString());
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
            // The span range is computed from the text currently in tvPrice, so it follows
            // whatever length the switch produced.
            spannableString.setSpan(sizeSpan, tvPrice.getText().length() - 1, tvPrice.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(spannableString);
        }else{
            // For codes 2 to 5 the leading "￥" is drawn at 70% size. In "￥50" only the "￥"
            // shrinks.
            SpannableString spannableString = new SpannableString(tvPrice.getText().toString());
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
            spannableString.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(spannableString);
        }
    }
}
