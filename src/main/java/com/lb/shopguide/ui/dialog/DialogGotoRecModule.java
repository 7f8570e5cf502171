/*
 * Shows a centered card that points the staff member toward the 聚享线 tab. The factory stores the
 * type in the arguments; onCreateView reads it, finds the views and fills in the title and text,
 * and onStart sizes the window. onDismiss and the click handler are the two places where the
 * listener is called.
 */
package com.lb.shopguide.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lb.baselib.base.DialogBase;
import com.lb.shopguide.R;

/**
 * Invites the staff member to the 聚享线 tab. Type 1 is the first invitation, type 2 the reminder.
 * "去看看" reports gotoRec; every way of closing the dialog reports dialogDismiss.
 */
public class DialogGotoRecModule extends DialogBase implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvGotoRec;
    private TextView tvCancel;
    /**
     * Defaults to 0 when no type argument is given, and bindData treats 0 like type 1.
     */
    private int type;
    private OnDialogClickListener mOnDialogClickListener;

    public static DialogGotoRecModule getDialogGotoRecModule(int type) {
        DialogGotoRecModule dialog = new DialogGotoRecModule();
        Bundle bundle = new Bundle();
        bundle.putInt("DIALOG_TYPE", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the content view is attached to the window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_goto_rec_module, container, false);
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

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is three quarters of the screen, cut to an int, so a 1080-pixel-wide
            // display gives 810 pixels. The transparent background lets the layout's own
            // background show.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This also fires after the listener itself dismisses from gotoRec, so dialogDismiss
        // cannot assume the user cancelled.
        if (mOnDialogClickListener != null) {
            mOnDialogClickListener.dialogDismiss();
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("DIALOG_TYPE")) {
            type = bundle.getInt("DIALOG_TYPE");
        }
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvGotoRec = view.findViewById(R.id.tv_goto_rec);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvGotoRec.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    private void bindData() {
        // Only type 2 gets the reminder text; any other value, including 0, gets the first
        // invitation.
        if (type == 2) {
            tvTitle.setText("聚享线");
            tvContent.setText("还没开通聚享线？分享商品给好友，好友下单就能赚奖励");
        } else {
            tvTitle.setText("聚享线上线啦");
            tvContent.setText("分享商品给好友，好友下单就能赚奖励，快去看看吧");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_goto_rec:
                // With a listener set, the dialog stays open until the listener closes it; without
                // one, the tap simply closes it.
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.gotoRec();
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
        }
    }

    /**
     * The listener is not saved in the arguments, so a recreated fragment has none and its
     * callbacks are skipped.
     */
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mOnDialogClickListener = listener;
    }

    public interface OnDialogClickListener {
        void gotoRec();

        void dialogDismiss();
    }
}
