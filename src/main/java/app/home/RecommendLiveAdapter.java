/*
 * Feeds a ListView of editor-recommended live streams. setLiveList replaces the list and redraws
 * it. getView builds a new row on each call and fills the cover, host avatar, name, counts and
 * title from one LMSearRecommentLiveBean. It then attaches an avatar listener and a row listener,
 * both of which read the package-visible activity field to start screens and show toasts.
 */
package app.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMSearRecommentLiveBean;
import com.obsanix.lookme.model.bean.LMUserInfoBean;

import app.helper.ImageOptions;
import app.helper.StringUtils;

import java.util.List;

/**
 * 编辑推荐-直播
 */
public class RecommendLiveAdapter extends BaseAdapter {

    /**
     * Also supplies the layout inflater for each row.
     */
    Activity activity;
    /**
     * Stays null until setLiveList is called, and getCount returns 0 until then.
     */
    private List<LMSearRecommentLiveBean> liveList;

    /**
     * 构造函数
     */
    public RecommendLiveAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置数据
     */
    public void setLiveList(List<LMSearRecommentLiveBean> liveList) {
        this.liveList = liveList;  //数据源
        notifyDataSetChanged();  //通知更新数据
    }

    /**
     * BaseAdapter必须的方法，返回共有多少个Item数
     */
    @Override
    public int getCount() {
        // A null list and an empty list both give 0.
        if (liveList != null && liveList.size() > 0) {
            return liveList.size();
        }
        return 0;
    }

    /**
     * BaseAdapter必须的方法，返回第i个Item
     */
    @Override
    public Object getItem(int i) {
        // Throws if liveList is null; the list only asks for positions below getCount.
        return liveList.get(i);
    }

    /**
     * BaseAdapter必须的方法，返回ItemId
     */
    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift when the list changes.
        return i;
    }

    /**
     * BaseAdapter 必须的方法，每次创建新的视图
     * 并通过内部类绑定视图
     */
    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        RecommendLiveHolder holder;
        //不复用convertView，每次重新创建视图
        if (false) {
            holder = (RecommendLiveHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.lm_search_online_item_layout, null);
            holder = new RecommendLiveHolder();

            holder.cover = (RoundedImageView) convertView.findViewById(R.id.cover);
            holder.userImage = (ImageView) convertView.findViewById(R.id.user_image);
            holder.username = (TextView) convertView.findViewById(R.id.username);
            holder.liveDescription = (TextView) convertView.findViewById(R.id.live_description);
            holder.playNumber = (TextView) convertView.findViewById(R.id.play_number);
            holder.followNumber = (TextView) convertView.findViewById(R.id.follow_number);

            convertView.setTag(holder);
        }
        //对控件设置内容
        LMSearRecommentLiveBean live = liveList.get(index);

        //封面设置
        String cover_pic = live.getCover_pic();
        // An empty or missing cover URL shows the bundled 370x190 placeholder instead of an empty
        // image view.
        if (!StringUtils.isEmpty(cover_pic)) {
            LMApplication.imageLoader.displayImage(cover_pic, holder.cover, ImageOptions.rectangle370x190Options);
        } else {
            holder.cover.setImageResource(R.drawable.default_rectangle_370_190);
        }

        //头像设置
        LMUserInfoBean liveUser = live.getUser();
        // A missing user and a missing head_pic both end in the default avatar.
        if (liveUser != null) {
            String head = liveUser.getHead_pic();
            if (!StringUtils.isEmpty(head)) {
                LMApplication.imageLoader.displayImage(head, holder.userImage, ImageOptions.avatarOptions);
            } else {
                holder.userImage.setImageResource(R.drawable.default_touxiang);
            }
        } else {
            holder.userImage.setImageResource(R.drawable.default_touxiang);
        }

        holder.username.setText(live.getPublish_name());  //主播名字
        holder.followNumber.setText(live.getPlay_num() + "");  //人气值
        holder.playNumber.setText(live.getPlay_num() + "");  //播放次数
        holder.liveDescription.setText(live.getTitle());  //直播名称

        //头像点击
        holder.userImage.setOnClickListener(new RecommendAvatarClickListener(this, liveUser));
        //直播点击
        convertView.setOnClickListener(new RecommendLiveClickListener(this, live));
        // The avatar image has its own RecommendAvatarClickListener, which checks for a null user,
        // while the rest of the row goes to RecommendLiveClickListener.
        return convertView;
    }

    /**
     * 内部类绑定对应的视图
     */
    private class RecommendLiveHolder {
        private RoundedImageView cover;  //封面图
        private ImageView userImage;  //主播头像
        private TextView username;   //主播名称
        private TextView liveDescription;  //直播介绍
        private TextView followNumber;  //人气值
        private TextView playNumber;  //播放次数


    }
}
