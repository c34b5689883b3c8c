/*
 * Backs a ListView of popular users. setPopularUsers replaces the list and notifies, and getView
 * recycles rows through a tagged holder, then styles and fills each row. A row's background
 * depends on where it sits in the list, so the group gets shaped ends. The follow image reflects
 * each user's follow status. Three listeners are attached per row: the avatar opens a profile, the
 * heart image does nothing, and the follow image goes to PositionClickListener with the row
 * position.
 */
package app.home;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.model.bean.LMSearchPopularUserBean;

import java.util.List;
import java.util.Map;

import app.ui.image.SelectionListener;

/****
 * 热门用户
 */
public class PopularUserAdapter extends BaseAdapter {
    private List<Map<String, Boolean>> followStates;
    private List<LMSearchPopularUserBean> popularUsers;

    /**
     * Package-visible so the row listeners can start activities and show toasts with it.
     */
    Activity activity;
    private LayoutInflater inflater;
    SelectionListener listener;

    public PopularUserAdapter(Activity activity) {
        this.activity = activity;
        // The inflater is taken once from the activity and reused by every getView call.
        inflater = LayoutInflater.from(activity);
    }

    public void setPopularUsers(List<LMSearchPopularUserBean> popularUsers) {
        this.popularUsers = popularUsers;
        notifyDataSetChanged();
    }

    public void setFollowStates(List<Map<String, Boolean>> followStates) {
        this.followStates = followStates;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 while no list is set.
        return popularUsers != null && popularUsers.size() > 0 ? popularUsers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return popularUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PopularUserViewHolder mPopularUserViewHolder = null;
        // A recycled row already carries its holder as a tag, so the findViewById lookups run only
        // when a row is first inflated.
        if (convertView != null) {
            mPopularUserViewHolder = (PopularUserViewHolder) convertView.getTag();
        } else {
            mPopularUserViewHolder = new PopularUserViewHolder();
            convertView = inflater.inflate(R.layout.lm_search_two_level_item_layout, null);
            mPopularUserViewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll);
            mPopularUserViewHolder.avatar = (ImageView) convertView.findViewById(R.id.userimage);
            mPopularUserViewHolder.username = (TextView) convertView.findViewById(R.id.username);
            mPopularUserViewHolder.fansGroup = (TextView) convertView.findViewById(R.id.fansgroup);
            mPopularUserViewHolder.sendHeart = (ImageView) convertView.findViewById(R.id.send_heart);
            mPopularUserViewHolder.fansNumber = (TextView) convertView.findViewById(R.id.fans_number);
            mPopularUserViewHolder.becomeFans = (ImageView) convertView.findViewById(R.id.become_fans);
            convertView.setTag(mPopularUserViewHolder);
        }
        LMSearchPopularUserBean popularUserData = popularUsers.get(position);
        // A single row gets one background with both ends shaped, instead of the separate top and
        // bottom pieces.
        if (popularUsers.size() == 1) {//只有一个
            mPopularUserViewHolder.container.setBackgroundResource(R.drawable.trend_week_radian_white);
            // the divider view is never looked up, so it may be absent
            if (mPopularUserViewHolder.divider != null) {
                mPopularUserViewHolder.divider.setVisibility(View.GONE);
            }
        } else {
            // Example with three users: position 0 gets the upper background, position 2 the
            // bottom one, and position 1 plain white. Every branch sets a background, so a
            // recycled row never keeps a stale one.
            if (position == 0) {//第一个
                mPopularUserViewHolder.container.setBackgroundResource(R.drawable.lm_search_upper_white);
            } else if (position == popularUsers.size() - 1) {//最后一个
                mPopularUserViewHolder.container.setBackgroundResource(R.drawable.lm_search_bottom_white);
            } else {
                mPopularUserViewHolder.container.setBackgroundColor(Color.WHITE);
            }
        }
        mPopularUserViewHolder.username.setText(popularUserData.getName());
        // Status 1 (followed) and 3 (mutual) show following. Any other value shows follow.
        int follow_status = popularUserData.getFollow_status();
        if (follow_status == 0) {//未关注
            mPopularUserViewHolder.becomeFans.setImageResource(R.drawable.search_follow);
        } else if (follow_status == 1 || follow_status == 3) {//已关注和相互关注
            mPopularUserViewHolder.becomeFans.setImageResource(R.drawable.search_following);
        } else {
            mPopularUserViewHolder.becomeFans.setImageResource(R.drawable.search_follow);
        }
        // The id is turned into text here because the avatar listener checks it and passes it on
        // as a String.
        final String userId = popularUserData.getId() + "";
        mPopularUserViewHolder.avatar.setOnClickListener(new PopularUserAvatarListener(this, userId));
        // Concatenated into a String so setText receives text, since setText with an int would
        // look the number up as a resource id.
        mPopularUserViewHolder.fansNumber.setText(popularUserData.getThum_up_count() + "");
        // A fresh listener on each bind; its onClick body is empty, so tapping the heart has no
        // effect.
        mPopularUserViewHolder.sendHeart.setOnClickListener(new PopularUserHeartListener(this));
        // PositionClickListener receives this adapter and the row position captured at bind time.
        mPopularUserViewHolder.becomeFans.setOnClickListener(new PositionClickListener(this, position));
        return convertView;
    }


    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Child views of one row, found once at inflation and stored as the row's tag.
     */
    private class PopularUserViewHolder {
        private LinearLayout container;
        private ImageView avatar;
        private TextView username;
        private TextView fansGroup;
        private TextView fansNumber;
        private ImageView becomeFans;
        private ImageView sendHeart;
        private ImageView divider;
    }
}
