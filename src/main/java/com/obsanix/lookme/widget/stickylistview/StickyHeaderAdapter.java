package com.obsanix.lookme.widget.stickylistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An adapter whose rows are grouped in sections. Consecutive rows with the same header id share one
 * section header.
 */
public interface StickyHeaderAdapter extends ListAdapter {

    /** The header view of the section that holds the row at this position. */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /** Rows next to each other with equal ids belong to the same section. */
    long getHeaderId(int position);
}
