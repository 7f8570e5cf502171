/*
 * Shows a DialogSelectPic with the given title through the manager that holds the given fragment,
 * tagged with the dialog's class name. The listener is attached before the dialog is shown.
 */
package com.lb.shopguide.util.lb;

import android.support.v4.app.Fragment;

import com.lb.shopguide.ui.dialog.DialogSelectPic;

/**
 * 选择图片（拍照/相册）
 */
public class SelectPicUtil {

    public static void showDialogSelectPic(String title, DialogSelectPic.OnSelectPhotoListener listener, Fragment fragment) {
        DialogSelectPic dialogSelectPic = DialogSelectPic.getDialogSelectPic(title);
        dialogSelectPic.setOnSelectPhotoListener(listener);
        dialogSelectPic.show(fragment.getFragmentManager(), DialogSelectPic.class.getName());
    }
}
