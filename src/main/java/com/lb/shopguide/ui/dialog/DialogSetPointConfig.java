/*
 * Centered dialog that asks for a whole-number point conversion value and hands it to a registered
 * listener on confirm. onStart sizes the window to 85% of the screen width on a transparent
 * background, and onResume opens the soft keyboard on the input after a half-second delay. The
 * close icon dismisses the dialog. The confirm button checks the text and calls
 * OnSureClickListener.onSure, which must be set beforehand because it is called without a null
 * check.
 */
package com.lb.shopguide.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.base.DialogBase;
import com.lb.shopguide.R;

/**
 * 门店设置积分转换规则
 */

public class DialogSetPointConfig extends DialogBase implements View.OnClickListener {
    private ImageView ivClose;
    private TextView tvSure;

    private EditText etPointConfig;

    private OnSureClickListener mOnSureClickListener;

    public static DialogSetPointConfig getDialogSetPointConfig(){
        return new DialogSetPointConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before the
        // layout is inflated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_set_point_config,container,false);
        initData();
        initView(view);
        bindData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     *  设置 Dialog 的宽度为屏幕宽度的85%
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog!=null)
        {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // E.g. a display 1080 pixels wide gives a dialog 918 pixels wide; the int cast drops
            // any fraction.
            int width = (int) (dm.widthPixels*0.85);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background leaves only the layout's own drawing visible.
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Waits 500 ms so the dialog window is showing before the keyboard is requested for the
        // input.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                    KeyboardUtils.showSoftInput(etPointConfig);
            }
        },500);

    }

    private void initView(View view) {
        ivClose = view.findViewById(R.id.iv_close);
        tvSure = view.findViewById(R.id.tv_sure);
        etPointConfig = view.findViewById(R.id.et_point_config);
        initListener();
    }

    private void initListener() {
        ivClose.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    private void initData() {
    }

    private void bindData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_sure:
                String pointStr = etPointConfig.getText().toString();
                if (TextUtils.isEmpty(pointStr)){
                    ToastUtils.showShort("请先输入金额");
                    return;
                }
                // Parsed as a float first so that zero written as 0 or 0.0 is caught by the check
                // below.
                float point = Float.parseFloat(pointStr);
                if (point == 0f){
                    ToastUtils.showShort("请输入正确的金额");
                    return;
                }

                // The integer parse then rejects fractions: 2.5 passes the zero check but fails
                // here, while 10 goes through as 10 and -5 as -5.
                int config;
                try {
                    config = Integer.parseInt(pointStr);
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("请输入正确的金额");
                    return;
                }
                // Confirming does not dismiss the dialog here.
                mOnSureClickListener.onSure(config);
                break;
        }
    }


    public void setOnSureClickListener(OnSureClickListener listener) {
        mOnSureClickListener = listener;
    }

    /**
     * Receives the checked whole-number value from the confirm button.
     */
    public interface OnSureClickListener {
        void onSure(int config);
    }
}
