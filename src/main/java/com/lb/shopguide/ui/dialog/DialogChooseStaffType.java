/*
 * Offers 导购 or 店长 as a staff position in a full-width bottom sheet; the caller builds it with the
 * static factory, sets a listener and shows it, and the two choices reach the caller only through
 * that listener.
 */
package com.lb.shopguide.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.baselib.base.DialogBase;
import com.lb.shopguide.R;

/**
 * 选择员工职位 dialog: 导购 or 店长. A choice only reports to the listener, which closes the dialog
 * itself; cancel just closes it.
 */
public class DialogChooseStaffType extends DialogBase implements View.OnClickListener {
    private TextView tvGuide;
    private TextView tvManager;
    private TextView tvCancel;
    /**
     * The listener is held only in this field; it is not restored if the fragment is recreated,
     * and both choices then do nothing.
     */
    private OnSetChooseTypeListener mOnSetChooseTypeListener;

    /**
     * Returns a fresh instance with no arguments, since the dialog reads none.
     */
    public static DialogChooseStaffType getDialogChooseChargeinType() {
        return new DialogChooseStaffType();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style applies before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_staff_type, container, false);
        initView(view);
        setDialogPosition();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setDialogPosition() {
        // Pins the window to the bottom edge at full width.
        getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
    }

    private void initView(View view) {
        tvGuide = view.findViewById(R.id.tv_guide);
        tvManager = view.findViewById(R.id.tv_manager);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvGuide.setOnClickListener(this);
        tvManager.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_guide:
                // A null listener makes this tap do nothing, and the dialog stays open.
                if (mOnSetChooseTypeListener != null) {
                    mOnSetChooseTypeListener.onGuideClick();
                }
                break;
            case R.id.tv_manager:
                // This tap likewise does nothing without a listener.
                if (mOnSetChooseTypeListener != null) {
                    mOnSetChooseTypeListener.onManagerClick();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
        }
    }

    /**
     * The listener is read at click time, so setting it after show works as long as it happens
     * before a tap.
     */
    public void setChooseTypeListener(OnSetChooseTypeListener listener) {
        this.mOnSetChooseTypeListener = listener;
    }

    public interface OnSetChooseTypeListener {
        void onGuideClick();

        void onManagerClick();
    }
}
