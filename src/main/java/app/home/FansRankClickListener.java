/*
 * Opens the guest profile screen for a ranked follower and passes the user's id as a string extra
 * named "id". The tap is ignored when that id matches the id of the current user stored at index 0
 * of UserStore.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.model.bean.LMFollowerInUserBean;

import app.helper.UserStore;

class FansRankClickListener implements View.OnClickListener {
    final FansRankAdapter adapter;
    final LMFollowerInUserBean user;

    FansRankClickListener(FansRankAdapter adapter, LMFollowerInUserBean user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (!UserStore.getUser(0).getUser_info().getId().equals(user.getId() + "")) {
            Intent i = new Intent(adapter.activity, LMUserInfoGuestActivity.class);
            i.putExtra("id", user.getId() + "");
            adapter.activity.startActivity(i);
        }
    }
}
