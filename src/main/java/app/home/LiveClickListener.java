/*
 * Click handler for one recommended live in HomeLiveListAdapter. From the adapter's activity it
 * opens LMLiveDetailsActivity, with extra "id" set to the live's zego id.
 */
package app.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obsanix.lookme.components.activity.home.LMLiveDetailsActivity;
import com.obsanix.lookme.model.bean.LMHomeDataBean;

class LiveClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // A null or empty zego id makes the tap do nothing.
        if(!TextUtils.isEmpty(live.getZego_id())){
            Intent i = new Intent(owner.activity, LMLiveDetailsActivity.class);
            i.putExtra("id", live.getZego_id());
            owner.activity.startActivity(i);
        }
    }
    final HomeLiveListAdapter owner;
    final LMHomeDataBean.RecommendedLives live;

    LiveClickListener(HomeLiveListAdapter owner, LMHomeDataBean.RecommendedLives live)
    {
        this.owner = owner;
        this.live = live;
    }
}
