/*
 * Bottom sheet offering two share targets and forwarding each tap to a listener as the tapped
 * view's id. It extends DialogFragment directly, uses the bottom style with no title, and pins its
 * window to the bottom at full width. show is replaced with a transaction committed while allowing
 * state loss, so it can be called after the host has saved its state without throwing, though the
 * dialog is then not restored with that state.
 */
package com.lb.shopguide.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.shopguide.R;

/**
 * 选择分享目标平台 dialog
 */

public class DialogShare extends DialogFragment implements View.OnClickListener {

    /**
     * 分享平台列表项布局
     */
    private LinearLayout layoutWeixin;
    private LinearLayout layoutWeixinCircle;
    private LinearLayout layoutTitle;
    private TextView tvTitle;
    private OnSharePlatformClick mListener;

    public static DialogShare getDialogShare(){
        return new DialogShare();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share,container,false);
        layoutWeixin = view.findViewById(R.id.ly_share_weichat);
        layoutWeixinCircle = view.findViewById(R.id.ly_share_weichat_circle);
        setDialogPosition();
        layoutWeixin.setOnClickListener(this);
        layoutWeixinCircle.setOnClickListener(this);
        return view;
    }

    private void setDialogPosition() {
        // Anchors the window to the screen bottom and stretches it across the full width.
        getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // Added without a container view, which is how a DialogFragment is shown as a dialog.
        ft.add(this,tag);
        ft.commitAllowingStateLoss();
    }


    /**
     * The listener is read when a tap happens, so it can be set any time before that.
     */
    public void setOnPlatformClickListener(OnSharePlatformClick listener){
        mListener = listener;
    }

    public interface OnSharePlatformClick{
        void onPlatformClick(int viewId);
    }

    @Override
    public void onClick(View v) {
        // Forwards the layout id itself, so listeners compare against R.id.ly_share_weichat or
        // R.id.ly_share_weichat_circle; with no listener set, taps do nothing.
        switch (v.getId()){
            case R.id.ly_share_weichat:
                if (mListener != null){
                    mListener.onPlatformClick(R.id.ly_share_weichat);
                }
                break;
            case R.id.ly_share_weichat_circle:
                if (mListener != null){
                    mListener.onPlatformClick(R.id.ly_share_weichat_circle);
                }
                break;

        }
    }
}
