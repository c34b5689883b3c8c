/*
 * Lists Weibo friends, with the avatar, name and introduction taken from each bean's nested user.
 * A tap on the cancel icon goes through WeiboFollowClickListener to the SelectionListener set with
 * setListener, carrying the row position. A tap elsewhere on the row goes to
 * WeiboItemClickListener, which opens that user's profile. setFriends replaces the data and
 * refreshes the list.
 */
package app.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.ImageOptions;
import app.helper.StringUtils;
import app.ui.image.SelectionListener;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMWeiboFriendsBean;

import java.util.List;

public class WeiboFriendsAdapter extends BaseAdapter {
    private List<LMWeiboFriendsBean> friends;

    Activity activity;

    public WeiboFriendsAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setFriends(List<LMWeiboFriendsBean> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 until setFriends supplies a non-empty list.
        return friends != null && friends.size() > 0 ? friends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WeiboFriendViewHolder holder = null;
        if (holder != null) {
            holder = (WeiboFriendViewHolder) convertView.getTag();
        } else {
            holder = new WeiboFriendViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.lm_item_findfriend_concerned_layout, null);
            holder.cancelView = (ImageView) convertView.findViewById(R.id.cancel_findfriends);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.userimage);
            holder.nameView = (TextView) convertView.findViewById(R.id.username);
            holder.introView = (TextView) convertView.findViewById(R.id.fansgroup);
            convertView.setTag(holder);
        }

        LMWeiboFriendsBean bean = friends.get(position);
        // A null or empty head picture uses the bundled default avatar rather than calling the
        // image loader.
        final String avatar = bean.getUser().getHead_pic();
        if (StringUtils.isEmpty(avatar))
            holder.avatarView.setImageResource(R.drawable.default_touxiang);
        else
            LMApplication.imageLoader.displayImage(avatar, holder.avatarView, ImageOptions.avatarOptions);

        // The test reads the outer bean's name, but the text shown comes from the nested user. An
        // empty outer name shows the user's mobile number instead of the user's name.
        if (StringUtils.isEmpty(bean.getName()))
            holder.nameView.setText(bean.getUser().getMobile());
        else
            holder.nameView.setText(bean.getUser().getName());
        holder.introView.setText(bean.getUser().getIntroduction());
        holder.cancelView.setOnClickListener(new WeiboFollowClickListener(this,bean,position));
        convertView.setOnClickListener(new WeiboItemClickListener(this,bean));

        return convertView;
    }

    private class WeiboFriendViewHolder {
        private ImageView cancelView;
        private ImageView avatarView;
        private TextView nameView;
        private TextView introView;
    }

    /**
     * Stays null until setListener runs. WeiboFollowClickListener checks it and ignores taps while
     * it is null.
     */
    SelectionListener listener;

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
}
