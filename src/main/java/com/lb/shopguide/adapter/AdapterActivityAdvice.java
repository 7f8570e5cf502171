/*
 * Binds each marketing advice record into a list row, filling the store, tip and template text and
 * loading the template picture and the store logo as circular images. Tapping the row's use button
 * hands the record's store code, template code and template name to the listener registered
 * through setOnUseAdviceListener, if one is set.
 */
package com.lb.shopguide.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.market.ActivityAdviceBean;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterActivityAdvice extends BaseQuickAdapter<ActivityAdviceBean, BaseViewHolder> {

    /**
     * Read when the button is tapped, not when the row is bound, so a listener set after rows are
     * already shown still receives taps; while null, taps are ignored.
     */
    private OnUseAdviceListener mOnUseAdviceListener;

    public AdapterActivityAdvice(int layoutResId, @Nullable List<ActivityAdviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityAdviceBean item) {
        final View itemView = helper.itemView;
        final ImageView icon = itemView.findViewById(R.id.iv_advice_pic);
        TextView createTime = itemView.findViewById(R.id.tv_advice_time);
        TextView title = itemView.findViewById(R.id.tv_advice_name);
        TextView content = itemView.findViewById(R.id.tv_advice_desc);
        TextView tvUse = itemView.findViewById(R.id.tv_use_advice);
        TextView shopName = itemView.findViewById(R.id.tv_shop_name);
        TextView tempName = itemView.findViewById(R.id.tv_temp_name);
        TextView tempDesc = itemView.findViewById(R.id.tv_temp_title);
        ImageView tempPic = itemView.findViewById(R.id.iv_temp_icon);
        content.setText(item.getTipDesc());
        title.setText(item.getTipTitle());
        createTime.setText(item.getCreateTime());
        tempName.setText(item.getTemplateName());
        tempDesc.setText(item.getTemplateDesc());
        shopName.setText(item.getStoreName());
        ImageLoaderUtils.displayCircle(mContext, tempPic, item.getTemplatePicUrl());
        ImageLoaderUtils.displayCircle(mContext, icon, item.getStoreLogoUrl());

        // A fresh click listener is attached on every bind so that a recycled row reports the
        // record it shows now, not the one it held before.
        tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnUseAdviceListener != null) {
                    mOnUseAdviceListener.onUseAdvice(item.getStoreCode(), item.getTemplateCode(), item.getTemplateName());
                }
            }
        });
    }

    public void setOnUseAdviceListener(OnUseAdviceListener onUseAdviceListener) {
        this.mOnUseAdviceListener = onUseAdviceListener;
    }

    /**
     * Arguments arrive in the order store code, template code, template name, matching the call
     * made in convert.
     */
    public interface OnUseAdviceListener {
        void onUseAdvice(String storeCode, String tempCode, String tempTitle);
    }
}
