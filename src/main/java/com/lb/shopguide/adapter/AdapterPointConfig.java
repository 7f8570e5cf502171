/*
 * Binds each PointConfigBean row to a store logo, store name and a points rate. A tap on the
 * settings text passes the row's bean to the registered OnSettingClickListener.
 */
package com.lb.shopguide.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.PointConfigBean;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterPointConfig extends BaseQuickAdapter<PointConfigBean, BaseViewHolder> {


    /**
     * Read at click time. It has no null check, so it must be set before any settings tap.
     */
    private OnSettingClickListener mOnSettingClickListener;

    public AdapterPointConfig(@LayoutRes int layoutResId, @Nullable List<PointConfigBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PointConfigBean item) {


        View root = helper.itemView;
        ImageView ivLogo = (ImageView) root.findViewById(R.id.iv_shop_logo);

        TextView tvShopName = (TextView) root.findViewById(R.id.tv_shop_name);
        TextView tvPointConfig = (TextView) root.findViewById(R.id.tv_point_config);
        TextView tvSettings = (TextView) root.findViewById(R.id.tv_settings);

        tvShopName.setText(item.getStoreName());
        // Shows the money needed for one point, so money 10 gives "10元=1积分".
        tvPointConfig.setText(item.getMoney() + "元=1积分");


        // The logo is loaded as a bitmap through the shared Glide manager, with the request
        // options that getSGCommonGlideOption(12) returns.
        ImageLoaderUtils.getGlideManager().asBitmap().load(item.getStoreLogoUrl()).apply(ImageLoaderUtils.getSGCommonGlideOption(12)).into(ivLogo);
        tvSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the whole bean so the handler can read any of its fields, such as the
                // store name and rate.
                mOnSettingClickListener.onSettingClick(item);
            }
        });


    }


    public void setOnSettingClickListener(OnSettingClickListener onSettingClickListener) {
        this.mOnSettingClickListener = onSettingClickListener;
    }

    public interface OnSettingClickListener {

        void onSettingClick(PointConfigBean item);
    }


}
