/*
 * Handles a tap on the add-friend button in a FollowableUserAdapter row. If the row user's id
 * equals the adapter's sourceTag, it shows a toast saying you cannot add yourself; otherwise it
 * asks the adapter to follow that user.
 */
package app.home;

import android.view.View;

import com.obsanix.lookme.model.bean.LMSearchUserItemBean;
import com.obsanix.lookme.utils.ToastUtils;

class AddFriendClickListener implements View.OnClickListener {

    final FollowableUserAdapter owner;
    final LMSearchUserItemBean user;

    AddFriendClickListener(FollowableUserAdapter owner, LMSearchUserItemBean bean) {
        this.owner = owner;
        this.user = bean;
    }

    @Override
    public void onClick(View view) {
        // sourceTag must be non-null here, or calling equals on it throws.
        if (owner.sourceTag.equals(user.getId())) {
            ToastUtils.show(owner.activity, "亲，自己不能添加自己哦！");
        } else {
            owner.requestFollow(user.getId());
        }
    }
}
