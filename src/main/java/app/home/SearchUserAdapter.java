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
 * 搜索列表-搜索出的用户列表的适配。
 */
public class SearchUserAdapter extends BaseAdapter
{
    /**
     * Package-private so click listeners in this package can reach it.
     */
    SelectionListener listener;
    Activity activity;
    private List<LMSearchUserItemBean> users;

    public SearchUserAdapter(Activity activity)
    {
        this.activity = activity; // 此构造器首先须要获取一个页面的上下文与展示环境
    }

    // 设置搜索列表-搜索展示的用户数据，并刷新展示的用户们给用户
    public void setUsers(List<LMSearchUserItemBean> users)
    {
        // The caller's list is kept by reference. Later changes to it show up after the next
        // notifyDataSetChanged.
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero rows.
        return users != null && users.size() > 0 ? users.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // This assumes setUsers was given a list that covers position.
        return users.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    // 展示头像与用户名等信息，并设置各点击监听器
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (false)
        {
            holder = (ViewHolder) convertView.getTag();
        }
        else
        {
            holder = new ViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.lm_item_findfriend_concerned_layout, null);
            holder.cancelButton = (ImageView) convertView.findViewById(R.id.cancel_findfriends);
            holder.avatar = (ImageView) convertView.findViewById(R.id.userimage);
            holder.nameText = (TextView) convertView.findViewById(R.id.username);
            holder.fansText = (TextView) convertView.findViewById(R.id.fansgroup);
            convertView.setTag(holder);
        }
        LMSearchUserItemBean bean = users.get(position);
        String img = bean.getHead_pic();
        // An empty avatar URL shows the default drawable and makes no image request.
        if (StringUtils.isEmpty(img))
        {
            holder.avatar.setImageResource(R.drawable.default_touxiang);
        }
        else
        {
            LMApplication.imageLoader.displayImage(img, holder.avatar, ImageOptions.avatarOptions);
        }
        // With an empty name, the mobile number is shown instead.
        if (StringUtils.isEmpty(bean.getName()))
        {
            holder.nameText.setText(bean.getMobile());
        }
        else
        {
            holder.nameText.setText(bean.getName());
        }
        holder.fansText.setText(bean.getIntroduction());
        // Both listeners are created on each call and capture this row's bean and position.
        holder.cancelButton.setOnClickListener(new SearchFollowClickListener(this, bean, position));
        convertView.setOnClickListener(new UserClickListener(this, bean));
        return convertView;
    }

    public void setListener(SelectionListener listener)
    {
        this.listener = listener;
    }

    private class ViewHolder
    {
        private ImageView avatar;
        private TextView nameText;
        private TextView fansText;
        private ImageView cancelButton;
    }
}
