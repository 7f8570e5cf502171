// Stand-in for StickyHeaders' SectioningAdapter: a RecyclerView adapter that shows sections, each an optional header, its items and an optional footer.
package org.zakariya.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses describe the sections; this adapter flattens them into rows in section order.
 */
public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class Row {
        final int type;
        final int section;
        final int itemIndex;

        Row(int type, int section, int itemIndex) {
            this.type = type;
            this.section = section;
            this.itemIndex = itemIndex;
        }
    }

    private final List<Row> mRows = new ArrayList<>();

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        return null;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        return null;
    }

    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerType) {
        return null;
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
    }

    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerType) {
    }

    /**
     * The rows are rebuilt from the sections each time the list asks for its size, which it does
     * before every layout pass.
     */
    @Override
    public int getItemCount() {
        // Rows are recomputed on every count. The real adapter instead caches its section index
        // until notifyAllSectionsDataSetChanged, and it adds a ghost header row after each header,
        // which this stub never creates.
        mRows.clear();
        int sections = getNumberOfSections();
        for (int s = 0; s < sections; s++) {
            if (doesSectionHaveHeader(s)) {
                mRows.add(new Row(TYPE_HEADER, s, -1));
            }
            int items = getNumberOfItemsInSection(s);
            for (int i = 0; i < items; i++) {
                mRows.add(new Row(TYPE_ITEM, s, i));
            }
            if (doesSectionHaveFooter(s)) {
                mRows.add(new Row(TYPE_FOOTER, s, -1));
            }
        }
        return mRows.size();
    }

    private Row rowAt(int position) {
        if (position >= mRows.size()) {
            getItemCount();
        }
        return mRows.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return rowAt(position).type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                // The user type passed to the create and bind calls is always 0 here.
                return onCreateHeaderViewHolder(parent, 0);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, 0);
            default:
                return onCreateItemViewHolder(parent, 0);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Row row = rowAt(position);
        switch (row.type) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder, row.section, 0);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((FooterViewHolder) holder, row.section, 0);
                break;
            default:
                onBindItemViewHolder((ItemViewHolder) holder, row.section, row.itemIndex, 0);
                break;
        }
    }
}
