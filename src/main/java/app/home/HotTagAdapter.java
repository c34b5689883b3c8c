package app.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.model.bean.LMSearchHotTagBean;

import java.util.List;

import app.helper.LiveUtils;

/**
 * 搜索列表-热门标签列表适配。
 */
public class HotTagAdapter extends BaseAdapter
{

    private List<LMSearchHotTagBean> tags;
    private Activity activity;

    public HotTagAdapter(Activity activity)
    {
        this.activity = activity; // 需要页面上下文与展示环境
    }

    // 设置热门标签，并刷新页面展示新的热门标签给用户
    public void setTags(List<LMSearchHotTagBean> tags)
    {
        // The list is kept by reference and the view is refreshed at once.
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero rows.
        return tags != null && tags.size() > 0 ? tags.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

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
            convertView = activity.getLayoutInflater().inflate(R.layout.lm_search_hottopic_item, null);
            holder.rankText = (TextView) convertView.findViewById(R.id.rank_hot);
            holder.tagNameText = (TextView) convertView.findViewById(R.id.tagname_hot);
            holder.playCountText = (TextView) convertView.findViewById(R.id.live_play_count);
            holder.liveCountText = (TextView) convertView.findViewById(R.id.live_count);
            convertView.setTag(holder);
        }
        LMSearchHotTagBean bean = tags.get(position);
        // Rank is 1-based, so position 0 shows "1".
        holder.rankText.setText(position + 1 + "");
        holder.tagNameText.setText(bean.getName());
        // Counts arrive as strings. Null or empty shows "0". Any other value must be a decimal
        // int, otherwise parseInt throws.
        if (bean.getLive_play_count() != null && !bean.getLive_play_count().equals(""))
        {
            holder.playCountText.setText(LiveUtils.formatCount(Integer.parseInt(bean.getLive_play_count())));
        }
        else
        {
            holder.playCountText.setText("0");
        }
        // The live count follows the same rule as the play count above.
        if (bean.getLive_count() != null && !bean.getLive_count().equals(""))
        {
            holder.liveCountText.setText(LiveUtils.formatCount(Integer.parseInt(bean.getLive_count())));
        }
        else
        {
            holder.liveCountText.setText("0");
        }
        return convertView;
    }

    private class ViewHolder
    {
        private TextView rankText;
        private TextView tagNameText;
        private TextView playCountText;
        private TextView liveCountText;
    }
}
