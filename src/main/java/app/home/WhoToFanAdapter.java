/*
 * List adapter for suggested users to follow. setUsers only stores the list, and getView binds one
 * recycled row per user. Each row gets a background chosen by its position, the avatar, the name,
 * a formatted follower count and a follow icon. Taps on the follow icon go to
 * WhoToFanClickListener, which reports to the WhoToFanListener. Taps on the whole row go to a
 * FansClickListener.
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
import com.obsanix.lookme.model.bean.LMWhoToFanDataBean;

import app.helper.ImageOptions;
import app.helper.LiveUtils;
import app.ui.image.WhoToFanListener;

import java.util.ArrayList;

public class WhoToFanAdapter extends BaseAdapter {
    /**
     * Kept by reference, and the click listeners index it when the click happens; replacing it
     * through setUsers changes which user an earlier position refers to.
     */
    ArrayList<LMWhoToFanDataBean.WhoToFanUser> users;
    Context context;
    /**
     * Rows for this id hide the follow icon, so the list offers no follow action for this user.
     */
    String currentUserId;
    private LayoutInflater inflater;
    WhoToFanListener listener;

    public WhoToFanAdapter(Context context, WhoToFanListener listener, String currentUserId) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.currentUserId = currentUserId;
        this.listener = listener;
    }

    public void setUsers(ArrayList<LMWhoToFanDataBean.WhoToFanUser> users) {
        this.users = users;
    }

    @Override
    public int getCount() {
        if (users != null){
            if(users.size()>0){
                return users.size();
            }else{
                return 0;
            }
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return this.users.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row with a null parent and caches its views in a ViewHolder tag. Recycled
        // rows reuse that holder, so every view state below is set again on each call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lm_home_who_to_fan_list_item, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_ll);
            holder.topDivider = ((View) convertView.findViewById(R.id.top_view));
            holder.iconView = ((ImageView) convertView.findViewById(R.id.who_to_fan_icon));
            holder.nameView = ((TextView) convertView.findViewById(R.id.who_to_fan_name));
            holder.fansView = ((TextView) convertView.findViewById(R.id.who_to_fan_fans));
            holder.followIcon = ((ImageView) convertView.findViewById(R.id.who_to_fan_follow));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background and divider are set on every call because a recycled row keeps the
        // previous row's settings. With 3 users, row 0 gets the top background, row 1 white and
        // row 2 the bottom background. With 1 user, row 0 gets the single-item background. Only
        // row 0 hides the divider.
        if (position == 0) {
            if (position + 1 == users.size()) {
                holder.itemLayout.setBackgroundResource(R.drawable.who_to_fan_listview_bg);
                holder.topDivider.setVisibility(View.GONE);
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.who_to_fan_listview_top_bg);
                holder.topDivider.setVisibility(View.GONE);
            }
        }else if (position == getCount() - 1) {
            holder.itemLayout.setBackgroundResource(R.drawable.who_to_fan_listview_bottom_bg);
            holder.topDivider.setVisibility( View.VISIBLE);
        } else {
            holder.itemLayout.setBackgroundResource(R.color.white);
            holder.topDivider.setVisibility( View.VISIBLE);
        }

        String iconUrl = users.get(position).getHead_pic();
        String str = iconUrl;
        if (TextUtils.isEmpty(iconUrl)) {
            str = "";
        }
        LMApplication.imageLoader.displayImage(str,holder.iconView,ImageOptions.avatarOptions);
        String nickname = users.get(position).getName();
        str = nickname;
        if (TextUtils.isEmpty(nickname)) {
            str = "";
        }

        holder.nameView.setText(str);
        String fansCount = users.get(position).getFollowers_count();
        // An empty count shows "0"; any other value must parse as an int before formatCount.
        if (TextUtils.isEmpty(fansCount)) {
            str = "0";
        } else {
            str = LiveUtils.formatCount(Integer.parseInt(users.get(position).getFollowers_count()));
        }
        holder.fansView.setText(str);

        String followStatus = users.get(position).getFollow_status();
        // An empty status or the current user's row hides the icon and attaches no new listener. A
        // GONE view receives no clicks, so a listener left from an earlier bind does not fire.
        if ((TextUtils.isEmpty(followStatus)) || (users.get(position).getId().equals(this.currentUserId))) {
            holder.followIcon.setVisibility( View.GONE);
        } else {
            holder.followIcon.setVisibility( View.VISIBLE);
            // "1" and "3" pick their own icons; any other non-empty status shows the not-followed
            // icon.
            if (users.get(position).getFollow_status().equals("1")) {
                holder.followIcon.setImageResource( R.drawable.who_to_fan_ok);
            }else if (users.get(position).getFollow_status().equals("3")) {
                holder.followIcon.setImageResource( R.drawable.who_to_fan_xianghu);
            }else{
                holder.followIcon.setImageResource(R.drawable.who_to_fan_noguanzhu);
            }
            holder.followIcon.setOnClickListener(new WhoToFanClickListener(this,position));
        }
        // Listeners are created anew on each bind, so the position they capture matches the row
        // being shown.
        convertView.setOnClickListener(new FansClickListener(WhoToFanAdapter.this,position));
        return convertView;
    }

    /**
     * Caches one row's views so that binding a recycled row avoids repeated findViewById calls.
     */
    private class ViewHolder {
        private ImageView followIcon;
        private ImageView iconView;
        private TextView fansView;
        private TextView nameView;
        private LinearLayout itemLayout;
        private View topDivider;
    }
}
