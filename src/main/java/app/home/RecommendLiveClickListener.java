/*
 * Opens LMLiveDetailsActivity for a tapped recommended live, passing the zego id as text under
 * "id". When that text is empty, it shows a video-error toast instead and drops the prepared
 * intent.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obsanix.lookme.components.activity.home.LMLiveDetailsActivity;
import com.obsanix.lookme.model.bean.LMSearRecommentLiveBean;
import com.obsanix.lookme.utils.ToastUtils;

import app.helper.StringUtils;

class RecommendLiveClickListener implements View.OnClickListener {

    final RecommendLiveAdapter owner;
    final LMSearRecommentLiveBean live;

    RecommendLiveClickListener(RecommendLiveAdapter owner, LMSearRecommentLiveBean bean) {
        this.owner = owner;
        this.live = bean;
    }

    @Override
    public void onClick(View view) {
        // The intent is built before the check and is used only on the success path.
        Intent intent = new Intent(owner.activity, LMLiveDetailsActivity.class);
        // The id is turned into a String before the emptiness check, the same form that goes into
        // the extra.
        if (StringUtils.isEmpty(live.getZego_id() + "")) {
            ToastUtils.show(owner.activity, "视频错误，不能观看哦！");
        } else {
            intent.putExtra("id", live.getZego_id() + "");
            owner.activity.startActivity(intent);
        }
    }
}
