package app.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsanix.lookme.R;

import java.util.List;
import java.util.Map;

import app.ui.image.PositionListener;

/**
 * 主屏幕-消息列表的各消息项适配器
 */
public class MessageCategoryAdapter extends BaseAdapter
{
    /**
     * Package-private so MessageCategoryClickListener can call it.
     */
    PositionListener listener;
	private Activity activity;
	/**
	 * Each map needs "sortimage" as an Integer resource id and "sortname" as a String.
	 */
	private List<Map<String, Object>> items;
	/**
	 * Each map needs Integer entries "type" and "count".
	 */
	private List<Map<String, Integer>> unreadCounts;
	/**
	 * Indexed by row position, and each map needs an "isRead" entry.
	 */
	private List<Map<String, Integer>> readStates;

	public MessageCategoryAdapter(Activity activity, List<Map<String, Object>> items)
	{
		this.activity = activity; // 需要页面上下文与展示环境
		this.items = items;
	}

    // 设置各消息项的未读消息数
	public void setUnreadCounts(List<Map<String, Integer>> unreadCounts)
	{
		this.unreadCounts = unreadCounts;
		notifyDataSetChanged();
	}

	public void setReadStates(List<Map<String, Integer>> readStates)
	{
		this.readStates = readStates;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null for a null or empty list. Otherwise position must be in range.
		return items != null && items.size() > 0 ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	// 这个函数中最主要的任务
    // 1 更新各消息项对应的item的未读消息数 2 为消息item安装点击监听器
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
			convertView = activity.getLayoutInflater().inflate(R.layout.lm_item_message_layout, null);
			holder = new ViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.sort_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.sort_name);
			holder.badgeText = (TextView) convertView.findViewById(R.id.notification_number); // 未读消息数：新消息通知
			convertView.setTag(holder);
		}

		// readStates must be set and have an "isRead" value for this position, because it is
		// unboxed for the comparison.
		Map<String, Object> item = items.get(position);
        // 如果对应位置的项信息已读
		if (readStates.get(position).get("isRead") == 1)
		{
            // 隐藏通知badgeText
            holder.badgeText.setVisibility(View.GONE);
        }
        else
        {
            // Types map to rows as follows: 4 goes to row 1, 1 to row 2, 2 to row 3, 3 to row 4.
            // Row 0 never shows a badge.
            if (unreadCounts != null && unreadCounts.size() > 0)
            {
                // The first entry of this row's type shows its count and ends the loop, so later
                // entries of other types don't hide it again.
                for (int i = 0; i < unreadCounts.size(); i++)
                {
                    Map<String, Integer> map = unreadCounts.get(i);
                    // Both values are unboxed to int, so each map must contain both keys.
                    int type = map.get("type");
                    int count = map.get("count");
                    if (type == 1 && position == 2 && count > 0)
                    {
                        holder.badgeText.setVisibility(View.VISIBLE);
                        holder.badgeText.setText(formatCount(count) + "");
                        break;
                    }
                    else if (type == 2 && position == 3 && count > 0)
                    {
                        holder.badgeText.setVisibility(View.VISIBLE);
                        holder.badgeText.setText(formatCount(count) + "");
                        break;
                    }
                    else if (type == 3 && position == 4 && count > 0)
                    {
                        holder.badgeText.setVisibility(View.VISIBLE);
                        holder.badgeText.setText(formatCount(count) + "");
                        break;
                    }
                    else if (type == 4 && position == 1 && count > 0)
                    {
                        holder.badgeText.setVisibility(View.VISIBLE);
                        holder.badgeText.setText(formatCount(count) + "");
                        break;
                    }
                    else if (position == 0)
                    {
                        holder.badgeText.setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.badgeText.setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                holder.badgeText.setVisibility(View.GONE);
            }
        }
		// The casts require "sortimage" to be an Integer and "sortname" to be a String.
		holder.iconView.setImageResource((Integer) item.get("sortimage"));
		holder.nameText.setText((String) item.get("sortname"));
		convertView.setOnClickListener(new MessageCategoryClickListener(this, position));
		return convertView;
	}

	public void setListener(PositionListener listener)
	{
		this.listener = listener;
	}

	private String formatCount(int count)
	{
		String result = count + "";
		// For example, 150 becomes "99+" and 99 stays "99".
		if (count > 99)
		{
			result = "99+";
		}
		return result;
	}

	private class ViewHolder
	{
		private ImageView iconView;
		private TextView nameText;
		private TextView badgeText;
	}
}
