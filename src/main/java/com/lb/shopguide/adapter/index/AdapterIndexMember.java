/*
 * Shows members as an alphabetically indexed picker through the indexablerv library. The library
 * inflates a letter-title row or a member row through the create methods, then fills it through
 * the bind methods. Member rows load a circular head picture and show the member's real name, with
 * the mobile number added in parentheses when there is one. The stored context is what the image
 * loader is given.
 */
package com.lb.shopguide.adapter.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.entity.ChooseMemberBean;
import com.lb.shopguide.util.pic.ImageLoaderUtils;

import me.yokeyword.indexablerv.IndexableAdapter;

public class AdapterIndexMember extends IndexableAdapter<ChooseMemberBean> {
    private LayoutInflater mInflater;
    /**
     * Kept so that onBindContentViewHolder can hand a context to ImageLoaderUtils for each head
     * picture.
     */
    private Context mContext;

    public AdapterIndexMember(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_member_title, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_member_content, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The cast depends on title holders coming only from onCreateTitleViewHolder.
        IndexVH vh = (IndexVH) holder;
        vh.tvIndex.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ChooseMemberBean originEntity) {
        ContentVH vh = (ContentVH) holder;
        // Rows are recycled, so the picture is requested again on every bind, which replaces the
        // image of whichever member used the row before.
        ImageLoaderUtils.displayCircle(mContext, vh.ivMemberLogo, originEntity.getHeadPicUrl());
        // Only a null number drops the suffix. The name "Ann" with the number "123" shows
        // "Ann(123)", and an empty number string still shows "Ann()".
        if (originEntity.getMobileNum() != null) {
            vh.tvMemberName.setText(originEntity.getTrueName() + "(" + originEntity.getMobileNum() + ")");
        } else {
            vh.tvMemberName.setText(originEntity.getTrueName());
        }
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tvIndex;

        public IndexVH(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvMemberName;
        /**
         * Filled by the circular head picture in onBindContentViewHolder, next to tvMemberName.
         */
        ImageView ivMemberLogo;

        public ContentVH(View itemView) {
            super(itemView);
            tvMemberName = itemView.findViewById(R.id.tv_member_name);
            ivMemberLogo = itemView.findViewById(R.id.iv_member_logo);
        }
    }
}
