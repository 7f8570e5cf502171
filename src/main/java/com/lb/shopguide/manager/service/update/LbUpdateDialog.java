/*
 * Builds the update prompt from an UpdateInfoBean passed in a Bundle, but puts it together in an
 * internal AlertDialog.Builder. Callers show it through showBuilder or getBuilder().create(), not
 * through this object. The constructor reads the bean, inflates the text view and wires the
 * buttons, which forward to a ButtonClickListener. A forced update makes the prompt
 * non-cancelable, marks the title and drops the no-more-reminders button.
 */
package com.lb.shopguide.manager.service.update;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.config.UserConfigManager;
import com.lb.shopguide.entity.UpdateInfoBean;

/**
 * @Description: 更新对话框
 */

public class LbUpdateDialog extends AlertDialog {

    private Context mContext;
    private TextView tvContent;
    private View view;
    private Builder builder;
    private UserConfigManager mUserConfigManager;
    private ButtonClickListener mButtonClickListener;
    private UpdateInfoBean updateBean;

    public LbUpdateDialog(Context context, Bundle bundle) {
        super(context);
        // The order matters: initVariable sets builder and updateBean, and every later step reads
        // them.
        initVariable(context, bundle);
        initView();
        initAdapter();
        bindData();
        initListener();
    }

    public void initVariable(Context context, Bundle bundle) {
        mContext = context;
        builder = new Builder(mContext);
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        // The bundle must hold a non-null bean under UPDATE_BEAN, because it is dereferenced right
        // away.
        updateBean = (UpdateInfoBean) bundle.getSerializable("UPDATE_BEAN");
        if (updateBean.isForce()) {
            builder.setCancelable(false);
        }
    }

    public void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
        tvContent = view.findViewById(R.id.tvContent);
        if (updateBean.isForce()) {
            builder.setTitle("发现新版本(强制更新)");
        } else {
            builder.setTitle("发现新版本");
        }
        // The description is rendered as HTML; bindData sets the same text again.
        tvContent.setText(Html.fromHtml(updateBean.getVersionDesc()));

        builder.setView(view);
    }

    public void initAdapter() {

    }

    /**
     * setOnButtonClickListener must be called before any button is pressed, since each handler
     * calls the listener without a null check.
     */
    public void initListener() {
        builder.setPositiveButton("更新版本", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mButtonClickListener.onSureClick(LbUpdateDialog.this, updateBean.getDownloadUrl(), updateBean.getAppVersion() + "");
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mButtonClickListener.onCancelClick(LbUpdateDialog.this, updateBean.isForce());
            }
        });

        if (!updateBean.isForce()) {
            builder.setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Records that the prompt stays hidden for this version before the listener is
                    // told.
                    mUserConfigManager.setShowUpdate(false);
                    mUserConfigManager.setUpdateVersion(updateBean.getAppVersion());
                    mUserConfigManager.save2Sp(true);
                    mButtonClickListener.onNoMoreClick(LbUpdateDialog.this);
                }
            });
        }

    }

    public void bindData() {
        tvContent.setText(Html.fromHtml(updateBean.getVersionDesc()));
    }

    public void showBuilder() {
        builder.show();
    }

    public Builder getBuilder() {
        return builder;
    }

    public void setOnButtonClickListener(ButtonClickListener buttonClickListener) {
        mButtonClickListener = buttonClickListener;
    }

    /**
     * @desc 功能说明：按钮点击回调接口
     */
    public interface ButtonClickListener {

        public void onSureClick(LbUpdateDialog addressDialog, String downloadUrl, String version);

        public void onCancelClick(LbUpdateDialog addressDialog, boolean isForce);

        public void onNoMoreClick(LbUpdateDialog addressDialog);
    }
}
