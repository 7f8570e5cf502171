/*
 * Shows a centred card with the guide's QR code, store name, nickname and head picture, all taken
 * from a UserBean passed through the fragment arguments. onCreateView restores the bean, finds the
 * views and binds them. bindData draws the QR code into a bitmap, encodes it as PNG bytes and
 * hands them to Glide. onStart sizes the window to three quarters of the screen width with a
 * transparent background.
 */
package com.lb.shopguide.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.WriterException;
import com.lb.baselib.base.DialogBase;
import com.lb.shopguide.GuideApplication;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.UserBean;
import com.lb.shopguide.util.lb.BarcodeUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

import java.io.ByteArrayOutputStream;

/**
 * desc ：显示二维码
 */


public class DialogShowBarcode extends DialogBase {
    private UserBean userBean;
    private ImageButton ibClose;
    private TextView tvGuiderName;
    private TextView tvShopName;
    private ImageView ivShopLogo;
    private ImageView ivBarcode;

    /**
     * The bean must not be null, because bindData dereferences it without a check.
     */
    public static DialogShowBarcode getDialogShowBarcode(UserBean userBean) {
        DialogShowBarcode dialog = new DialogShowBarcode();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_bean", userBean);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // 设置无标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_show_barcode, container, false);
        initData();
        initView(view);
        // bindData must follow initData and initView, because it needs both userBean and the
        // looked-up views.
        bindData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() can return null when the fragment is not shown as a dialog, so the layout is
        // only changed when one exists.
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            // For example, a 1080px-wide screen gives a window 810px wide, with its height fitted
            // to the content.
            window.setLayout((int) (metrics.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
            // The transparent window background lets the layout's own background define the card's
            // visible shape.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle.containsKey("user_bean")) {
            userBean = (UserBean) bundle.getSerializable("user_bean");
        }
    }

    private void initView(View view) {
        ibClose = view.findViewById(R.id.ib_close);
        tvGuiderName = view.findViewById(R.id.tv_guider_name);
        tvShopName = view.findViewById(R.id.tv_shop_name);
        ivBarcode = view.findViewById(R.id.iv_barcode);
        ivShopLogo = view.findViewById(R.id.iv_shop_logo);
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void bindData() {
        try {
            // The QR side is 210dp converted to pixels. For example, at density 3 it is (int)(210
            // × 3) = 630px.
            Bitmap CusBitmap = BarcodeUtil.createQRCode(userBean.getQrUrl(), (int) (210 * GuideApplication.getAppContext().getResources().getDisplayMetrics().density));//210dp 转 px
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            CusBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] byte_arr = baos.toByteArray();
            // Disk caching is turned off for these bytes, and the error drawable replaces the code
            // if Glide cannot decode them.
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .error(R.drawable.iv_default_avatar) //异常时候显示的图片
                    .priority(Priority.HIGH)//优先级
                    .diskCacheStrategy(DiskCacheStrategy.NONE);//不使用缓存
            ImageLoaderUtils.getGlideManager()
                    .load(byte_arr)
                    .apply(options)
                    .into(ivBarcode);
        } catch (WriterException e) {
            // If the QR code cannot be encoded, the barcode view stays empty but the texts and the
            // head picture below are still bound.
            e.printStackTrace();
        }
        tvShopName.setText(userBean.getStoreName());
        tvGuiderName.setText(userBean.getStaffNickName());
        ImageLoaderUtils.displayCircle(getContext(), ivShopLogo, userBean.getStaffHeadPicUrl());
    }
}
