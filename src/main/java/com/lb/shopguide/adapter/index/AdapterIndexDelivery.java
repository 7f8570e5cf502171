/*
 * Shows delivery companies as an alphabetically indexed list through the indexablerv library. The
 * library calls the create methods to inflate either a letter-title row or a company row, then the
 * matching bind method to fill it. Title rows show the index string the library passes in, and
 * content rows show the company name taken from each ExpressBean. Each bind method casts the
 * holder to the type its paired create method returns.
 */
package com.lb.shopguide.adapter.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.shopguide.R;
import com.lb.shopguide.entity.ExpressBean;

import me.yokeyword.indexablerv.IndexableAdapter;

public class AdapterIndexDelivery extends IndexableAdapter<ExpressBean> {
    private LayoutInflater mInflater;
    private Context mContext;

    public AdapterIndexDelivery(Context context) {
        // The inflater is built once here and reused for every row, so the adapter holds on to the
        // context it was built with.
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Passing false for attachToRoot keeps the parent's layout params for sizing but leaves
        // attaching the row to the RecyclerView.
        View view = mInflater.inflate(R.layout.item_delivery_title, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_delivery_content, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The cast depends on title holders coming only from onCreateTitleViewHolder.
        IndexVH vh = (IndexVH) holder;
        vh.tvIndex.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ExpressBean originEntity) {
        // The cast depends on content holders coming only from onCreateContentViewHolder.
        ContentVH vh = (ContentVH) holder;
        // Rows are recycled, so every bind overwrites the previous company's name.
        vh.tvDeliveryName.setText(originEntity.getExpressCorpName());
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tvIndex;

        public IndexVH(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvDeliveryName;

        public ContentVH(View itemView) {
            super(itemView);
            tvDeliveryName = itemView.findViewById(R.id.tv_delivery_name);
        }
    }
}
