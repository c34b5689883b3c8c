package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Supplies tag data and views to a FlowLayout. A listener set through the package-private
 * setOnDataChangedListener is told to refresh by notifyDataSetChanged, which setSelectedList also
 * triggers.
 */
public abstract class TagAdapter<T> {
    //数据变化监听者
    private OnDataChangedListener dataChangedListener;
    //items作为FlowLayout中孩子的数据源
    private List<T> items;
    private HashSet<Integer> selectedPositions = new HashSet<Integer>();//保存选中位置的变量selectedPositions
    //传进构造方法中
    public TagAdapter(List<T> datas) {
        items = datas;
    }

    public TagAdapter(T[] datas) {
        // Copying into a new ArrayList makes the list resizable, unlike the fixed-size
        // Arrays.asList view.
        items = new ArrayList<T>(Arrays.asList(datas));
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        dataChangedListener = listener;
    }

    //设置选中的位置
    public void setSelectedList(int... poses) {
        //将传进来的索引值保到HashSet里
        for (int pos : poses) {
            // Positions are only added, never cleared, and the set collapses duplicates:
            // setSelectedList(1,3) then (3,4) leaves {1,3,4}.
            selectedPositions.add(pos);
        }
        //这方法在TagAdapter里写的
        notifyDataSetChanged();
    }
    //返回选中位置的集合
    HashSet<Integer> getSelectedList() {
        return selectedPositions;
    }

    //获取数据中总共多少个位置
    public int getCount() {
        return items == null ? 0 : items.size();
    }
//通知监听者数据已变化
    public void notifyDataSetChanged() {
        // setOnDataChangedListener must have been called first, since the listener is invoked
        // directly.
        dataChangedListener.onChanged();
    }

    //返回泛型
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * 创建view
     */
    public abstract View getView(FlowLayout parent, int position, T t);

}
