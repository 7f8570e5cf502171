package com.lb.shopguide.ui.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Set;

/**
 * FlowLayout whose tags come from a TagAdapter. A checked tag view is marked selected, so its
 * background can follow state_selected. A click goes to the OnTagClickListener first; when there
 * is none or it returns false, the layout checks the clicked tag alone, or unchecks it if it was
 * checked.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    private void changeAdapter() {
        removeAllViews();
        Set<Integer> checked = mTagAdapter.getPreCheckedList();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getAttribute());
            tagView.setSelected(checked.contains(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener == null || !mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this)) {
                        toggle(position);
                    }
                }
            });
            addView(tagView);
        }
    }

    private void toggle(int position) {
        Set<Integer> checked = mTagAdapter.getPreCheckedList();
        if (checked.contains(position)) {
            checked.remove(position);
        } else {
            checked.clear();
            checked.add(position);
        }
        mTagAdapter.notifyDataChanged();
    }

    public interface OnTagClickListener {
        /**
         * @return true when the click is handled, false to let the layout toggle the tag
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
