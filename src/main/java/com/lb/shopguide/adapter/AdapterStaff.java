/*
 * Binds staff rows: circular avatar, "name(nickname)", a position label derived from the staff
 * type, and the mobile number. Quit, edit and dial taps are forwarded to the listener given to
 * setOnStaffQuitClickListener. The dial tap passes only the phone string, while quit and edit pass
 * the whole bean.
 */
package com.lb.shopguide.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.shop.StaffBean;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterStaff extends BaseQuickAdapter<StaffBean,BaseViewHolder>{

    public AdapterStaff(int layoutResId, @Nullable List<StaffBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final StaffBean item) {
        View itemView = helper.itemView;

        TextView tvName = itemView.findViewById(R.id.tv_staff_name);
        TextView tvPosition = itemView.findViewById(R.id.tv_staff_position);
        TextView tvPhone = itemView.findViewById(R.id.tv_staff_phone);
        ImageView ivLogo = itemView.findViewById(R.id.iv_staff_logo);
        TextView tvEdit = itemView.findViewById(R.id.tv_staff_edit);
        TextView tvQuit = itemView.findViewById(R.id.tv_staff_quit);
        ImageView ivDial = itemView.findViewById(R.id.iv_dial);

        ImageLoaderUtils.displayCircle(mContext,ivLogo,item.getStaffHeadPicUrl());
        // Type 1 maps to "店长" and type 0 to "导购". Any other value keeps the empty string, so the
        // row shows only "职位：".
        String postion = "";
        if(item.getStaffType() == 1){
            postion = "店长";
        }else if(item.getStaffType() == 0){
            postion = "导购";
        }
        tvName.setText(item.getStaffName()+"("+item.getStaffNickName()+")");
        tvPosition.setText("职位："+postion);
        tvPhone.setText(item.getMobileNum());

        // None of the three handlers checks for null, so setOnStaffQuitClickListener must be
        // called before any of these views is tapped.
        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnStaffQuitClickListener.onStaffQuitClick(item);
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnStaffQuitClickListener.onStaffEdit(item);
            }
        });
        ivDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnStaffQuitClickListener.onPhoneClick(item.getMobileNum());
            }
        });
    }

    public void setOnStaffQuitClickListener(OnStaffQuitClickListener onStaffQuitClickListener) {
        mOnStaffQuitClickListener = onStaffQuitClickListener;
    }

    private OnStaffQuitClickListener mOnStaffQuitClickListener;

    public interface OnStaffQuitClickListener{
        void onStaffQuitClick(StaffBean staff);
        void onStaffEdit(StaffBean staff);
        void onPhoneClick(String phone);
    }
}
