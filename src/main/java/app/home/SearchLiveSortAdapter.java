/*
 * Shows search results grouped by category in a RecyclerView. Each category row has a "#"-prefixed
 * name and its own horizontal RecyclerView of lives, backed by a new SearchLiveAdapter. The
 * category list is fixed at construction. onCreateViewHolder delegates to inflateViewHolder, and
 * onBindViewHolder sizes and wires the nested list each time a row is bound.
 */
package app.home;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.model.bean.LMSearchLiveBean;
import com.obsanix.lookme.model.bean.LMSearchLiveSortBean;

import java.util.List;

public class SearchLiveSortAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<LMSearchLiveSortBean> sorts;

    public SearchLiveSortAdapter(Activity activity, List<LMSearchLiveSortBean> sorts) {
        this.activity = activity;
        this.sorts = sorts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return sorts != null && sorts.size() > 0 ? sorts.size() : 0;
    }

    /**
     * viewType is ignored because every row uses the same layout. Inflating with a null parent
     * means the layout root's own layout params are not applied.
     */
    public SearchLiveSortViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View convertView = activity.getLayoutInflater().inflate(R.layout.lm_search_recycleview, null);
        SearchLiveSortViewHolder holder = new SearchLiveSortViewHolder(convertView);
        holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.total);
        holder.sortNameView = (TextView) convertView.findViewById(R.id.sortName);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchLiveSortViewHolder holder1 = (SearchLiveSortViewHolder) holder;
        LMSearchLiveSortBean bean = sorts.get(position);
        List<LMSearchLiveBean> lives = bean.getLives();
        holder1.sortNameView.setText("#" + bean.getName());
        // The nested list spans the full display width and is 0.7 of half that width tall. For a
        // 1080-pixel-wide display, that is 540 * 0.7 = 378 pixels.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = holder1.recyclerView.getLayoutParams();
        params.height = (int) ((width / 2) * 0.7);
        params.width = width;
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder1.recyclerView.setLayoutManager(layoutManager);
        holder1.recyclerView.setLayoutParams(params);
        holder1.recyclerView.getLayoutParams().height = params.height;
        // A new layout manager and adapter are created on every bind, so a recycled row shows the
        // lives of the category it is now bound to.
        SearchLiveAdapter adapter = new SearchLiveAdapter(activity, lives);
        holder1.recyclerView.setAdapter(adapter);
    }

    private class SearchLiveSortViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView sortNameView;

        public SearchLiveSortViewHolder(View itemView) {
            super(itemView);
        }
    }
}
