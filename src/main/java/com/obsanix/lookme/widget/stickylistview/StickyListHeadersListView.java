package com.obsanix.lookme.widget.stickylistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A list whose rows are grouped in sections (see {@link StickyHeaderAdapter}). Each section's header
 * is shown above its first row, and the header of the section at the top of the list stays pinned
 * there until the next section's header pushes it away.
 */
public class StickyListHeadersListView extends FrameLayout {

    /** A section header (pinned or in the list) was clicked. */
    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
                boolean currentlySticky);
    }

    /** Another section's header is now pinned at the top. */
    public interface OnStickyHeaderChangedListener {
        void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId);
    }

    /** The pinned header is pushed up by offset pixels (0 when fully shown). */
    public interface OnStickyHeaderOffsetChangedListener {
        void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset);
    }

    private final ListView list;
    private SectionAdapter sectionAdapter;

    private View stickyHeader;
    private int stickyPosition = -1;
    private long stickyHeaderId;
    private boolean stickyBound;
    private int stickyOffset;

    private boolean areHeadersSticky = true;
    private boolean drawingListUnderStickyHeader = true;

    private OnHeaderClickListener onHeaderClickListener;
    private OnStickyHeaderChangedListener onStickyHeaderChangedListener;
    private OnStickyHeaderOffsetChangedListener onStickyHeaderOffsetChangedListener;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        list = new ListView(context);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateStickyHeader();
            }
        });
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(StickyHeaderAdapter adapter) {
        if (sectionAdapter != null) {
            sectionAdapter.release();
        }
        sectionAdapter = adapter == null ? null : new SectionAdapter(adapter);
        clearStickyHeader();
        list.setAdapter(sectionAdapter);
    }

    public void addHeaderView(View view) {
        list.addHeaderView(view);
    }

    public void addFooterView(View view) {
        list.addFooterView(view);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClickListener = listener;
    }

    public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener listener) {
        onStickyHeaderChangedListener = listener;
    }

    public void setOnStickyHeaderOffsetChangedListener(OnStickyHeaderOffsetChangedListener listener) {
        onStickyHeaderOffsetChangedListener = listener;
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        this.areHeadersSticky = areHeadersSticky;
        updateStickyHeader();
    }

    /** When false, the list starts below the pinned header instead of scrolling under it. */
    public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
        this.drawingListUnderStickyHeader = drawingListUnderStickyHeader;
        updateStickyHeader();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return list.canScrollVertically(direction);
    }

    private boolean isSectionStart(StickyHeaderAdapter adapter, int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    private void clearStickyHeader() {
        if (stickyHeader != null) {
            stickyHeader.setVisibility(View.GONE);
        }
        stickyBound = false;
        stickyPosition = -1;
        stickyOffset = 0;
        setListTopPadding(0);
    }

    /** Pins the header of the section at the top of the list and pushes it up as the next one comes. */
    private void updateStickyHeader() {
        StickyHeaderAdapter adapter = sectionAdapter == null ? null : sectionAdapter.delegate;
        int count = adapter == null ? 0 : adapter.getCount();
        int headerViews = list.getHeaderViewsCount();
        int first = list.getFirstVisiblePosition();
        int position = first - headerViews;
        // No pinned header while a list header/footer view is at the top, or when there are no rows.
        if (!areHeadersSticky || count == 0 || list.getChildCount() == 0 || position < 0 || position >= count) {
            clearStickyHeader();
            return;
        }
        int sectionStart = position;
        while (sectionStart > 0 && !isSectionStart(adapter, sectionStart)) {
            sectionStart--;
        }
        long headerId = adapter.getHeaderId(sectionStart);
        boolean changed = !stickyBound || stickyPosition != sectionStart || stickyHeaderId != headerId;
        if (changed) {
            bindStickyHeader(adapter, sectionStart, headerId);
        }
        int height = stickyHeader.getMeasuredHeight();
        int offset = 0;
        for (int i = 1; i < list.getChildCount(); i++) {
            int rowPosition = first + i - headerViews;
            if (rowPosition >= count) {
                break;
            }
            if (isSectionStart(adapter, rowPosition)) {
                int top = list.getChildAt(i).getTop();
                if (top < height) {
                    offset = Math.min(height, Math.max(0, height - top));
                }
                break;
            }
        }
        stickyHeader.setTranslationY(-offset);
        setListTopPadding(drawingListUnderStickyHeader ? 0 : height);
        if (changed && onStickyHeaderChangedListener != null) {
            onStickyHeaderChangedListener.onStickyHeaderChanged(this, stickyHeader, sectionStart, headerId);
        }
        if ((changed || offset != stickyOffset) && height > 0 && onStickyHeaderOffsetChangedListener != null) {
            onStickyHeaderOffsetChangedListener.onStickyHeaderOffsetChanged(this, stickyHeader, offset);
        }
        stickyOffset = offset;
    }

    private void bindStickyHeader(StickyHeaderAdapter adapter, int sectionStart, long headerId) {
        View header = adapter.getHeaderView(sectionStart, stickyHeader, this);
        if (header != stickyHeader) {
            if (stickyHeader != null) {
                removeView(stickyHeader);
            }
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            stickyHeader = header;
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
            header.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHeaderClickListener != null && stickyBound) {
                        onHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, v, stickyPosition,
                                stickyHeaderId, true);
                    }
                }
            });
        }
        stickyHeader.setVisibility(View.VISIBLE);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        stickyHeader.measure(
                width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        stickyPosition = sectionStart;
        stickyHeaderId = headerId;
        stickyBound = true;
    }

    private void setListTopPadding(int top) {
        if (list.getPaddingTop() != top) {
            list.setPadding(list.getPaddingLeft(), top, list.getPaddingRight(), list.getPaddingBottom());
        }
    }

    /** Puts each section's header above the first row of that section. */
    private class SectionAdapter extends BaseAdapter {

        final StickyHeaderAdapter delegate;

        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                stickyBound = false;
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                stickyBound = false;
                notifyDataSetInvalidated();
            }
        };

        SectionAdapter(StickyHeaderAdapter delegate) {
            this.delegate = delegate;
            delegate.registerDataSetObserver(observer);
        }

        void release() {
            delegate.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return delegate.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SectionRow row = convertView instanceof SectionRow ? (SectionRow) convertView : new SectionRow(getContext());
            row.setItem(delegate.getView(position, row.item, row));
            if (isSectionStart(delegate, position)) {
                View header = delegate.getHeaderView(position, row.header, row);
                row.setHeader(header);
                header.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onHeaderClickListener != null) {
                            onHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, v, position,
                                    delegate.getHeaderId(position), false);
                        }
                    }
                });
            } else if (row.header != null) {
                row.header.setVisibility(View.GONE);
            }
            return row;
        }
    }

    /** One list row: the section header (shown only on a section's first row) above the item view. */
    private static class SectionRow extends LinearLayout {

        View header;
        View item;

        SectionRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void setHeader(View view) {
            if (view != header) {
                if (header != null) {
                    removeView(header);
                }
                detach(view);
                header = view;
                addView(view, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            header.setVisibility(View.VISIBLE);
        }

        void setItem(View view) {
            if (view != item) {
                if (item != null) {
                    removeView(item);
                }
                detach(view);
                item = view;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                addView(view, params instanceof LinearLayout.LayoutParams ? params
                        : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }

        private static void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
