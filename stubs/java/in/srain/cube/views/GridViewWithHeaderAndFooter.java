// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): a GridView with header and footer rows that span all columns.
package in.srain.cube.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GridViewWithHeaderAndFooter extends GridView {

    /** Each header or footer view sits in a row-wide frame; these lists hold the frames. */
    private final List<FrameLayout> headers = new ArrayList<>();
    private final List<FrameLayout> footers = new ArrayList<>();
    private RowAdapter rowAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Headers and footers may be added after setAdapter here; the library's grid throws
     * IllegalStateException in that case.
     */
    public void addHeaderView(View view) {
        headers.add(new RowFrame(view));
        changed();
    }

    public void addFooterView(View view) {
        footers.add(new RowFrame(view));
        changed();
    }

    /** A view that is not a footer (or null) is ignored. */
    public void removeFooterView(View view) {
        for (FrameLayout frame : footers) {
            if (view != null && frame.getChildAt(0) == view) {
                frame.removeView(view);
                footers.remove(frame);
                changed();
                return;
            }
        }
    }

    /** Shows adapter's items between the header and the footer rows. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        rowAdapter = adapter == null ? null : new RowAdapter(adapter);
        super.setAdapter(rowAdapter);
    }

    /** Item clicks report the position in the adapter given to setAdapter; header and footer rows are not clickable. */
    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener((parent, view, position, id) -> {
            int index = rowAdapter == null ? -1 : rowAdapter.itemIndex(position);
            if (index >= 0) {
                listener.onItemClick(parent, view, index, id);
            }
        });
    }

    private int columns() {
        return Math.max(1, getNumColumns());
    }

    private void changed() {
        if (rowAdapter != null) {
            rowAdapter.notifyDataSetChanged();
        }
    }

    /** Holds one header or footer view; measures itself as wide as the grid's content. */
    private class RowFrame extends FrameLayout {

        RowFrame(View view) {
            super(view.getContext());
            addView(view);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
            int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
            if (width <= 0) {
                width = MeasureSpec.getSize(widthMeasureSpec);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** Fills the other cells of a header, footer or last item row; as tall as the cell before it. */
    private static class FillerCell extends View {

        FillerCell(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup parent = (ViewGroup) getParent();
            int index = parent == null ? -1 : parent.indexOfChild(this);
            int height = index > 0 ? parent.getChildAt(index - 1).getMeasuredHeight() : 0;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }

    /** Lays out header rows, then the items (the last row filled up), then footer rows. */
    private class RowAdapter extends BaseAdapter {

        private final ListAdapter items;
        /** The column count, taken when the grid asks for the count (after it has measured its columns). */
        private int columns = 1;

        RowAdapter(ListAdapter items) {
            this.items = items;
        }

        private int headerCells() {
            return headers.size() * columns;
        }

        private int itemCells() {
            int count = items.getCount();
            if (footers.isEmpty() || count % columns == 0) {
                return count;
            }
            return count + columns - count % columns;
        }

        /** The index in the wrapped adapter, or -1 for a header, footer or filler cell. */
        int itemIndex(int position) {
            int index = position - headerCells();
            return index >= 0 && index < items.getCount() ? index : -1;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            items.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            items.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            columns = columns();
            return headerCells() + itemCells() + footers.size() * columns;
        }

        @Override
        public Object getItem(int position) {
            int index = itemIndex(position);
            return index < 0 ? null : items.getItem(index);
        }

        @Override
        public long getItemId(int position) {
            int index = itemIndex(position);
            return index < 0 ? -1 : items.getItemId(index);
        }

        @Override
        public boolean hasStableIds() {
            return items.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int index = itemIndex(position);
            return index >= 0 && items.isEnabled(index);
        }

        @Override
        public int getViewTypeCount() {
            return items.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int index = itemIndex(position);
            if (index >= 0) {
                return items.getItemViewType(index);
            }
            return rowFrame(position) != null ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = itemIndex(position);
            if (index >= 0) {
                return items.getView(index, convertView, parent);
            }
            View frame = rowFrame(position);
            return frame != null ? frame : new FillerCell(parent.getContext());
        }

        /** The header or footer frame whose row starts at position, or null. */
        private View rowFrame(int position) {
            if (position % columns != 0) {
                return null;
            }
            if (position < headerCells()) {
                return headers.get(position / columns);
            }
            int footerPosition = position - headerCells() - itemCells();
            return footerPosition >= 0 ? footers.get(footerPosition / columns) : null;
        }
    }
}
