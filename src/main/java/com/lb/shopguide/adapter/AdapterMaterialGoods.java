/*
 * Binds one material card per MaterialGoodsBean: the description, the sale price, the earned
 * amount, a three-column grid of share pictures with its own gallery adapter, and a share button.
 * Share clicks and picture clicks go to one optional OnMaterialListener, and the bottom divider is
 * hidden on the last card.
 */
package com.lb.shopguide.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.baselib.base.BaseFragment;
import com.lb.shopguide.R;
import com.lb.shopguide.entity.recommend.MaterialGoodsBean;
import com.lb.shopguide.ui.view.GridListItemDecoration;

import java.util.List;

public class AdapterMaterialGoods extends BaseQuickAdapter<MaterialGoodsBean,BaseViewHolder> {

    private BaseFragment fragment;

    private OnMaterialListener mOnMaterialListener;

    public interface OnMaterialListener{
        void viewImage(final int position, final List<String> imageUrls);
        void onShareCircle(MaterialGoodsBean bean);
    }

    public AdapterMaterialGoods(int layoutResId, @Nullable List<MaterialGoodsBean> data, BaseFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MaterialGoodsBean item) {

        final View itemView = holder.itemView;
        View divider = itemView.findViewById(R.id.iv_divider);
        TextView tvGoodsDesc = itemView.findViewById(R.id.tv_goods_desc);
        TextView tvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
        TextView tvEarnPrice = itemView.findViewById(R.id.tv_earn_price);
        LinearLayout layoutShare = itemView.findViewById(R.id.layout_share);
        RecyclerView rvImage = itemView.findViewById(R.id.rv_image);
        LinearLayout layoutEarnMoney = itemView.findViewById(R.id.layout_earn_money);
        tvGoodsDesc.setText(item.getMatText());
        tvEarnPrice.setText("￥" + item.getStaffBen());
        tvGoodsPrice.setText("￥" + item.getSalePrice());
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Decorations accumulate on a recycled RecyclerView, so the spacing decoration is added
        // only when none exists. Adding it on every bind would widen the gaps each time.
        if(rvImage.getItemDecorationCount() == 0){
            rvImage.addItemDecoration(new GridListItemDecoration(12, 3, 0));
        }
        // A new gallery adapter is built on each bind, so its click listener captures the bean
        // bound now.
        AdapterGoodsGallery adapterGoodsGallery = new AdapterGoodsGallery(R.layout.item_goods_gallery, item.getSharePicUrls());
        rvImage.setAdapter(adapterGoodsGallery);
        rvImage.setHasFixedSize(true);// 设置固定大小
        rvImage.setNestedScrollingEnabled(false);// 禁止滑动

        layoutShare.setOnClickListener(v -> {
            if(mOnMaterialListener != null){
                mOnMaterialListener.onShareCircle(item);
            }
        });
        adapterGoodsGallery.setOnItemClickListener((adapter, view, position) -> {
            if(mOnMaterialListener != null){
                // The listener receives the tapped picture's index within the gallery together
                // with the whole URL list. For example, tapping the second of five pictures passes
                // 1 and all five URLs.
                mOnMaterialListener.viewImage(position,item.getSharePicUrls());
            }
        });

        // indexOf compares with equals and returns the first match. For example, with 4 items the
        // one at index 3 hides its divider and the other three show it. Both branches set
        // visibility because views are recycled.
        if(mData.indexOf(item) == (mData.size() -1)){
            divider.setVisibility(View.GONE);
        }else{
            divider.setVisibility(View.VISIBLE);
        }
    }

    public void setOnMaterialListener(OnMaterialListener onMaterialListener) {
        mOnMaterialListener = onMaterialListener;
    }
}
