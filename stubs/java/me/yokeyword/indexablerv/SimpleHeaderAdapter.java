// Stand-in for IndexableRecyclerView's SimpleHeaderAdapter: a fixed group of items shown above the lettered groups, drawn with the main adapter's rows.
package me.yokeyword.indexablerv;

import java.util.ArrayList;
import java.util.List;

public class SimpleHeaderAdapter<T extends IndexableEntity> {

    private final IndexableAdapter<T> mAdapter;
    private final String mIndex;
    private final String mIndexTitle;
    private final List<T> mDatas;

    /**
     * @param index      the entry shown for this group in the index bar
     * @param indexTitle the text of the group's title row (no title row when null)
     */
    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle, List<T> datas) {
        mAdapter = adapter;
        mIndex = index;
        mIndexTitle = indexTitle;
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    IndexableAdapter<T> getAdapter() {
        return mAdapter;
    }

    String getIndex() {
        return mIndex;
    }

    String getIndexTitle() {
        return mIndexTitle;
    }

    List<T> getDatas() {
        return mDatas;
    }
}
