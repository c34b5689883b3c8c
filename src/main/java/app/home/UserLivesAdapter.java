/*
 * A ListView adapter over one user's lives. getView inflates a row and fills the cover, the shared
 * avatar, the publisher name, the joined tags, the title, and the formatted play and favour
 * counts. It then attaches a listener that opens the live's details. Items come from setItems, and
 * joinTags turns each item's tag list into one line of text.
 */
package app.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMHomeDataBean;
import com.obsanix.lookme.model.bean.LMSearchLiveBean;

import java.util.ArrayList;
import java.util.List;

import app.helper.ImageOptions;
import app.helper.LiveUtils;

/**
 * Adapter for one user's lives. Every row shows the same avatar, headPic, given once at
 * construction rather than taken from each item.
 */
public class UserLivesAdapter extends BaseAdapter {
    /**
     * Package-visible because UserLiveClickListener reads it to start the detail screen.
     */
    Activity activity;
    private List<LMSearchLiveBean> items;
    private String headPic;

    public UserLivesAdapter(Activity activity, String headPic) {
        this.activity = activity;
        this.headPic = headPic;
    }

    /**
     * Stores the list without calling notifyDataSetChanged, so the caller must notify before the
     * view refreshes.
     */
    public void setItems(List<LMSearchLiveBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0 rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The list must be set and the position must be below getCount().
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchLiveViewHolder mSearchLiveViewHolder = null;
        if (null != null) {
            mSearchLiveViewHolder = (SearchLiveViewHolder) convertView.getTag();
        } else {
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.lm_search_online_item_layout, null);
            mSearchLiveViewHolder = new SearchLiveViewHolder();
            mSearchLiveViewHolder.cover = (RoundedImageView) convertView.findViewById(R.id.cover);
            mSearchLiveViewHolder.userImage = (ImageView) convertView.findViewById(R.id.user_image);
            mSearchLiveViewHolder.username = (TextView) convertView.findViewById(R.id.username);
            mSearchLiveViewHolder.sortName = (TextView) convertView.findViewById(R.id.sortname);
            mSearchLiveViewHolder.description = (TextView) convertView.findViewById(R.id.live_description);
            mSearchLiveViewHolder.playNumber = (TextView) convertView.findViewById(R.id.play_number);
            mSearchLiveViewHolder.followNumber = (TextView) convertView.findViewById(R.id.follow_number);
            convertView.setTag(mSearchLiveViewHolder);
        }
        LMSearchLiveBean search_live = items.get(position);
        // The cover and avatar load through the shared image loader with different display
        // options, and the avatar is headPic in every row.
        LMApplication.imageLoader.displayImage(search_live.getCover_pic(), mSearchLiveViewHolder.cover, ImageOptions.rectangle370x190Options);
        LMApplication.imageLoader.displayImage(headPic, mSearchLiveViewHolder.userImage, ImageOptions.avatarOptions);
        // Concatenating with "" turns a null publisher name into the text "null" rather than
        // passing null.
        mSearchLiveViewHolder.username.setText(search_live.getPublish_name() + "");
        ArrayList<LMHomeDataBean.HomeLiveTag> tags = search_live.getTags();
        // The tag names are shown on one line, joined by joinTags.
        mSearchLiveViewHolder.sortName.setText(joinTags(tags));
        mSearchLiveViewHolder.description.setText(search_live.getTitle());
        // Both counts go through LiveUtils.formatCount before they are shown.
        mSearchLiveViewHolder.playNumber.setText(LiveUtils.formatCount(search_live.getPlay_num()));
        mSearchLiveViewHolder.followNumber.setText(LiveUtils.formatCount(search_live.getFavours_num()));
        // A new listener is made on every bind, so a click always carries the bean for this row's
        // current position.
        convertView.setOnClickListener(new UserLiveClickListener(this, search_live));
        return convertView;
    }

    /**
     * Joins tag names with a leading '#'. For example, ["a","b"] builds " #a #b" and drops the
     * first space to give "#a #b". A null or empty list gives "".
     */
    private String joinTags(ArrayList<LMHomeDataBean.HomeLiveTag> list) {
        // Starts empty, so a null or empty tag list returns "" untouched.
        String str = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Each pass adds a space and a '#', so the first tag also gets a leading space,
                // which the substring below removes.
                str += " #" + list.get(i).getName();
            }
            // The loop ran at least once, so str has at least two characters and index 1 exists.
            return str.substring(1, str.length());
        }
        return str;
    }

    /**
     * Holds the views looked up once for each inflated row.
     */
    private class SearchLiveViewHolder {
        private RoundedImageView cover;
        private ImageView userImage;
        private TextView username;
        private TextView sortName;
        private TextView description;
        private TextView playNumber;
        private TextView followNumber;
    }
}
