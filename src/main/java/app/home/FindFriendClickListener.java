/*
 * Handles a tap on a find-friend row. If the user's id equals the current user's id from UserStore
 * slot 0, it shows a toast; otherwise it opens the guest profile screen.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.model.bean.LMSearchUserItemBean;

import app.helper.UserStore;
import com.obsanix.lookme.utils.ToastUtils;

class FindFriendClickListener implements View.OnClickListener {
    final FindFriendAdapter adapter;
    final LMSearchUserItemBean user;

    FindFriendClickListener(FindFriendAdapter adapter, LMSearchUserItemBean user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (UserStore.getUser(0).getUser_info().getId().equals(user.getId())) {//是自己
            ToastUtils.show(adapter.activity, "亲，自己不能点自己哦！");
        } else {//查看用户详情
            Intent mIntent = new Intent(adapter.activity, LMUserInfoGuestActivity.class);//查看别人详情
            // Concatenating with an empty string turns the id into a String extra, whatever type
            // getId returns.
            mIntent.putExtra("id", user.getId() + "");
            adapter.activity.startActivity(mIntent);
        }
    }
}
