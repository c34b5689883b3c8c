/*
 * Opens the guest profile for the WhoToFollowAdapter row at the stored position, unless that
 * user's id equals the adapter's currentUserId. The user is looked up at tap time, so it comes
 * from whatever list the adapter holds at that moment.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;

class UserItemClickListener implements View.OnClickListener {
    final WhoToFollowAdapter adapter;
    final int position;

    UserItemClickListener(WhoToFollowAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.users.get(position).getId().equals(adapter.currentUserId)) {
            Intent mIntent = new Intent(adapter.context, LMUserInfoGuestActivity.class);
            mIntent.putExtra("id", adapter.users.get(position).getId());
            adapter.context.startActivity(mIntent);
        }
    }
}
