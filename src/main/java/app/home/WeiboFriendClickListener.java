/*
 * Opens the guest profile of a Weibo friend row's user, passing the id under "id". If that user's
 * id equals the id of the user in UserStore slot 0, it shows a toast instead.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.model.bean.LMWeiboFriendsBean;
import com.obsanix.lookme.utils.ToastUtils;

import app.helper.UserStore;

class WeiboFriendClickListener implements View.OnClickListener {

    final WeiboFriendsFollowAdapter owner;
    final LMWeiboFriendsBean friend;

    WeiboFriendClickListener(WeiboFriendsFollowAdapter owner, LMWeiboFriendsBean bean) {
        this.owner = owner;
        this.friend = bean;
    }

    @Override
    public void onClick(View view) {
        // If UserStore.getUser(0), its user info or friend.getUser() is null, this chain throws
        // NullPointerException.
        if (UserStore.getUser(0).getUser_info().getId().equals(friend.getUser().getId())) {
            ToastUtils.show(owner.activity, "亲，自己不能点自己哦！");
        } else {
            Intent intent = new Intent(owner.activity, LMUserInfoGuestActivity.class);
            // Appending "" turns the id into a String for the extra.
            intent.putExtra("id", friend.getUser().getId() + "");
            owner.activity.startActivity(intent);
        }
    }
}
