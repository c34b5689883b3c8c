/*
 * A ListView adapter over user search results. getView reuses a holder kept in the row's tag, then
 * fills the avatar, name, introduction, follow icon and formatted count for that row. The avatar
 * and follow icon get fresh click listener objects on each bind; they are given this adapter along
 * with the row's bean or position.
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

import app.helper.ImageOptions;
import app.helper.LiveUtils;
import app.helper.StringUtils;
import app.ui.image.SelectionListener;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMSearchUserItemBean;

import java.util.List;

/**
 * Lists searched users with follow buttons. Row backgrounds depend on the row's place in the list.
 */
public class RecommendUserAdapter extends BaseAdapter {
    private List<LMSearchUserItemBean> users;
    /**
     * Supplies the layout inflater for new rows.
     */
    Activity activity;

    /**
     * Only the activity is needed up front; the rows arrive later through setData.
     */
    public RecommendUserAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<LMSearchUserItemBean> users) {
        // Holds the caller's list itself; a null list shows no rows.
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives 0 rows, so the list asks for no views until setData supplies items.
        return users != null && users.size() > 0 ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Expects setData to have supplied a list and the position to be below getCount.
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchUserViewHolder holder = null;
        // A recycled row brings its holder in its tag, while a new row is inflated, looked up once
        // and then tagged.
        if (convertView != null) {
            holder = (SearchUserViewHolder) convertView.getTag();
        } else {
            holder = new SearchUserViewHolder();
            // Inflating with no parent means the layout root's own layout parameters are not
            // applied.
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
        // Backgrounds depend on the row's position. For a list of 3, row 0 gets the top
        // background, row 2 the bottom one and row 1 plain white.
        LMSearchUserItemBean bean = users.get(position);
        // The single-row case is tested first, because a lone row is both first and last and must
        // not get the top-row background.
        if (users.size() == 1)
            holder.container.setBackgroundResource(R.drawable.trend_week_radian_white);
        else if (position == 0)
            holder.container.setBackgroundResource(R.drawable.lm_search_upper_white);
        else if (position == users.size() - 1)
            holder.container.setBackgroundResource(R.drawable.lm_search_bottom_white);
        else
            holder.container.setBackgroundColor(Color.WHITE);
        int follow_status = bean.getFollow_status();
        // Only statuses 0, 1 and 3 set an icon. Any other value leaves whatever icon the recycled
        // view already had.
        if (follow_status == 0)
            holder.followView.setImageResource(R.drawable.search_follow);
        else if (follow_status == 1 || follow_status == 3)
            holder.followView.setImageResource(R.drawable.search_following);


        // The id is turned into a string for the current-user check in the avatar listener.
        String userId = bean.getId() + "";
        
        // A null or empty avatar URL shows the default picture, so a recycled row does not keep
        // the previous avatar.
        String avatar = bean.getHead_pic();
        if (!StringUtils.isEmpty(avatar))
            LMApplication.imageLoader.displayImage(avatar, holder.avatarView, ImageOptions.avatarOptions);
        else
            holder.avatarView.setImageResource(R.drawable.default_touxiang);
        // A fresh listener on each bind ties the click to this row's current bean, not to the bean
        // the recycled view showed before.
        holder.avatarView.setOnClickListener(new SearchUserAvatarClickListener(this, userId, bean));
        // Follow clicks report only the position; the listener decides what to do with it.
        holder.followView.setOnClickListener(new SearchUserFollowClickListener(this, position));
        // Texts are set on every bind, so recycled rows never keep old text.
        holder.introView.setText(bean.getIntroduction());
        holder.nameView.setText(bean.getName());
        // The count is passed through LiveUtils.formatCount, unlike the raw number shown by
        // FollowableUserAdapter.
        holder.fansCountView.setText(LiveUtils.formatCount(bean.getThum_up_count()));

        return convertView;
    }

    /**
     * Caches a row's views, so recycled rows skip the findViewById lookups.
     */
    private class SearchUserViewHolder {
        private LinearLayout container;// setbackground
        private ImageView avatarView;// 头像
        private TextView nameView;// 昵称
        private TextView introView;// 简介
        private ImageView heartView;// 心形
        private TextView fansCountView;// 粉丝数量
        private ImageView followView;// 关注
        private ImageView extraView;

    }

    SelectionListener listener;

    /**
     * The listener may stay null; follow clicks are then ignored.
     */
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
}
