package com.lb.shopguide.ui.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Builds one tag view per entry of the attribute's aliasName and keeps the checked positions.
 * Every change of the data or of the checked positions has to be followed by notifyDataChanged,
 * which makes the TagFlowLayout build its tags again.
 */
public abstract class TagAdapter<T> {
    private Attribute mAttribute;
    private Set<Integer> mCheckedPosList = new HashSet<>();
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(Attribute attribute) {
        mAttribute = attribute;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public Attribute getAttribute() {
        return mAttribute;
    }

    public int getCount() {
        return mAttribute.aliasName == null ? 0 : mAttribute.aliasName.size();
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * Adds the positions to the checked ones; positions checked before stay checked.
     */
    public void setSelectedList(int... poss) {
        for (int pos : poss) {
            mCheckedPosList.add(pos);
        }
        notifyDataChanged();
    }

    public Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public abstract View getView(FlowLayout parent, int position, Attribute attribute);
}
