/*
 * Shows the update prompt and, when the user accepts, runs the download service. showUpdateInfo
 * wraps the bean in a Bundle, builds the dialog from LbUpdateDialog's builder and routes its
 * button clicks to mButtonClickListener. Accepting starts and binds DownloadApkService with the
 * URL and version. Once connected, the binder starts the download and the binding is dropped.
 */
package com.lb.shopguide.manager.service.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.UpdateInfoBean;

/**
 * 功    能 : 版本升级
 */

public class UpdateManager {

    private Context mContext;
    private LbUpdateDialog.ButtonClickListener mButtonClickListener = new LbUpdateDialog.ButtonClickListener() {
        @Override
        public void onSureClick(LbUpdateDialog addressDialog, String downloadUrl, String version) {
            addressDialog.dismiss();
            openDownLoadService(downloadUrl, version);
        }

        @Override
        public void onCancelClick(LbUpdateDialog addressDialog , boolean isForce) {
            // Declining a forced update finishes the top activity and exits the app; otherwise
            // only the prompt closes.
            if (isForce) {
                ActivityUtils.getTopActivity().finish();
                AppUtils.exitApp();
            }else {
                addressDialog.dismiss();
            }
        }

        @Override
        public void onNoMoreClick(LbUpdateDialog addressDialog) {
        }
    };

    public UpdateManager(Context context) {
        mContext = context;
    }

    public void showUpdateInfo(UpdateInfoBean updateBean , FragmentManager fragmentManager) {
        // A null bean means there is nothing to offer, so no dialog is shown.
        if (updateBean == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("UPDATE_BEAN", updateBean);

        LbUpdateDialog lbUpdateDialog = new LbUpdateDialog(mContext, bundle);
        lbUpdateDialog.setOnButtonClickListener(mButtonClickListener);
        final AlertDialog dialog = lbUpdateDialog.getBuilder().create();
        // The positive button exists only after the dialog is shown, so its color is set in the
        // show listener.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.sg_common_red));
            }
        });
        dialog.show();
    }

    private void openDownLoadService(String downloadUrl , String version) {
        // A no-op listener; progress appears only in the notification.
        ICallbackResult callback = new ICallbackResult() {

            @Override
            public void OnBackResult(Object result) {

            }
        };
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                DownloadApkService.DownloadBinder binder = (DownloadApkService.DownloadBinder) service;
                binder.addCallback(callback);
                binder.start();
                // The binder is used only once, so the binding is released right away.
                mContext.unbindService(this);
            }
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent intent = new Intent(mContext,DownloadApkService.class);
        intent.putExtra("DOWNLOAD_URL", downloadUrl);
        intent.putExtra("DOWNLOAD_VERSION", version);
        // Started before binding so the service keeps running after the short binding ends, until
        // it stops itself at 100%.
        mContext.startService(intent);
        mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);

    }
}
