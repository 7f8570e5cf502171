// Stand-in for IndexableRecyclerView's IndexableLayout: a RecyclerView listing items grouped under letter titles, with a letter bar to jump between groups.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Items are grouped by the first character of getFieldIndexBy(): an ASCII letter (upper-cased) or
 * "#" for anything else; groups run A to Z with "#" last, each under a title row, after the header
 * groups. Compare mode 0 keeps the given order inside a group, 1 sorts a group by the whole index
 * string.
 */
public class IndexableLayout extends FrameLayout {

    public static final int MODE_FAST = 0;
    public static final int MODE_ALL_LETTERS = 1;

    private static final String INDEX_OTHER = "#";
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_COUNT = 2;

    private final RecyclerView mRecyclerView;
    private final LinearLayout mIndexBar;
    private final RowAdapter mRowAdapter = new RowAdapter();
    private final List<Row> mRows = new ArrayList<>();
    private final List<String> mBarIndexes = new ArrayList<>();
    private final List<Integer> mBarPositions = new ArrayList<>();
    private final List<SimpleHeaderAdapter> mHeaderAdapters = new ArrayList<>();
    private final List<IndexableAdapter> mRowAdapters = new ArrayList<>();
    private IndexableAdapter mAdapter;
    private int mCompareMode = MODE_FAST;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setVerticalScrollBarEnabled(false);
        mRecyclerView.setAdapter(mRowAdapter);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        mIndexBar.setGravity(Gravity.CENTER);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        mIndexBar.setPadding(pad, pad, pad, pad);
        mIndexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    scrollToIndexAt(event.getY());
                }
                return true;
            }
        });
        addView(mIndexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (mAdapter != null) {
            mAdapter.setObserver(null);
        }
        mAdapter = adapter;
        adapter.setObserver(new Runnable() {
            @Override
            public void run() {
                rebuild();
            }
        });
        rebuild();
    }

    public void setCompareMode(int mode) {
        mCompareMode = mode;
        rebuild();
    }

    public <T extends IndexableEntity> void addHeaderAdapter(SimpleHeaderAdapter<T> adapter) {
        mHeaderAdapters.add(adapter);
        rebuild();
    }

    private static String indexOf(String field) {
        if (field != null && field.length() > 0) {
            char c = field.charAt(0);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                return String.valueOf(Character.toUpperCase(c));
            }
        }
        return INDEX_OTHER;
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        mRows.clear();
        mBarIndexes.clear();
        mBarPositions.clear();
        for (SimpleHeaderAdapter header : mHeaderAdapters) {
            addBarIndex(header.getIndex());
            if (header.getIndexTitle() != null) {
                mRows.add(new Row(header.getAdapter(), TYPE_TITLE, header.getIndexTitle(), null, -1));
            }
            for (Object entity : header.getDatas()) {
                mRows.add(new Row(header.getAdapter(), TYPE_CONTENT, null, (IndexableEntity) entity, -1));
            }
        }
        if (mAdapter != null) {
            TreeMap<String, List<Row>> groups = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    if (a.equals(b)) {
                        return 0;
                    }
                    if (INDEX_OTHER.equals(a)) {
                        return 1;
                    }
                    if (INDEX_OTHER.equals(b)) {
                        return -1;
                    }
                    return a.compareTo(b);
                }
            });
            List<IndexableEntity> datas = mAdapter.getItems();
            for (int i = 0; i < datas.size(); i++) {
                IndexableEntity entity = datas.get(i);
                if (entity == null) {
                    continue;
                }
                String field = entity.getFieldIndexBy();
                entity.setFieldIndexBy(field);
                // The pinyin field is set to the index string unchanged, so a field that starts
                // with a Chinese character always falls under "#". The real library first converts
                // such text to pinyin, so that item would land under a letter group.
                entity.setFieldPinyinIndexBy(field);
                String index = indexOf(field);
                List<Row> group = groups.get(index);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(index, group);
                }
                group.add(new Row(mAdapter, TYPE_CONTENT, field, entity, i));
            }
            for (Map.Entry<String, List<Row>> group : groups.entrySet()) {
                List<Row> rows = group.getValue();
                if (mCompareMode == MODE_ALL_LETTERS) {
                    Collections.sort(rows, new Comparator<Row>() {
                        @Override
                        public int compare(Row a, Row b) {
                            String x = a.title == null ? "" : a.title;
                            String y = b.title == null ? "" : b.title;
                            return x.compareToIgnoreCase(y);
                        }
                    });
                }
                addBarIndex(group.getKey());
                mRows.add(new Row(mAdapter, TYPE_TITLE, group.getKey(), null, -1));
                mRows.addAll(rows);
            }
        }
        mRowAdapter.notifyDataSetChanged();
        updateIndexBar();
    }

    private void addBarIndex(String index) {
        if (index != null) {
            mBarIndexes.add(index);
            mBarPositions.add(mRows.size());
        }
    }

    private void updateIndexBar() {
        mIndexBar.removeAllViews();
        for (String index : mBarIndexes) {
            TextView letter = new TextView(getContext());
            letter.setText(index);
            letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            letter.setTextColor(Color.rgb(0x66, 0x66, 0x66));
            letter.setGravity(Gravity.CENTER);
            mIndexBar.addView(letter, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        mIndexBar.setVisibility(mBarIndexes.isEmpty() ? GONE : VISIBLE);
    }

    private void scrollToIndexAt(float y) {
        for (int i = 0; i < mIndexBar.getChildCount(); i++) {
            View letter = mIndexBar.getChildAt(i);
            if (y < letter.getBottom() || i == mIndexBar.getChildCount() - 1) {
                int position = mBarPositions.get(i);
                RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
                } else {
                    mRecyclerView.scrollToPosition(position);
                }
                return;
            }
        }
    }

    private static class Row {
        final IndexableAdapter adapter;
        final int type;
        final String title;
        final IndexableEntity entity;
        final int originalPosition;

        Row(IndexableAdapter adapter, int type, String title, IndexableEntity entity, int originalPosition) {
            this.adapter = adapter;
            this.type = type;
            this.title = title;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            Row row = mRows.get(position);
            int adapterIndex = mRowAdapters.indexOf(row.adapter);
            if (adapterIndex < 0) {
                adapterIndex = mRowAdapters.size();
                mRowAdapters.add(row.adapter);
            }
            return adapterIndex * TYPE_COUNT + row.type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            IndexableAdapter adapter = mRowAdapters.get(viewType / TYPE_COUNT);
            if (viewType % TYPE_COUNT == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = adapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Row row = mRows.get(position);
                    IndexableAdapter.OnItemContentClickListener listener = row.adapter.getOnItemContentClickListener();
                    if (listener == null) {
                        return;
                    }
                    listener.onItemClick(v, row.originalPosition, position, row.entity);
                }
            });
            return holder;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = mRows.get(position);
            if (row.type == TYPE_TITLE) {
                row.adapter.onBindTitleViewHolder(holder, row.title);
            } else {
                row.adapter.onBindContentViewHolder(holder, row.entity);
            }
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }
}
