/*
 * Shows a message dialog with either one bottom button or a pair of left and right buttons, chosen
 * by an integer mode. The static factories put the mode, the message and any non-empty button
 * labels into the fragment arguments. onCreateView then has initData copy them into fields, and
 * initView shows the matching button area and wires the clicks. Each click goes to whichever
 * listener the caller set, and onStart sizes the window each time the dialog starts.
 */
package com.lb.shopguide.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.baselib.base.DialogBase;
import com.lb.shopguide.R;

public class DialogLbCommon extends DialogBase implements View.OnClickListener {
    private TextView tvContent;
    private LinearLayout layoutTwoButton;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvButtonBottom;
    private int mode;//1双按钮 0一个按钮
    /**
     * These defaults stay in place whenever a factory was given an empty or null label, because
     * that key is then never written to the arguments.
     */
    private String buttonText = "确定";
    private String leftText = "取消";
    private String rightText = "确定";
    private String dialogContent;
    private OnOneButtonClickListener mOnOneButtonClickListener;
    private OnTwoButtonClickListener mOnTwoButtonClickListener;

    /**
     * Single-button factory. Empty or null text is left out of the arguments, so the field default
     * is used: getDialogLbCommon(0, "Saved", "") shows "Saved" with the default button label. The
     * mode is stored as given, so passing 1 here shows the two-button row with default left and
     * right labels.
     */
    public static DialogLbCommon getDialogLbCommon(int mode, String dialogTitle, String buttonText) {
        DialogLbCommon dialog = new DialogLbCommon();
        Bundle bundle = new Bundle();
        bundle.putInt("DIALOG_TYPE", mode);
        if (!TextUtils.isEmpty(buttonText)) {
            bundle.putString("DIALOG_BUTTON_TEXT", buttonText);
        }
        if (!TextUtils.isEmpty(dialogTitle)) {
            bundle.putString("DIALOG_CONTENT", dialogTitle);
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Two-button factory with the same rule: each empty or null label is skipped and its default
     * kept. No bottom-button text is stored, so that button keeps its default label if a mode of 0
     * shows it.
     */
    public static DialogLbCommon getDialogLbCommon(int mode, String dialogTitle, String leftText, String rightText) {
        DialogLbCommon dialog = new DialogLbCommon();
        Bundle bundle = new Bundle();
        bundle.putInt("DIALOG_TYPE", mode);
        if (!TextUtils.isEmpty(dialogTitle)) {
            bundle.putString("DIALOG_CONTENT", dialogTitle);
        }
        if (!TextUtils.isEmpty(leftText)) {
            bundle.putString("DIALOG_LEFT_TEXT", leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            bundle.putString("DIALOG_RIGHT_TEXT", rightText);
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested here, before the dialog receives this view as its
        // content, because a window does not accept feature requests once content has been added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_lb_common, container, false);
        // initData must run before initView, which reads the mode and label fields that initData
        // fills.
        initData();
        initView(view);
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

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();

        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 80% of the screen width in pixels, truncated, so a 1080-pixel-wide display
            // gives 864. Height follows the content. The transparent background lets the inflated
            // layout's own background define the visible shape.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initData() {
        // Expects the arguments bundle set by one of the factories, since it is dereferenced
        // without a null check. Each key is read only when present, so absent keys keep the field
        // defaults.
        Bundle bundle = getArguments();
        if (bundle.containsKey("DIALOG_TYPE")) {
            mode = bundle.getInt("DIALOG_TYPE");
        }
        if (bundle.containsKey("DIALOG_BUTTON_TEXT")) {
            buttonText = bundle.getString("DIALOG_BUTTON_TEXT");
        }
        if (bundle.containsKey("DIALOG_CONTENT")) {
            dialogContent = bundle.getString("DIALOG_CONTENT");
        }
        if (bundle.containsKey("DIALOG_LEFT_TEXT")) {
            leftText = bundle.getString("DIALOG_LEFT_TEXT");
        }
        if (bundle.containsKey("DIALOG_RIGHT_TEXT")) {
            rightText = bundle.getString("DIALOG_RIGHT_TEXT");
        }

    }

    private void initView(View view) {
        tvContent = (TextView) view.findViewById(R.id.tv_dialog_content);
        layoutTwoButton = (LinearLayout) view.findViewById(R.id.layout_two_button);
        tvLeft = (TextView) view.findViewById(R.id.tv_title);
        tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvButtonBottom = (TextView) view.findViewById(R.id.tv_one_button);
        // Mode 0 makes only the bottom button visible and mode 1 only the two-button row. Any
        // other value changes no visibility, so the buttons appear as the layout declares them.
        if (mode == 0) {
            tvButtonBottom.setVisibility(View.VISIBLE);
        } else if (mode == 1) {
            layoutTwoButton.setVisibility(View.VISIBLE);
            tvLeft.setText(leftText);
            tvRight.setText(rightText);
        }
        // The bottom-button text and the content are set in every mode, even when that button is
        // not made visible.
        tvButtonBottom.setText(buttonText);
        tvContent.setText(dialogContent);
        initListener();
    }

    private void initListener() {
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvButtonBottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // initView looks up the left button by the tv_title id, so left clicks arrive here.
            // Left and right clicks only notify the two-button listener and do not dismiss, which
            // leaves closing the dialog to the caller.
            case R.id.tv_title:
                if (null != mOnTwoButtonClickListener) {
                    mOnTwoButtonClickListener.onLeftClick();
                }
                break;

            case R.id.tv_right:
                if (null != mOnTwoButtonClickListener) {
                    mOnTwoButtonClickListener.onRightClick();
                }
                break;

            // The single button dismisses on every click, after notifying its listener if one is
            // set.
            case R.id.tv_one_button:
                if (null != mOnOneButtonClickListener) {
                    mOnOneButtonClickListener.onOneButtonClick();
                }
                dismiss();
                break;
        }

    }

    public void setOnOneButtonClickListener(OnOneButtonClickListener listener) {
        this.mOnOneButtonClickListener = listener;
    }

    public void setOnTwoButtonClickListener(OnTwoButtonClickListener listener) {
        this.mOnTwoButtonClickListener = listener;
    }

    public interface OnTwoButtonClickListener {
        /**
         * 点击左侧取消按钮
         */
        void onLeftClick();

        /**
         * 点击确定按钮
         */
        void onRightClick();
    }

    public interface OnOneButtonClickListener {
        /**
         * 点击确定按钮
         */
        void onOneButtonClick();

    }
}
