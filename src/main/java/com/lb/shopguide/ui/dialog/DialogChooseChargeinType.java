/*
 * Offers Alipay or WeChat as the charge-in method in a full-width bottom sheet. The caller creates
 * it with the factory, sets a listener and shows it; Alipay and WeChat taps call the listener, and
 * cancel dismisses.
 */
package com.lb.shopguide.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.baselib.base.DialogBase;
import com.lb.shopguide.R;

/**
 * 选择充值方式 dialog: Alipay or WeChat. A choice only reports to the listener, which closes the
 * dialog itself; cancel just closes it.
 */
public class DialogChooseChargeinType extends DialogBase implements View.OnClickListener {
    private LinearLayout layoutAlipay;
    private LinearLayout layoutWechat;
    private TextView tvCancel;
    /**
     * The listener lives only in this field, so it is gone if the system recreates the fragment,
     * and the two choices then do nothing.
     */
    private OnSetChooseTypeListener mOnSetChooseTypeListener;

    public static DialogChooseChargeinType getDialogChooseChargeinType() {
        return new DialogChooseChargeinType();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it applies when the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_chargein_type, container, false);
        initView(view);
        setDialogPosition();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setDialogPosition() {
        // Bottom gravity with FILL_HORIZONTAL makes the sheet span the screen width at its foot.
        getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
    }

    private void initView(View view) {
        layoutAlipay = view.findViewById(R.id.layout_alipay);
        layoutWechat = view.findViewById(R.id.layout_wechat);
        tvCancel = view.findViewById(R.id.tv_cancel);
        layoutAlipay.setOnClickListener(this);
        layoutWechat.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_alipay:
                // With no listener set, an Alipay tap does nothing and the dialog stays open.
                if (mOnSetChooseTypeListener != null) {
                    mOnSetChooseTypeListener.onAliPayClick();
                }
                break;
            case R.id.layout_wechat:
                // Like Alipay, this tap does nothing without a listener.
                if (mOnSetChooseTypeListener != null) {
                    mOnSetChooseTypeListener.onWechatPayClick();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
        }
    }

    /**
     * Clicks read the field when they happen, so the listener may be set or replaced at any time
     * before a tap.
     */
    public void setChooseTypeListener(OnSetChooseTypeListener listener) {
        this.mOnSetChooseTypeListener = listener;
    }

    public interface OnSetChooseTypeListener {
        void onAliPayClick();

        void onWechatPayClick();
    }
}
