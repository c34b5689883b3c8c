/*
 * Shows notification messages. Each row joins the message title, the sender's name and the content
 * into one line with the name highlighted, and also shows the time and the sender's avatar.
 * setMessages replaces the list, while appendMessages adds a page to it and keeps that page in
 * latestMessages. A tap anywhere on a row goes to MessageClickListener with that row's bean.
 */
package app.home;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.ImageOptions;
import app.helper.StringUtils;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMMessageBean;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private List<LMMessageBean.MessageBean> messages;
    /**
     * Holds only the most recent batch passed to appendMessages; nothing in this class reads it.
     */
    private List<LMMessageBean.MessageBean> latestMessages;

    /**
     * Adds to the list object given to setMessages, so setMessages must have been called first
     * with a list that accepts additions. That same list object is modified in place.
     */
    public void appendMessages(List<LMMessageBean.MessageBean> messages) {
        latestMessages = messages;
        this.messages.addAll(messages);
        this.notifyDataSetChanged();
    }

    Activity activity;

    public MessageAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setMessages(List<LMMessageBean.MessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages != null && messages.size() > 0 ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder = null;
        if (holder != null) {
            holder = (MessageViewHolder) convertView.getTag();
        } else {
            holder = new MessageViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.lm_item_message_watchlist_activity_layout, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.user_image);
            holder.contentView = (TextView) convertView.findViewById(R.id.remind_info);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        }
        LMMessageBean.MessageBean bean = messages.get(position);


        String userName = bean.getFrom_user().getName();
        // The highlight covers just the name, starting after the title and running for the name's
        // length. With title "A:" and name "Bob", the text starts "A:Bob" and the span covers
        // indices 2 to 5.
        String remind_info = bean.getTitle() + userName + bean.getContent();
        int start = bean.getTitle().length();
        int end = userName.length();
        SpannableStringBuilder style = new SpannableStringBuilder(remind_info);
        int color = Color.parseColor("#ffde00");
        style.setSpan(new
                ForegroundColorSpan(color),
                start, start + end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentView.setText(style);
        holder.timeView.setText(bean.getCreated_at());
        String avatar = bean.getFrom_user().getHead_pic();
        if (!StringUtils.isEmpty(avatar))
            LMApplication.imageLoader.displayImage(avatar, holder.avatarView, ImageOptions.avatarOptions);
        else
            holder.avatarView.setImageResource(R.drawable.default_touxiang);
        // Set on the whole row view rather than a child, so a tap anywhere on the row reaches
        // MessageClickListener.
        convertView.setOnClickListener(new MessageClickListener(this, bean));
        return convertView;
    }

    private class MessageViewHolder {
        private ImageView avatarView;//头像
        private TextView contentView;//内容
        private TextView timeView;// 时间
    }
}
