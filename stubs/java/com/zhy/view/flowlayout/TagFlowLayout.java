// Stand-in for the flowlayout library's TagFlowLayout (com.zhy.view.flowlayout), written against the in-tree TagAdapter: one child per adapter item, rebuilt on notifyDataSetChanged.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(final TagAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
            @Override
            public void onChanged() {
                if (TagFlowLayout.this.adapter == adapter) {
                    addTagViews(adapter);
                }
            }
        });
        addTagViews(adapter);
    }

    /**
     * Each adapter view is added directly; the library's TagFlowLayout wraps each one in a
     * checkable TagView and handles tag clicks and selection, which this stub leaves out.
     */
    private <T> void addTagViews(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
