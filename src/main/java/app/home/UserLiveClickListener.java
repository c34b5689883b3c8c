/*
 * UserLivesAdapter creates one of these for each bound row, with that row's bean. A click starts
 * the detail screen from the adapter's activity, so that field must still hold a running Activity.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obsanix.lookme.components.activity.home.LMLiveDetailsActivity;
import com.obsanix.lookme.model.bean.LMSearchLiveBean;

/**
 * Opens the live detail screen for one search result.
 */
class UserLiveClickListener implements View.OnClickListener {
    final UserLivesAdapter adapter;
    final LMSearchLiveBean bean;

    UserLiveClickListener(UserLivesAdapter adapter, LMSearchLiveBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The id is read from the bean when the row is clicked, not when it is bound.
        Intent i = new Intent(adapter.activity,LMLiveDetailsActivity.class);
        // The id is sent as a String extra under the key "id".
        i.putExtra("id",bean.getId()+"");
        adapter.activity.startActivity(i);
    }
}
