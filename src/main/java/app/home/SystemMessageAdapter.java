/*
 * Backs the system notification list. setMessages and setSelectedPosition each store their state
 * and call notifyDataSetChanged. getView builds a new row per call, fills in the image, time and
 * content, and shows the delete control on the selected row. That control is wired to
 * MessageDeleteClickListener, which reports the position through the CountListener given to
 * setListener.
 */
package app.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMMessageBean;

import app.helper.ImageOptions;
import app.helper.StringUtils;
import app.ui.image.CountListener;

import java.util.List;

/**
 * 系统消息（系统通知）
 */
public class SystemMessageAdapter extends BaseAdapter {

    private List<LMMessageBean.MessageBean> messages;  //数据源列表
    private List<LMMessageBean.MessageBean> messageCache;  //数据缓存源列表
    /**
     * -1 means no row is selected, since positions start at 0.
     */
    private int selectedPosition = -1;
    private Activity activity;
    /**
     * Package-visible so MessageDeleteClickListener can call it; null until setListener is called.
     */
    CountListener listener;

    /**
     * 构造函数
     */
    public SystemMessageAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置选中的位置（显示删除）
     */
    public void setSelectedPosition(int selectedPosition) {
        // Only one row can show delete at a time; passing -1 hides it on every row.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();  //通知更新数据
    }


    /**
     * 设置数据
     */
    public void setMessages(List<LMMessageBean.MessageBean> messages) {
        this.messages = messages;  //数据源
        notifyDataSetChanged();  //通知更新数据
    }

    /**
     * BaseAdapter必须的方法，返回共有多少个Item数
     */
    @Override
    public int getCount() {
        // A null list and an empty list both give 0.
        if (messages != null && messages.size() > 0) {
            return messages.size();
        }
        return 0;
    }

    /**
     * BaseAdapter必须的方法，返回第i个Item
     */
    @Override
    public Object getItem(int i) {
        // Throws if messages is null; the list only asks for positions below getCount.
        return messages.get(i);
    }

    /**
     * BaseAdapter必须的方法，返回ItemId
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * BaseAdapter 必须的方法，每次创建新的视图
     * 并通过内部类绑定视图
     */
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        MessageHolder holder;
        //设置视图，不复用convertView，每次重新创建
        if (false) {
            holder = (MessageHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.lm_systemmessage_item_layout, null);
            holder = new MessageHolder();
            holder.leftPart = (LinearLayout) convertView.findViewById(R.id.left_part);
            holder.delete = (TextView) convertView.findViewById(R.id.delete);
            holder.publishTime = (TextView) convertView.findViewById(R.id.publish_time);
            holder.userImage = (ImageView) convertView.findViewById(R.id.user_image);
            holder.pumpText = (TextView) convertView.findViewById(R.id.pump_text);
            holder.pumpImage = (ImageView) convertView.findViewById(R.id.pump_image);
            convertView.setTag(holder);
        }

        //对控件设置内容
        LMMessageBean.MessageBean message = messages.get(index);

        //消息图片
        String picUrl = message.getPic_url();
        // The same pic_url serves as the avatar, with the default avatar used when it is empty.
        if (!StringUtils.isEmpty(picUrl)) {
            LMApplication.imageLoader.displayImage(picUrl, holder.userImage, ImageOptions.avatarOptions);
        } else {
            holder.userImage.setImageResource(R.drawable.default_touxiang);
        }

        //类型为1时不显示图片
        if (message.getContent_type() == 1) {
            // For content_type 1 the picture is hidden; any other type loads the same pic_url into
            // the square view, or shows the 230x230 placeholder when it is empty.
            holder.pumpImage.setVisibility(View.GONE);
        } else {
            String url = message.getPic_url();
            if (!StringUtils.isEmpty(url)) {
                LMApplication.imageLoader.displayImage(url, holder.pumpImage, ImageOptions.squareOptions);
            } else {
                holder.pumpImage.setImageResource(R.drawable.default_square_230_230);
            }
        }

        holder.publishTime.setText(message.getCreated_at());  //提示时间
        holder.pumpText.setText(message.getContent());  //数据内容

        //选中的位置显示删除
        if (index == selectedPosition) {
            // With selectedPosition at -1 this never matches, so no row shows delete.
            holder.delete.setVisibility(View.VISIBLE);
        }

        //删除
        holder.delete.setOnClickListener(new MessageDeleteClickListener(this, index));
        // The delete listener is attached to every row but reports a tap only when a CountListener
        // has been set.
        return convertView;
    }

    /**
     * 绑定接口实现类
     */
    public void setListener(CountListener listener) {
        this.listener = listener;
    }

    /**
     * 内部类绑定对应视图
     */
    private class MessageHolder {
        private LinearLayout leftPart;  //左子布局
        private TextView delete;  //删除
        private ImageView userImage;  //用户头像
        private TextView pumpText;  //文字
        private ImageView pumpImage;  //图片
        private TextView publishTime;  //发布时间
    }
}
