/*
 * Binds template-type rows. Each row shows a type name and title above a nested vertical list of
 * that type's templates, shown by an AdapterTemplate. A "use" tap inside the nested list is
 * relayed to this adapter's own listener, so the host registers only once, on the outer adapter.
 */
package com.lb.shopguide.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.market.TemplateTypeBean;

import java.util.List;

public class AdapterTemplateType extends BaseQuickAdapter<TemplateTypeBean,BaseViewHolder>{

    public AdapterTemplateType(int layoutResId, @Nullable List<TemplateTypeBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper,TemplateTypeBean item) {
        View itemView = helper.itemView;

        TextView tvName = itemView.findViewById(R.id.tv_type_name);
        TextView tvDesc = itemView.findViewById(R.id.tv_type_desc);
        RecyclerView rv = itemView.findViewById(R.id.recyclerView);
        tvName.setText(item.getTypeName());
        tvDesc.setText(item.getTypeTitle());

        // A new layout manager and a new inner adapter are built on every bind, so a recycled row
        // gets a fresh nested list for its new type.
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        AdapterTemplate templateAdapter = new AdapterTemplate(R.layout.item_template,item.getTemplateList());
        rv.setAdapter(templateAdapter);
        // The inner callback reads the outer listener field when it fires and checks it for null.
        // A listener set after binding still receives taps.
        templateAdapter.setOnUseTemplateClickListener(new AdapterTemplate.OnUseTemplateClickListener() {
            @Override
            public void onUseTemplateClick(String templateCode, String templateName) {
                if(mOnUseTemplateClickListener != null){
                    mOnUseTemplateClickListener.onUseTemplateClick(templateCode,templateName);
                }
            }
        });
    }

    public void setOnUseTemplateClickListener(OnUseTemplateClickListener onUseTemplateClickListener) {
        mOnUseTemplateClickListener = onUseTemplateClickListener;
    }

    private OnUseTemplateClickListener mOnUseTemplateClickListener;

    public interface OnUseTemplateClickListener{
        void onUseTemplateClick(String templateCode,String templateName);
    }
}
