/*
 * Fills a grid of search tags. Each cell shows the tag name with a "#" prefix over its cover
 * image, or a default square image when the tag has no cover. setTags replaces the data and
 * refreshes the grid, and getView reuses cells through a view holder stored as the view's tag.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.helper.ImageOptions;
import app.helper.StringUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMSearchTagBean;

import java.util.List;

public class SearchTagAdapter extends BaseAdapter {
    private List<LMSearchTagBean> tags;
    private LayoutInflater inflater;

    public SearchTagAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setTags(List<LMSearchTagBean> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 before setTags is called or when the list is empty, so the grid stays blank.
        return tags != null && tags.size() > 0 ? tags.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchTagViewHolder holder = null;
        // A new cell is inflated only when there is no view to reuse. A reused view already
        // carries its holder in its tag, which is read in the else branch.
        if (convertView == null) {
            holder = new SearchTagViewHolder();
            convertView = inflater.inflate(R.layout.lm_item_search_gridview, null);
            holder.imageView = (RoundedImageView) convertView.findViewById(R.id.image);
            holder.nameView = (TextView) convertView.findViewById(R.id.sortname);
            convertView.setTag(holder);
        } else
            holder = (SearchTagViewHolder) convertView.getTag();

        LMSearchTagBean bean = tags.get(position);
        holder.nameView.setText("#" + bean.getName());
        String cover = bean.getCover();
        // A null or empty cover uses the bundled default image instead of calling the image
        // loader.
        if (!StringUtils.isEmpty(cover))
            LMApplication.imageLoader.displayImage(bean.getCover(), holder.imageView, ImageOptions.rectangle370x190Options);
        else
            holder.imageView.setImageResource(R.drawable.default_square_230_230);
        return convertView;
    }

    private class SearchTagViewHolder {
        private RoundedImageView imageView;
        private TextView nameView;
    }
}
