/*
 * Opens the guest profile of the nested user in a tapped Weibo friend row, passing that user's id
 * as the "id" extra. When that id equals the id in UserStore.getUser(0)'s user info, it shows a
 * toast instead.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import app.helper.UserStore;

import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.model.bean.LMWeiboFriendsBean;
import com.obsanix.lookme.utils.ToastUtils;

class WeiboItemClickListener implements View.OnClickListener {
    final  WeiboFriendsAdapter adapter;
    final LMWeiboFriendsBean bean;

    WeiboItemClickListener(WeiboFriendsAdapter adapter, LMWeiboFriendsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (UserStore.getUser(0).getUser_info().getId().equals(bean.getUser().getId()))
            ToastUtils.show(adapter.activity, "亲，自己不能点自己哦！");
        else {
            Intent intent = new Intent(adapter.activity, LMUserInfoGuestActivity.class);
            // Appending an empty string turns the id into a String extra whatever type getId
            // returns.
            intent.putExtra("id", bean.getUser().getId()+"");
            adapter.activity.startActivity(intent);
        }
    }
}
