/*
 * Backs a ListView of users found by search. setUsers replaces the list and notifies, and getView
 * fills a row with avatar, name and introduction, then wires two listeners to it. The follow image
 * routes to FollowButtonListener, which hands the row position to the SelectionListener set
 * through setListener. A tap anywhere else on the row goes to FindFriendClickListener to open a
 * profile. Both listeners read the package-visible activity and listener fields.
 */
package app.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMSearchUserItemBean;

import java.util.List;

import app.helper.ImageOptions;
import app.helper.StringUtils;
import app.ui.image.SelectionListener;

/**
 * 发现朋友适配器
 */
public class FindFriendAdapter extends BaseAdapter {
    private List<LMSearchUserItemBean> users;

    Activity activity;
    /**
     * Null until setListener is called; until then FollowButtonListener drops follow taps without
     * any feedback.
     */
    SelectionListener listener;

    public FindFriendAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setUsers(List<LMSearchUserItemBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 while no list is set, so getView and getItem are not asked for rows of a null
        // list.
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
        FindFriendViewHolder mViewHolder = null;
        if (null != null) {
            mViewHolder = (FindFriendViewHolder) convertView.getTag();
        } else {
            mViewHolder = new FindFriendViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.lm_item_findfriend_addconcern_layout, null);
            mViewHolder.becomeFans = (ImageView) convertView.findViewById(R.id.become_fans);//加关注
            mViewHolder.userImage = (ImageView) convertView.findViewById(R.id.userimage);
            mViewHolder.userName = (TextView) convertView.findViewById(R.id.username);
            mViewHolder.fansGroup = (TextView) convertView.findViewById(R.id.fansgroup);
            convertView.setTag(mViewHolder);
        }

        LMSearchUserItemBean user = users.get(position);
        String headPic = user.getHead_pic();
        // An empty avatar URL shows the bundled default picture instead of going through the image
        // loader.
        if (StringUtils.isEmpty(headPic)) {
            mViewHolder.userImage.setImageResource(R.drawable.default_touxiang);
        } else {
            LMApplication.imageLoader.displayImage(headPic, mViewHolder.userImage, ImageOptions.avatarOptions);
        }
        // Users with no name are shown by their mobile number.
        if (StringUtils.isEmpty(user.getName())) {
            mViewHolder.userName.setText(user.getMobile());
        } else {
            mViewHolder.userName.setText(user.getName());
        }
        mViewHolder.fansGroup.setText(user.getIntroduction());
        // The position is captured at bind time, so the SelectionListener receives the index this
        // row had when it was last bound.
        mViewHolder.becomeFans.setOnClickListener(new FollowButtonListener(this, user, position));
        convertView.setOnClickListener(new FindFriendClickListener(this, user));
        return convertView;
    }


    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    private class FindFriendViewHolder {
        private ImageView becomeFans;
        private ImageView userImage;
        private TextView userName;
        private TextView fansGroup;
    }
}
