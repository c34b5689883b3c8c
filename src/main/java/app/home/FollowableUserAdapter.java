/*
 * Renders user search results that can be followed. Each row shows the avatar, name, introduction,
 * a thumbs-up count and a follow icon chosen by follow status. Taps on the avatar and on the
 * follow icon go to GuestProfileClickListener and AddFriendClickListener, both built with this
 * adapter. requestFollow sends the follow call with the stored search keyword and a
 * FollowStatusCallback, and updateFollowStatus writes returned statuses into matching beans and
 * redraws. setUsers refreshes the list itself, while setSearchKeyword only stores the keyword for
 * the next requestFollow.
 */
package app.home;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.LookMeApi;
import app.helper.ImageOptions;
import app.helper.StringUtils;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMSearchUserItemBean;

import java.util.List;

public class FollowableUserAdapter extends BaseAdapter {
    private List<LMSearchUserItemBean> users;
    /**
     * Sent with each follow request; stays null until setSearchKeyword is called.
     */
    private String searchKeyword;


    Activity activity;

    /**
     * Stored from the constructor; nothing in this class reads it.
     */
    String sourceTag;


    public FollowableUserAdapter(Activity activity, String sourceTag) {
        this.activity = activity;
        this.sourceTag = sourceTag;
    }

    public void setUsers(List<LMSearchUserItemBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    @Override
    public int getCount() {
        return users != null && users.size() > 0 ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FollowableUserViewHolder holder = null;
        if (convertView != null) {
            holder = (FollowableUserViewHolder) convertView.getTag();
        } else {
            holder = new FollowableUserViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.lm_search_two_level_item_layout, null);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.userimage);
            holder.nameView = (TextView) convertView.findViewById(R.id.username);
            holder.introView = (TextView) convertView.findViewById(R.id.fansgroup);
            holder.heartView = (ImageView) convertView.findViewById(R.id.send_heart);
            holder.fansCountView = (TextView) convertView.findViewById(R.id.fans_number);
            holder.followView = (ImageView) convertView.findViewById(R.id.become_fans);

            convertView.setTag(holder);
        }
        LMSearchUserItemBean bean = users.get(position);
        // Picks a background by position so the rows look like one card. A single row gets the
        // fully rounded drawable, the first and last rows get the upper and bottom shapes, and
        // middle rows get plain white. For 3 users, rows 0, 1 and 2 get upper, white and bottom.
        if (users.size() == 1)
            holder.container.setBackgroundResource(R.drawable.trend_week_radian_white);
        else if (position == 0)
            holder.container.setBackgroundResource(R.drawable.lm_search_upper_white);
        else if (position == users.size() - 1)
            holder.container.setBackgroundResource(R.drawable.lm_search_bottom_white);
        else
            holder.container.setBackgroundColor(Color.WHITE);
        // Status 0 shows the follow icon, and 1 or 3 shows the following icon. Any other value
        // leaves whatever image the reused view already had.
        int follow_status = bean.getFollow_status();
        if (follow_status == 0)
            holder.followView.setImageResource(R.drawable.search_follow);
        else if (follow_status == 1 || follow_status == 3)
            holder.followView.setImageResource(R.drawable.search_following);

        // The profile listener gets the id as a string, while the follow listener below gets the
        // whole bean.
        String userId = bean.getId() + "";

        String avatar = bean.getHead_pic();
        if (!StringUtils.isEmpty(avatar))
            LMApplication.imageLoader.displayImage(avatar, holder.avatarView, ImageOptions.avatarOptions);
        else
            holder.avatarView.setImageResource(R.drawable.default_touxiang);
        holder.avatarView.setOnClickListener(new GuestProfileClickListener(this, userId));
        holder.followView.setOnClickListener(new AddFriendClickListener(this, bean));
        holder.introView.setText(bean.getIntroduction());
        holder.nameView.setText(bean.getName());
        // The count label shows thum_up_count, not the followers count that updateFollowStatus
        // sets.
        holder.fansCountView.setText(bean.getThum_up_count() + "");
        return convertView;
    }

    private class FollowableUserViewHolder {
        private LinearLayout container;
        private ImageView avatarView;//头像
        private TextView nameView;//昵称
        private TextView introView;//简介
        private ImageView heartView;// 心形
        private TextView fansCountView;//粉丝数量
        private ImageView followView;//关注
        private ImageView extraView;


    }


    final void requestFollow(String userId) {
        LookMeApi.follow(new FollowStatusCallback(this), userId, searchKeyword);
    }

    final void updateFollowStatus(String userId, String follow_status, String status2) {
        // Walks the list from the end and updates every bean whose id matches, so duplicate
        // entries are all changed. Both status strings must parse as integers, or parseInt throws.
        // The list is redrawn even when no id matched.
        for (int i = users.size() - 1; i > -1; i--) {
            if (users.get(i).getId().equals(userId)) {
                users.get(i).setFollow_status(Integer.parseInt(follow_status));
                users.get(i).setFollowers_count(Integer.parseInt(status2));
            }
        }

        notifyDataSetChanged();

    }


}
