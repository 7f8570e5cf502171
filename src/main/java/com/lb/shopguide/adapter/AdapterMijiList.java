/*
 * Binds cards that show a cover image, the tutor's avatar, name and title, and a like count, with
 * bottom backgrounds alternating by position. Tapping the like area reports the data index and the
 * requested like state to an optional listener. The checkbox shows only the bean's isLiked value
 * from the last bind.
 */
package com.lb.shopguide.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.shopguide.GuideApplication;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.MijiBean;
import com.lb.shopguide.util.lb.ClickUtil;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterMijiList extends BaseQuickAdapter<MijiBean, BaseViewHolder> {

    private OnLikeClickListener mOnLikeClickListener;

    public interface OnLikeClickListener {
        void onLikeClick(int position, boolean isLike);
    }

    public AdapterMijiList(int layoutResId, List<MijiBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MijiBean item) {
        final View itemView = helper.itemView;
        ImageView ivBack = itemView.findViewById(R.id.iv_back);
        ImageView ivAvatar = itemView.findViewById(R.id.iv_avatar);
        TextView tvTutorName = itemView.findViewById(R.id.tv_tutor_name);
        TextView tvPosition = itemView.findViewById(R.id.tv_position);
        final CheckBox chkFav = itemView.findViewById(R.id.chk_fav);
        TextView tvFavNum = itemView.findViewById(R.id.tv_fav_num);
        LinearLayout layoutLike = itemView.findViewById(R.id.layout_like);
        RelativeLayout layoutBottom = itemView.findViewById(R.id.layout_bottom);
        // The cover width is the screen width minus 20 density-independent pixels. For example, a
        // 1080-pixel screen at density 3 gives 1080 - 60 = 1020 pixels.
        ViewGroup.LayoutParams backParams = ivBack.getLayoutParams();
        backParams.width = (int) (ScreenUtils.getScreenWidth() - 20 *
                GuideApplication.getAppContext().getResources().getDisplayMetrics().density);
        ivBack.setLayoutParams(backParams);
        ImageLoaderUtils.getGlideManager()
                .asBitmap()
                .load(item.getEsoCoverPicUrl())
                .apply(ImageLoaderUtils.getSGCommonGlideOption(8))
                .into(ivBack);
        ImageLoaderUtils.displayCircle(mContext, ivAvatar, item.getTutorPicUrl());
        tvTutorName.setText(item.getTutorName());
        tvPosition.setText(item.getTutorTitle());
        // Concatenating with an empty string turns the count into text before it reaches setText.
        tvFavNum.setText("" + item.getEsoLikedNum());
        // Even adapter positions get one background and odd positions the other. The adapter
        // position counts any header rows.
        if (helper.getAdapterPosition() % 2 == 0) {
            layoutBottom.setBackgroundResource(R.drawable.bg_round_corner_miji_item_bottom_oushu);
        } else {
            layoutBottom.setBackgroundResource(R.drawable.bg_round_corner_miji_item_bottom_jishu);
        }

        chkFav.setChecked(item.isLiked());
        layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that ClickUtil reports as a fast double click is dropped, so one rapid
                // double tap cannot send two like events.
                if (!ClickUtil.isFastDoubleClick()) {
                    // The requested state is the inverse of the shown one. This handler does not
                    // change the checkbox, which follows isLiked only when the card is bound
                    // again.
                    boolean isChecked = !chkFav.isChecked();
                    if (mOnLikeClickListener != null) {
                        // The position is read at click time and the header count is subtracted to
                        // give the index into the data list. For example, with one header, adapter
                        // position 3 reports 2.
                        mOnLikeClickListener.onLikeClick(helper.getAdapterPosition() - getHeaderLayoutCount(), isChecked);
                    }
                }
            }
        });
    }

    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
        mOnLikeClickListener = onLikeClickListener;
    }
}
