/*
 * Click handler for one popular user that opens LMUserInfoGuestActivity from the adapter's
 * activity, with extra "id" set to the user's id.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.model.bean.LMHomeDataBean;

class UserProfileClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // A tap on the entry whose id matches owner.currentUserId does nothing. The user's id must
        // be non-null, because equals is called on it.
        if (!user.getId().equals(owner.currentUserId)) {
            Intent i = new Intent(owner.activity, LMUserInfoGuestActivity.class);
            i.putExtra("id", user.getId());
            owner.activity.startActivity(i);
        }
    }
    final HomeLiveListAdapter owner;
    final LMHomeDataBean.PolularUsers user;

    UserProfileClickListener(HomeLiveListAdapter owner, LMHomeDataBean.PolularUsers user)
    {
        this.owner = owner;
        this.user = user;
    }
}
