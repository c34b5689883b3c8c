package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsanix.lookme.R;

/**
 * 直播-横屏评论列表-UI适配。
 */
public class LandCommentAdapter extends BaseAdapter
{

	private LayoutInflater inflater;
	private Context context;

    // 只有两个引用，一个是项生成，一个是context
	public LandCommentAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Has an empty body and resets nothing.
	 */
	public void reset()
	{
	}

	@Override
	public int getCount()
	{
		// The row count is a constant 60 and does not depend on any data.
		return 60;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LandCommentHolder holder = null;
		if (convertView == null)
		{
            // 项生成过程
			holder = new LandCommentHolder();
			convertView = inflater.inflate(R.layout.lm_live_land_comments_list_item, null);
			convertView.setTag(holder);
		} else
		{
			holder = (LandCommentHolder) convertView.getTag();
		}
		// Rows come straight from the layout with no data bound, and the holder has no fields.
		return convertView;
	}

	public class LandCommentHolder
	{
	}
}
