/*
 * Backs a ListView of users to follow. setUsers keeps the list without notifying, so callers
 * refresh the list view themselves. getView recycles rows through a tagged holder and shapes each
 * row's background by its place in the list. It also shows the avatar and name, plus a follow
 * image whose picture depends on the follow status. Taps on the follow image go through
 * FollowClickListener to the IndexedTextListener given at construction. A tap elsewhere on the row
 * opens a profile through UserItemClickListener, and both listeners read this adapter's
 * package-visible fields.
 */
package app.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMSearchUserItemBean;

import java.util.List;

import app.helper.ImageOptions;
import app.ui.image.IndexedTextListener;

/**
 * 关注用户列表适配器
 *
 */
public class WhoToFollowAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    List<LMSearchUserItemBean> users;
    Context context;
    IndexedTextListener listener;
    /**
     * Compared with each row's user id to hide that row's follow image and to block opening one's
     * own profile.
     */
    String currentUserId;

    public WhoToFollowAdapter(Context context, IndexedTextListener listener, String currentUserId) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        this.currentUserId = currentUserId;
    }

    public void setUsers(List<LMSearchUserItemBean> users) {
        this.users = users;
    }

    @Override
    public int getCount() {
        // Returns 0 while no list has been set.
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
        FollowViewHolder holder = null;
        if (convertView == null) {
            holder = new FollowViewHolder();
            convertView = inflater.inflate(R.layout.lm_item_userfollow_layout, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_ll);
            holder.topDivider = (View) convertView.findViewById(R.id.top_view);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.followButton = (ImageView) convertView.findViewById(R.id.follow);
            convertView.setTag(holder);
        } else {
            holder = (FollowViewHolder) convertView.getTag();
        }
        // Example: with one user, position 0 is also the last row, so it takes the single-row
        // background. With three users, 0 gets the top background, 2 the bottom one and 1 plain
        // white. The top divider is hidden only on the first row.
        if (position == 0) {
            if ((position + 1) == users.size()) {
                holder.itemLayout.setBackgroundResource(R.drawable.who_to_fan_listview_bg);
                holder.topDivider.setVisibility(View.GONE);
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.who_to_fan_listview_top_bg);
                holder.topDivider.setVisibility(View.GONE);
            }
        } else if (position == (getCount() - 1)) {
            holder.itemLayout.setBackgroundResource(R.drawable.who_to_fan_listview_bottom_bg);
            holder.topDivider.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayout.setBackgroundResource(R.color.white);
            holder.topDivider.setVisibility(View.VISIBLE);
        }

        // TextUtils.isEmpty is true for both null and empty, so a missing head picture reaches the
        // image loader as an empty string rather than null.
        LMApplication.imageLoader.displayImage(TextUtils.isEmpty(users.get(position).getHead_pic()) ? "" : users.get(position).getHead_pic(), holder.icon, ImageOptions.avatarOptions);
        holder.name.setText(TextUtils.isEmpty(users.get(position).getName()) ? "" : users.get(position).getName());
        // The follow image is hidden on the current user's own row.
        if (TextUtils.isEmpty(users.get(position).getFollow_status() + "") || users.get(position).getId().equals(currentUserId)) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
            // Status 1 and status 3 each get their own picture; every other status shows the
            // not-followed picture.
            if (users.get(position).getFollow_status() == 1) {
                holder.followButton.setImageResource(R.drawable.who_to_fan_ok);
            } else if (users.get(position).getFollow_status() == 3) {
                holder.followButton.setImageResource(R.drawable.who_to_fan_xianghu);
            } else {
                holder.followButton.setImageResource(R.drawable.who_to_fan_noguanzhu);
            }
            // The listener is set only when the image is visible; a hidden image cannot be tapped
            // while gone.
            holder.followButton.setOnClickListener(new FollowClickListener(this, position));

        }
        // Set on every bind so the row always points at its current position.
        convertView.setOnClickListener(new UserItemClickListener(this, position));
        return convertView;
    }

    /**
     * Child views of one row, found once at inflation and stored as the row's tag.
     */
    private class FollowViewHolder {
        private LinearLayout itemLayout;
        private View topDivider;
        private ImageView icon;
        private TextView name;
        private ImageView followButton;
    }
}
