package app.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMLiveUserBean;

import java.util.ArrayList;

import app.helper.ImageOptions;
import app.ui.image.IndexListener;

/**
 * 直播-用户列表适配。
 */
public class LiveUserAdapter extends RecyclerView.Adapter
{

    /**
     * Package-private so LiveUserClickListener can call it.
     */
    IndexListener listener;
    private LayoutInflater inflater;
    private ArrayList<LMLiveUserBean> users;

    public void setUsers(ArrayList<LMLiveUserBean> users)
    {
        // No notify here, so the caller refreshes the list itself.
        this.users = users;
    }

    /**
     * 设置用户项的点击监听器
     *
     * @param listener 监听器
     */
    public void setListener(IndexListener listener)
    {
        this.listener = listener;
    }

    // 此构造器只需要一个context展示环境，就一个功能：各用户项的展示
    public LiveUserAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated against the parent without attaching, since RecyclerView attaches the view
        // itself.
        View view = inflater.inflate(R.layout.lm_live_details_fans_item_layout, parent, false);
        UserViewHolder holder = new UserViewHolder(view);
        holder.fansIcon = (ImageView) view.findViewById(R.id.fans_icon_iv);
        return holder;
    }

    // 各视图项的绑定(各用户的图像，用户的点击监听器)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        UserViewHolder userHolder = (UserViewHolder) holder;
        // A null or empty URL is passed as "", so the loader always gets a non-null string.
        LMApplication.imageLoader.displayImage(
                TextUtils.isEmpty(users.get(position).getHead_pic()) ? "" : users.get(position).getHead_pic(),
                userHolder.fansIcon, ImageOptions.avatarOptions);
        // A click handler is attached only while a listener is set.
        if (listener != null)
        {
            userHolder.itemView.setOnClickListener(new LiveUserClickListener(this, position));
        }
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as zero items.
        return users != null && users.size() > 0 ? users.size() : 0;
    }

    // 用户项的视图缓存
    private class UserViewHolder extends RecyclerView.ViewHolder
    {

        private ImageView fansIcon;

        public UserViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
