package app.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMLiveMessageBean;

import java.util.ArrayList;

import app.helper.ImageOptions;
import app.ui.image.LiveCommentListener;

/**
 * 直播-弹幕列表-对应各弹幕的适配器。
 */
public class LiveMessageAdapter extends BaseAdapter
{

    /**
     * Package-private so LiveMessageClickListener can read the list and the listener.
     */
    LiveCommentListener listener;
    ArrayList<LMLiveMessageBean> messages;
    private LayoutInflater inflater;

    public LiveMessageAdapter(Context context, LiveCommentListener listener)
    {
        inflater = LayoutInflater.from(context);
        // 此构造器仅需要展示用的context与弹幕项的点击监听器
        this.listener = listener;
    }

    // 设置弹幕集合
    public void setMessages(ArrayList<LMLiveMessageBean> messages)
    {
        // No notifyDataSetChanged here, so the caller refreshes the list itself.
        this.messages = messages;
    }

    @Override
    public int getCount()
    {
        return messages != null && messages.size() > 0 ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the message bean.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    // 刷新各弹幕项的展示信息给用户
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // A new row is inflated only when none is passed in. Otherwise the holder stored in the
        // tag is reused.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lm_live_details_comments_list_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon); // 图标/头像
            holder.nameText = (TextView) convertView.findViewById(R.id.name); // 用户名称
            holder.contentText = (TextView) convertView.findViewById(R.id.content); // 消息内容
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Types "1" and "2" always show the icon, even with an empty avatar URL. Other types show
        // it only when a URL is present.
        if (!TextUtils.isEmpty(messages.get(position).getMsgType())
                && (messages.get(position).getMsgType().equals("2") || messages.get(position).getMsgType().equals("1")))
        {
            holder.iconView.setVisibility(View.VISIBLE);
            LMApplication.imageLoader.displayImage(messages.get(position).getUser_head_pic(), holder.iconView,
                    ImageOptions.avatarOptions);
        }
        else if (!TextUtils.isEmpty(messages.get(position).getUser_head_pic()))
        {
            holder.iconView.setVisibility(View.VISIBLE);
            LMApplication.imageLoader.displayImage(messages.get(position).getUser_head_pic(), holder.iconView,
                    ImageOptions.avatarOptions);
        }
        else
        {
            // Every branch sets visibility because a recycled row keeps the previous row's state.
            holder.iconView.setVisibility(View.GONE);
        }

        // Name and content are also shown or hidden on each bind for the same reason.
        if (!TextUtils.isEmpty(messages.get(position).getUser_name()))
        {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(messages.get(position).getUser_name());
        }
        else
        {
            holder.nameText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(messages.get(position).getContent()))
        {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(messages.get(position).getContent());
        }
        else
        {
            holder.contentText.setVisibility(View.GONE);
        }

        // The listener stores only the position and reads the message from the list at click time.
        convertView.setOnClickListener(new LiveMessageClickListener(this, position));
        return convertView;
    }

    // 弹幕项的视图缓存
    private class ViewHolder
    {
        private ImageView iconView;
        private TextView nameText;
        private TextView contentText;
    }
}
