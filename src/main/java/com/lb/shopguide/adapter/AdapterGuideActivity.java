/*
 * Shows a list of guide activities in which each row is a single image, loaded with Glide from the
 * bean's activity picture URL into iv_activity.
 */
package com.lb.shopguide.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.GuideActivityBean;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterGuideActivity extends BaseQuickAdapter<GuideActivityBean, BaseViewHolder> {

    public AdapterGuideActivity(int layoutResId, List<GuideActivityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GuideActivityBean item) {

        View view = helper.itemView;

        ImageView ivActivity = (ImageView)view.findViewById(R.id.iv_activity);
        // The common Glide option here is built with argument 8, while the goods adapters in this
        // package pass 4.
        ImageLoaderUtils.getGlideManager().asBitmap().load(item.getActPicUrl()).apply(ImageLoaderUtils.getSGCommonGlideOption(8)).into(ivActivity);
    }
}
