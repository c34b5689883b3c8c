/*
 * Handles a tap on the follow image of a find-friend row by passing the row position to the
 * adapter's SelectionListener. When the row is the current user, it shows a toast instead. Nothing
 * happens at all when no listener has been set on the adapter.
 */
package app.home;

import android.view.View;

import com.obsanix.lookme.model.bean.LMSearchUserItemBean;

import app.helper.UserStore;
import com.obsanix.lookme.utils.ToastUtils;

class FollowButtonListener implements View.OnClickListener {
    final FindFriendAdapter adapter;
    final LMSearchUserItemBean user;
    final int position;

    FollowButtonListener(FindFriendAdapter adapter, LMSearchUserItemBean user, int position) {
        this.adapter = adapter;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            if (UserStore.getUser(0).getUser_info().getId().equals(user.getId())) {
                ToastUtils.show(adapter.activity, "亲，自己不能点自己哦！");
            } else {
                adapter.listener.onSelected(position);
            }
        }
    }
}
