/*
 * Loads banner images with Glide, fitted inside the view at their own aspect ratio both when
 * decoded and by the view's scale type, so the whole picture shows, possibly with empty bands.
 */
package com.lb.shopguide.util.pic;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * banner图片加载：按原比例完整显示
 */
public class GlideOrgImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions().fitCenter())
                .into(imageView);
    }
}
