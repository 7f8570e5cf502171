/*
 * Shows a photo-source chooser with a title and two rows, and reports which row was tapped
 * together with a crop flag. A factory stores the title and an optional crop flag in the
 * arguments. onCreateView finds the views, then onActivityCreated attaches click handlers and
 * reads the arguments. A click checks free storage, notifies the photo listener only when enough
 * is free, and dismisses in either case, which in turn notifies the optional dismiss listener.
 */
package com.lb.shopguide.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.base.DialogBase;
import com.lb.shopguide.R;
import com.lb.shopguide.util.lb.LbSdcardUtil;

public class DialogSelectPic extends DialogBase implements View.OnClickListener {
    private RelativeLayout layout_take_photo;
    private RelativeLayout layout_local_photo;
    private TextView tvTitle;
    private LinearLayout layoutTitle;
    private OnSelectPhotoListener mOnSelectPhotoListener;
    private OnDismissListener mOnDismissListener;
    /**
     * Stays false unless the two-argument factory stored a value.
     */
    private boolean ifCrop;

    public static DialogSelectPic getDialogSelectPic(String dialogTitle, boolean ifCrop) {
        DialogSelectPic dialog = new DialogSelectPic();
        Bundle bundle = new Bundle();
        bundle.putString("DIALOG_TITLE", dialogTitle);
        bundle.putBoolean("IFCROP", ifCrop);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * No crop flag is stored here, so ifCrop keeps its default of false.
     */
    public static DialogSelectPic getDialogSelectPic(String dialogTitle) {
        DialogSelectPic dialog = new DialogSelectPic();
        Bundle bundle = new Bundle();
        bundle.putString("DIALOG_TITLE", dialogTitle);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_avatar, container, false);
        tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        layoutTitle = (LinearLayout) view.findViewById(R.id.layoutTitle);
        layout_take_photo = (RelativeLayout) view.findViewById(R.id.rl_profile_take_photo);
        layout_local_photo = (RelativeLayout) view.findViewById(R.id.rl_profile_local_photo);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views found in onCreateView exist by this callback, so their click handlers can be
        // attached here.
        initView();
        tvTitle.setText(getArguments().getString("DIALOG_TITLE"));
        if (getArguments().containsKey("IFCROP")) {
            ifCrop = getArguments().getBoolean("IFCROP");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog is created from it.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Base_AppCompat_Dialog_Light_NoTransparent);
    }


    public void initView() {
        layout_take_photo.setOnClickListener(this);
        layout_local_photo.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /**
     * The free byte count divided by 1024 must reach 1024, meaning at least 1 MiB free. For
     * example, 1,048,576 bytes gives 1024 and passes, while 1,048,575 gives 1023 and shows the
     * low-space toast. The clicked view's id goes to the listener so the caller can tell the two
     * rows apart. The photo listener is called without a null check, so it must be set before the
     * user can click.
     */
    @Override
    public void onClick(View view) {
        //判断内存是否够用
        //可用内存字节
        long availableByte = LbSdcardUtil.getAvailableByte();
        //可用内存Kb
        if ((availableByte / 1024) >= 1024) {
            //内存充足
            mOnSelectPhotoListener.onTakePhoto(view.getId(), ifCrop);
        } else {
            //内存不足
            ToastUtils.showLong("内存空间不足，请清理内存空间");
        }
        // Dismissal happens on both branches, so the low-space case also closes the dialog and
        // fires the dismiss listener.
        dismiss();
    }

    public void setOnSelectPhotoListener(OnSelectPhotoListener listener) {
        this.mOnSelectPhotoListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnSelectPhotoListener {
        void onTakePhoto(int id, boolean ifCrop);
    }


}
