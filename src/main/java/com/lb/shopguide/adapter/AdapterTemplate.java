/*
 * Binds template rows with name, description and a circular icon. A "use" tap passes the
 * template's code and name to an optional listener registered through
 * setOnUseTemplateClickListener.
 */
package com.lb.shopguide.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.market.TemplateBean;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterTemplate extends BaseQuickAdapter<TemplateBean,BaseViewHolder>{

    public AdapterTemplate(int layoutResId, @Nullable List<TemplateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final TemplateBean item) {
        View itemView = helper.itemView;
        TextView tvName = itemView.findViewById(R.id.tv_temp_name);
        TextView tvTitle = itemView.findViewById(R.id.tv_temp_title);
        TextView tvUse = itemView.findViewById(R.id.tv_use_template);
        ImageView ivIcon = itemView.findViewById(R.id.iv_temp_icon);

        tvName.setText(item.getTemplateName());
        tvTitle.setText(item.getTemplateDesc());
        ImageLoaderUtils.displayCircle(mContext,ivIcon,item.getTemplatePicUrl());

        // The listener is read when the tap happens and checked for null, so taps before
        // registration are ignored.
        tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnUseTemplateClickListener != null){
                    mOnUseTemplateClickListener.onUseTemplateClick(item.getTemplateCode(),item.getTemplateName());
                }
            }
        });
    }

    public void setOnUseTemplateClickListener(OnUseTemplateClickListener onUseTemplateClickListener) {
        mOnUseTemplateClickListener = onUseTemplateClickListener;
    }

    private OnUseTemplateClickListener mOnUseTemplateClickListener;

    /**
     * The listener gets the code and name strings rather than the bean, so a receiver needs
     * nothing else from the row.
     */
    public interface OnUseTemplateClickListener{
        void onUseTemplateClick(String templateCode,String templateName);
    }
}
