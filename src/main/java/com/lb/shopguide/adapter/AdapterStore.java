/*
 * Binds store rows with name, phone and address text. The logo is loaded through the shared Glide
 * manager with the common request options built for argument 12.
 */
package com.lb.shopguide.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.shop.StoreBean;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterStore extends BaseQuickAdapter<StoreBean,BaseViewHolder>{

    public AdapterStore(int layoutResId, @Nullable List<StoreBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,StoreBean item) {
        View itemView = helper.itemView;

        ImageView ivLogo = itemView.findViewById(R.id.iv_shop_logo);
        TextView tvName = itemView.findViewById(R.id.tv_shop_name);
        TextView tvPhone = itemView.findViewById(R.id.tv_shop_phone);
        TextView tvAddr = itemView.findViewById(R.id.tv_shop_addr);

        tvName.setText(item.getStoreName());
        tvPhone.setText(item.getMobileNum());
        tvAddr.setText(item.getConnectAddress());
        // The logo is requested as a bitmap and uses the options from getSGCommonGlideOption,
        // rather than the display helpers used by the other adapters in this package.
        ImageLoaderUtils.getGlideManager().asBitmap().load(item.getStoreLogoUrl()).apply(ImageLoaderUtils.getSGCommonGlideOption(12)).into(ivLogo);

    }

}
