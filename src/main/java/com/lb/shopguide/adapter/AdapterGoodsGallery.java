/*
 * Shows each image URL as a square thumbnail whose side is computed from the screen width, so
 * three thumbnails share one row after a fixed 54dp allowance is taken off.
 */
package com.lb.shopguide.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterGoodsGallery extends BaseQuickAdapter<String,BaseViewHolder> {

    public AdapterGoodsGallery(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        View view = helper.itemView;
        // Example: a 1080px-wide screen at density 3 gives 54dp = 162px, so each side is (1080 -
        // 162) / 3 = 306px.
        int size = Math.round((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54)) / 3);
        // The cast assumes the item view is a direct child of a RecyclerView.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        lp.width = size;
        lp.height = size;
        view.setLayoutParams(lp);

        ImageView ivGoods = (ImageView) view.findViewById(R.id.iv_goods);
        ImageLoaderUtils.display(mContext,ivGoods,item);
    }
}
