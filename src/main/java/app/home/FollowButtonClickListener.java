/*
 * Handles a follow-button tap in a WeiboFriendsFollowAdapter row. It compares the id of the user
 * in UserStore slot 0 with the friend's id, then either shows a toast or reports the row position
 * through the adapter listener's onSelected.
 */
package app.home;

import android.view.View;

import com.obsanix.lookme.model.bean.LMWeiboFriendsBean;
import com.obsanix.lookme.utils.ToastUtils;

import app.helper.UserStore;

class FollowButtonClickListener implements View.OnClickListener {

    final WeiboFriendsFollowAdapter owner;
    final LMWeiboFriendsBean friend;
    final int position;

    FollowButtonClickListener(WeiboFriendsFollowAdapter owner, LMWeiboFriendsBean bean, int i) {
        this.owner = owner;
        this.friend = bean;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // When no listener is set, taps are ignored entirely, and the self check is skipped too.
        if (owner.listener != null) {
            if (UserStore.getUser(0).getUser_info().getId().equals(friend.getId())) {
                ToastUtils.show(owner.activity, "亲，自己不能点自己哦！");
            } else {
                owner.listener.onSelected(position);
            }
        }
    }
}
