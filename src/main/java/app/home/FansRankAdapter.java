/*
 * Feeds a RecyclerView with a ranking of follower users. setUsers stores the list,
 * onCreateViewHolder inflates one row and caches its avatar and two text views, and
 * onBindViewHolder fills those views from the user at that position. setUsers keeps the caller's
 * list and does not notify, so callers must trigger a refresh themselves after replacing it. A tap
 * on the avatar goes to FansRankClickListener, which reads this adapter's activity field to open a
 * profile.
 */
package app.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMFollowerInUserBean;

import java.util.List;

import app.helper.ImageOptions;
import app.helper.LiveUtils;
import app.helper.StringUtils;

public class FansRankAdapter extends RecyclerView.Adapter {
    private List<LMFollowerInUserBean> users;
    /**
     * Package-visible so FansRankClickListener can start activities from it.
     */
    Activity activity;

    public FansRankAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setUsers(List<LMFollowerInUserBean> users) {
        this.users = users;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = null;
        // Inflated with a null parent, so the inflater does not apply the row root's layout params
        // from the XML.
        convertView = activity.getLayoutInflater().inflate(R.layout.lm_item_user_fansrank_layout, null);
        FansRankViewHolder mFansRankViewHolder = new FansRankViewHolder(convertView);
        mFansRankViewHolder.avatar = (ImageView) convertView.findViewById(R.id.user_image);
        mFansRankViewHolder.giftsNumber = (TextView) convertView.findViewById(R.id.gifts_number);
        mFansRankViewHolder.followers = (TextView) convertView.findViewById(R.id.followers);
        return mFansRankViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FansRankViewHolder fansRankHolder = (FansRankViewHolder) holder;
        LMFollowerInUserBean user = users.get(position);
        String headPic = user.getHead_pic();
        LMApplication.imageLoader.displayImage(headPic, fansRankHolder.avatar, ImageOptions.avatarOptions);
        String followers = user.getFollowers_count() + "";
        if (!StringUtils.isEmpty(followers)) {
            fansRankHolder.followers.setText(LiveUtils.formatCount(Integer.parseInt(followers)));
        } else {
            fansRankHolder.followers.setText("0");
        }
        // The view named giftsNumber shows the display name here, and falls back to the mobile
        // number when the name is empty.
        String username = user.getName();
        if (!StringUtils.isEmpty(username)) {
            fansRankHolder.giftsNumber.setText(username);
        } else {
            fansRankHolder.giftsNumber.setText(user.getMobile());
        }
        // A new listener is made on each bind so it holds the user now at this position, not the
        // user the recycled holder showed before.
        fansRankHolder.avatar.setOnClickListener(new FansRankClickListener(this, user));
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been set, so the RecyclerView never binds against a null
        // list.
        return users != null && users.size() > 0 ? users.size() : 0;
    }

    private class FansRankViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView giftsNumber;
        private TextView followers;

        public FansRankViewHolder(View itemView) {
            super(itemView);
        }
    }
}
