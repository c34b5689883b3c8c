/*
 * Fills a list view with LMWeiboFriendsBean rows. setWeiboList stores the list and asks the view
 * to redraw, getCount reports its size, and getView inflates a new row on every call. It fills the
 * avatar, name and introduction from the bean, then attaches click listeners built from this
 * adapter, the bean and the row index. Those listeners can read the activity and the
 * SelectionListener given to setFollowListener. Until setWeiboList is called, the adapter shows no
 * rows.
 */
package app.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMWeiboFriendsBean;

import app.helper.ImageOptions;
import app.helper.StringUtils;
import app.ui.image.SelectionListener;

import java.util.List;

/**
 * 微博好友
 */
public class WeiboFriendsFollowAdapter extends BaseAdapter {

    /**
     * activity and listener are package-private so the row click listeners can reach them.
     */
    Activity activity;
    SelectionListener listener;
    /**
     * Held as given, not copied, and null until setWeiboList is called; getCount treats null as an
     * empty list.
     */
    private List<LMWeiboFriendsBean> weiboList;

    /**
     * 构造函数
     */
    public WeiboFriendsFollowAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置数据
     */
    public void setWeiboList(List<LMWeiboFriendsBean> weiboList) {
        this.weiboList = weiboList;  //数据源
        // Without this call, the attached view keeps drawing the rows of the previous list.
        notifyDataSetChanged();  //通知更新数据
    }

    /**
     * BaseAdapter必须的方法，返回共有多少个Item数
     */
    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows, so getView is not asked for a row
        // before data arrives.
        if (weiboList != null && weiboList.size() > 0) {
            return weiboList.size();
        }
        return 0;
    }

    /**
     * BaseAdapter必须的方法，返回第i个Item
     */
    @Override
    public Object getItem(int i) {
        // Valid only after setWeiboList and for indexes below getCount().
        return weiboList.get(i);
    }

    /**
     * BaseAdapter必须的方法，返回ItemId
     */
    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are tied to row order and change when a new list
        // is set.
        return i;
    }

    /**
     * BaseAdapter 必须的方法，每次创建新的视图
     * 并通过内部类绑定视图
     */
    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        WeiboFriendHolder holder;
        //不复用convertView，每次重新创建视图
        if (false) {
            holder = (WeiboFriendHolder) convertView.getTag();
        } else {
            holder = new WeiboFriendHolder();
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.lm_item_findfriend_addconcern_layout, null);
            holder.followButton = (ImageView) convertView.findViewById(R.id.become_fans);
            holder.userImage = (ImageView) convertView.findViewById(R.id.userimage);
            holder.username = (TextView) convertView.findViewById(R.id.username);
            holder.fansGroup = (TextView) convertView.findViewById(R.id.fansgroup);
            convertView.setTag(holder);
        }
        //对控件设置内容
        LMWeiboFriendsBean friend = weiboList.get(index);  //当前好友对象

        //头像设置
        String head_pic = friend.getUser().getHead_pic();
        // friend.getUser() must not be null; it supplies the avatar, mobile and introduction.
        if (StringUtils.isEmpty(head_pic)) {
            // When StringUtils.isEmpty reports the address as empty, the bundled default picture
            // is set directly and the image loader is never asked.
            holder.userImage.setImageResource(R.drawable.default_touxiang);
        } else {
            // Loading goes through the application-wide loader with the shared avatar options, so
            // the picture may appear after the row is already on screen.
            LMApplication.imageLoader.displayImage(head_pic, holder.userImage, ImageOptions.avatarOptions);
        }

        //昵称
        if (StringUtils.isEmpty(friend.getName())) {
            // With no display name, the user's mobile is shown instead.
            holder.username.setText(friend.getUser().getMobile());
        } else {
            holder.username.setText(friend.getName());
        }

        // The introduction is passed to setText without an empty check, so whatever the bean holds
        // is shown as is.
        holder.fansGroup.setText(friend.getUser().getIntroduction());   // 等同简介

        //关注按钮点击事件绑定
        holder.followButton.setOnClickListener(new FollowButtonClickListener(this, friend, index));
        // Tapping the row opens the friend's profile, while the follow button only reports the
        // position to listener.
        convertView.setOnClickListener(new WeiboFriendClickListener(this, friend));

        return convertView;
    }

    /**
     * 绑定接口实现类
     */
    public void setFollowListener(SelectionListener listener) {
        // Without a listener, the follow button does nothing.
        this.listener = listener;
    }

    /**
     * 内部类绑定对应的视图
     */
    private class WeiboFriendHolder {
        private ImageView followButton;  //关注图标
        private ImageView userImage;     //头像
        private TextView username;  //昵称
        private TextView fansGroup;  //简介
    }
}
