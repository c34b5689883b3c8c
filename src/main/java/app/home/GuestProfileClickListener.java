/*
 * Opens the guest profile screen for a user tapped in a FollowableUserAdapter row, passing the id
 * under the "id" extra. If AccountUtils reports that id as the current user, it shows a toast
 * saying you cannot tap yourself.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.utils.AccountUtils;
import com.obsanix.lookme.utils.ToastUtils;

class GuestProfileClickListener implements View.OnClickListener {

    final FollowableUserAdapter owner;
    final String userId;

    GuestProfileClickListener(FollowableUserAdapter owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        // The current-user check runs at tap time, not when the row was bound.
        if (!AccountUtils.isCurrentUser(userId)) {
            Intent intent = new Intent(owner.activity, LMUserInfoGuestActivity.class);
            intent.putExtra("id", userId);
            owner.activity.startActivity(intent);
        } else {
            ToastUtils.show(owner.activity, "亲，自己不能点击自己哦！");
        }
    }
}
