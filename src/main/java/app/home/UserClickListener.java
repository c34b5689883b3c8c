/*
 * Handles a tap on a user row of SearchUserAdapter, using the holder field only for that adapter's
 * activity. It shows a toast when the user's id equals the current user's id from UserStore slot
 * 0. Otherwise it opens the guest profile screen with the id as the "id" extra.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.model.bean.LMSearchUserItemBean;
import com.obsanix.lookme.utils.ToastUtils;

import app.helper.UserStore;

class UserClickListener implements View.OnClickListener {
    final SearchUserAdapter holder;
    final LMSearchUserItemBean user;

    UserClickListener(SearchUserAdapter holder, LMSearchUserItemBean user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        //判断是不是自己
        if (UserStore.getUser(0).getUser_info().getId().equals(user.getId())) {//是自己
            ToastUtils.show(holder.activity, "亲，自己不能点自己哦！");
        } else {
            Intent mIntent = new Intent(holder.activity, LMUserInfoGuestActivity.class);
            mIntent.putExtra("id", user.getId() + "");
            holder.activity.startActivity(mIntent);
        }
    }
}
