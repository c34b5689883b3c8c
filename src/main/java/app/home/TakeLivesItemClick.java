/*
 * Row click handler for 订阅 lives. When the zego id is non-empty, it opens LMLiveDetailsActivity
 * through the adapter's activity with the id in the extra "id".
 */
package app.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.obsanix.lookme.components.activity.home.LMLiveDetailsActivity;
import com.obsanix.lookme.model.bean.LMHomeDataBean;

class TakeLivesItemClick implements View.OnClickListener {

    final HomeLiveListAdapter adapter;
    final LMHomeDataBean.TakeLives lives;

    TakeLivesItemClick(HomeLiveListAdapter adapter, LMHomeDataBean.TakeLives lives) {
        this.adapter = adapter;
        this.lives = lives;
    }

    @Override
    public void onClick(View arg0) {
        // A null or empty zego id leaves the click without effect, and no screen is started.
        if (!TextUtils.isEmpty(lives.getZego_id())) {
            Intent intent = new Intent(adapter.activity, LMLiveDetailsActivity.class);
            intent.putExtra("id", lives.getZego_id());
            adapter.activity.startActivity(intent);
        }

    }
}
