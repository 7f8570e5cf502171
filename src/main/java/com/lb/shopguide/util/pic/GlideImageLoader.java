/*
 * Loads banner images with Glide, center-cropped both when decoded and by the view's scale type,
 * so each picture fills the view with its overflow trimmed. path may be any model Glide accepts.
 */
package com.lb.shopguide.util.pic;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * banner图片加载：居中裁剪铺满
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }
}
