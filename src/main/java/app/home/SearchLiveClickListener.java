/*
 * Opens LMLiveDetailsActivity for a tapped search result, passing its zego id as a String under
 * "id". If that String is empty, it shows a video-error toast instead. It works the same way as
 * RecommendLiveClickListener apart from the bean type and the toast text.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obsanix.lookme.components.activity.home.LMLiveDetailsActivity;
import com.obsanix.lookme.model.bean.LMSearchLiveBean;
import com.obsanix.lookme.utils.ToastUtils;

import app.helper.StringUtils;

class SearchLiveClickListener implements View.OnClickListener {

    final SearchLiveAdapter owner;
    final LMSearchLiveBean live;

    SearchLiveClickListener(SearchLiveAdapter owner, LMSearchLiveBean bean) {
        this.owner = owner;
        this.live = bean;
    }

    @Override
    public void onClick(View view) {
        // The intent is built before the check and is started only when the id text is non-empty.
        Intent intent = new Intent(owner.activity, LMLiveDetailsActivity.class);
        if (StringUtils.isEmpty(live.getZego_id() + "")) {
            ToastUtils.show(owner.activity, "视频错误！");
        } else {
            intent.putExtra("id", live.getZego_id() + "");
            owner.activity.startActivity(intent);
        }

    }
}
