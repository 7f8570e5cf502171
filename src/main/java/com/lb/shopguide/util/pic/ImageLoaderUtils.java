/*
 * Wraps Glide loads for the app's image views. Light grey fills the view while loading and on
 * failure, and both the source and the transformed image go to the disk cache. The variants differ
 * in shape and fit: center-cropped, fitted whole as a still bitmap, circle with a default avatar,
 * rounded corners, and animated GIF from a resource.
 */
package com.lb.shopguide.util.pic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lb.shopguide.GuideApplication;
import com.lb.shopguide.R;

/**
 * 图片加载（Glide）
 */
public class ImageLoaderUtils {

    /**
     * Parsed once. Each request wraps it in a new ColorDrawable.
     */
    private static final int PLACEHOLDER_COLOR = Color.parseColor("#E0E0E0");

    /**
     * Bound to the application context, so its requests do not follow any activity's lifecycle.
     */
    public static RequestManager getGlideManager() {
        return Glide.with(GuideApplication.getAppContext());
    }

    /**
     * 通用配置：居中裁剪，圆角radius（dp）
     */
    public static RequestOptions getSGCommonGlideOption(int radius) {
        // The crop runs before the rounding, so the corners are cut on the cropped image. The
        // radius is in dp: 8 becomes 16 px on a screen with density 2.
        return new RequestOptions()
                .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                .error(new ColorDrawable(PLACEHOLDER_COLOR))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius))));
    }

    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                        .error(new ColorDrawable(PLACEHOLDER_COLOR))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop())
                .into(imageView);
    }

    /**
     * 大图：按原比例完整显示
     */
    public static void displayBigPhoto(Context context, ImageView imageView, String url) {
        // asBitmap decodes a still image, so an animated GIF shows only its first frame.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(new ColorDrawable(PLACEHOLDER_COLOR))
                        .error(new ColorDrawable(PLACEHOLDER_COLOR))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter())
                .into(imageView);
    }

    /**
     * 圆形头像
     */
    public static void displayCircle(Context context, ImageView imageView, String url) {
        // The default avatar, not grey, fills the view while loading and on failure.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.iv_default_avatar)
                        .error(R.drawable.iv_default_avatar)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleCrop()))
                .into(imageView);
    }

    /**
     * 圆角图片，radius单位dp
     */
    public static void displayRound(Context context, ImageView imageView, String url, int radius) {
        Glide.with(context)
                .load(url)
                .apply(getSGCommonGlideOption(radius))
                .into(imageView);
    }

    public static void displayGif(int resId, ImageView imageView) {
        // The context comes from the view itself. asGif cannot decode a resource that is not a
        // GIF, and the load then fails.
        Glide.with(imageView.getContext())
                .asGif()
                .load(resId)
                .into(imageView);
    }
}
