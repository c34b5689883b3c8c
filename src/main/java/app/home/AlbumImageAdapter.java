/*
 * Feeds a list of local album images to a list view. setItems swaps in the data. getView inflates
 * a row or reuses one, marks selected images with a check icon and a highlight colour, and loads
 * the image from its file path. Taps on an image go through AlbumItemClickListener, which passes
 * the row position to the ScrollListener.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.activity.common.LMSelectAlbumActivity;

import app.ui.image.ScrollListener;

import java.util.ArrayList;

/**
 * 相册图片
 */
public class AlbumImageAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<LMSelectAlbumActivity.AlbumImage> items = new ArrayList<LMSelectAlbumActivity.AlbumImage>();
    /**
     * Package-visible so AlbumItemClickListener can reach it and report the tapped position.
     */
    ScrollListener listener;

    /**
     * 构造函数
     */
    public AlbumImageAdapter(Context context, ScrollListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * 设置数据
     */
    public void setItems(ArrayList<LMSelectAlbumActivity.AlbumImage> items) {
        // Only the reference is replaced and notifyDataSetChanged is not called, so callers must
        // notify the adapter themselves for the list to redraw; passing null makes getCount return
        // 0.
        this.items = items;
    }

    /**
     * BaseAdapter必须的方法，返回共有多少个Item数
     */
    @Override
    public int getCount() {
        // A null list and an empty list both give 0, so an adapter with no data shows nothing.
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * BaseAdapter必须的方法，返回第i个Item
     */
    @Override
    public Object getItem(int i) {
        // Throws if items is null or i is out of range; the list only asks for positions below
        // getCount.
        return items.get(i);
    }

    /**
     * BaseAdapter必须的方法，返回ItemId
     */
    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    /**
     * BaseAdapter 必须的方法，返回缓存的ConvertView,如果为空，找到对应的视图
     * 并通过内部类绑定视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumHolder holder;
        //设置视图,找到对应的视图
        if (null == convertView) {
            holder = new AlbumHolder();
            convertView = inflater.inflate(R.layout.select_album_item_layout, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_iv);
            holder.container = (FrameLayout) convertView.findViewById(R.id.fl);
            convertView.setTag(holder);

        } else {
            holder = (AlbumHolder) convertView.getTag();
        }

        //对控件设置内容
        if (items.get(position).isSelected()) {  //图片被选中
            // Both branches set the icon and the background because a reused view may still show
            // the previous row's selection state.
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.container.setBackgroundResource(R.color.home_ffde00);
        } else { //图片未被选中
            holder.checkIcon.setVisibility(View.GONE);
            holder.container.setBackgroundResource(R.color.trans);
        }

        LMApplication.imageLoader.displayImage("file://" + items.get(position).getPath(), holder.imageView);

        //监听
        holder.imageView.setOnClickListener(new AlbumItemClickListener(this, position));
        // A new AlbumItemClickListener is attached on every bind, so a recycled view reports its
        // current position rather than the one it was first built for.
        return convertView;
    }

    /**
     * 内部类绑定对应的视图
     */
    private class AlbumHolder {
        private ImageView imageView;
        private ImageView checkIcon;
        private FrameLayout container;
    }
}
