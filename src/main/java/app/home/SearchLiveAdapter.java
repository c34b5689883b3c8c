/*
 * RecyclerView adapter for live search results. onCreateViewHolder inflates an item and caches its
 * child views in a SearchLiveHolder. onBindViewHolder sizes the cover from the screen width, picks
 * a tag label from the recommended and selection flags, fills in the title, cover and play count,
 * and sets a SearchLiveClickListener on the cover image. The list given to the constructor is held
 * by reference, so callers that change it must notify the adapter.
 */
package app.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMSearchLiveBean;

import app.helper.ImageOptions;
import app.helper.StringUtils;

import java.util.List;

/**
 * 搜索结果-直播
 */
public class SearchLiveAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible for SearchLiveClickListener; it also supplies the inflater and the screen
     * width.
     */
    Activity activity;
    private List<LMSearchLiveBean> items;

    public SearchLiveAdapter(Activity activity, List<LMSearchLiveBean> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.lm_item_listview_item, null);
        // ViewHolder needs itemView in its constructor, so the holder is created first and its
        // fields are filled afterwards.
        SearchLiveHolder holder = new SearchLiveHolder(convertView);

        holder.imageView = (RoundedImageView) convertView.findViewById(R.id.imageview);// 直播图片
        holder.cover = (RoundedImageView) convertView.findViewById(R.id.cover);// 直播图片
        holder.upperPart = (RelativeLayout) convertView.findViewById(R.id.upper_part);// 直播图片整部分
        holder.broadcastCount = (TextView) convertView.findViewById(R.id.broadcast_count);// 播放数量
        holder.liveName = (TextView) convertView.findViewById(R.id.live_name);// 直播名称

        holder.tagsName = (TextView) convertView.findViewById(R.id.tags_name_tv);// 直播标签

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int index) {
        final SearchLiveHolder holder = (SearchLiveHolder) holder1;
        LMSearchLiveBean bean = items.get(index);

        //根据屏幕宽度设置封面图显示大小 5/11
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The screen width is read again on every bind and drives all the sizes below.
        ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
        // Integer math: on a 1080-pixel-wide screen, w = 1080 * 5 / 11 = 490 and the height
        // becomes 245, a 2:1 image.
        int w = width * 5 / 11;
        lp.height = w / 2;  //高
        lp.width = w;  //宽

        //根据图片大小设置直播列表背景的大小
        ViewGroup.LayoutParams li = holder.upperPart.getLayoutParams();
        // The outer layout takes half the screen width (540 on a 1080 screen) and the same 245
        // height as the image.
        li.width = width / 2;
        li.height = w / 2;  //高度为图片宽度的一半

        holder.upperPart.setLayoutParams(li);
        holder.imageView.setLayoutParams(lp);
        // The same LayoutParams object goes to both image views, so the poster always matches the
        // cover's size.
        holder.cover.setLayoutParams(lp);//cover是海报图，和封面图大小一致

        //标签名称，根据编辑推荐或者编辑精选来显示，都不是则不显示
        if (bean.getIs_recommended() == 2 || bean.getIs_recommended() == 1) {
            // is_recommended of 1 or 2 takes priority over is_selection; each branch sets
            // visibility, so a recycled holder never keeps a stale label.
            holder.tagsName.setText("编辑推荐");
            holder.tagsName.setVisibility(View.VISIBLE);
        } else if (bean.getIs_selection() == 1) {
            holder.tagsName.setText("编辑精选");
            holder.tagsName.setVisibility(View.VISIBLE);
        } else {
            holder.tagsName.setVisibility(View.GONE);
        }

        //直播名称
        if ((bean.getTitle() != null) && (!bean.equals(""))) {
            holder.liveName.setText(bean.getTitle());
        }

        //直播封面图
        String cover = bean.getCover_pic();
        // An empty or missing cover URL shows the bundled 355x182 placeholder.
        if (!StringUtils.isEmpty(cover)) {
            LMApplication.imageLoader.displayImage(cover, holder.imageView, ImageOptions.rectangle355x182Options);
        } else {
            holder.imageView.setImageResource(R.drawable.default_rectangle_355_182);
        }

        //播放数量，1W以上显示万显示数字，1W以下则显示实际数字
        String count = bean.getPlay_num() + "";
        // Counts below 10000 are shown as they are, e.g. 9999; larger ones are shown in units of 万
        // (ten thousand), with one decimal place only when the last four digits are at least 1000.
        if (bean.getPlay_num() >= 10000){
            // The guard above ensures at least five digits, so taking the last four is in range;
            // e.g. for 123456 the last four digits are 3456, which gives "12.3万", while for 120500
            // they are 0500 = 500, which gives "12万".
            int decimals = Integer.parseInt(count.substring(count.length() - 4, count.length()));
            if (decimals >= 1000){
                String bn = count.substring(0, count.length() - 4);
                String a = count.substring(count.length() - 4, count.length() - 3);
                count =   bn + "." + a + "万";
            }else{
                String bn = count.substring(0, count.length() - 4);
                count = bn + "万";
            }
        }
        // Only the cover image is clickable, and its listener is replaced on each bind, so a
        // recycled holder opens the item it currently shows.
        holder.broadcastCount.setText(count);

        //条目点击
        holder.imageView.setOnClickListener(new SearchLiveClickListener(this, bean));
    }

    /**
     * RecyclerView.Adapter必须的方法，返回共有多少个Item数
     */
    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }


    /**
     * 内部类绑定对应的视图
     */
    private class SearchLiveHolder extends RecyclerView.ViewHolder {

        /**
         * Child view fields are filled in by onCreateViewHolder after construction.
         */
        public SearchLiveHolder(View itemView) {
            super(itemView);
        }

        private RoundedImageView imageView;  //封面图
        private RoundedImageView cover;  //海报图
        private RelativeLayout upperPart;  // 最外层布局，可设置宽高
        private TextView broadcastCount;   //播放数量
        private TextView liveName;     //直播名称
        private TextView tagsName;  //标签
    }

}
