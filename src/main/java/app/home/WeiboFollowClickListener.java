/*
 * Handles a tap on a Weibo friend row's cancel icon. When a listener is set, it reports the row
 * position, unless the friend bean's id equals the id in UserStore.getUser(0)'s user info, which
 * shows a toast instead.
 */
package app.home;

import android.view.View;

import app.helper.UserStore;

import com.obsanix.lookme.model.bean.LMWeiboFriendsBean;
import com.obsanix.lookme.utils.ToastUtils;

class WeiboFollowClickListener implements View.OnClickListener {
    final WeiboFriendsAdapter adapter;
    final  LMWeiboFriendsBean bean;
    final int position;

    WeiboFollowClickListener(WeiboFriendsAdapter adapter, LMWeiboFriendsBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null){
            if(UserStore.getUser(0).getUser_info().getId().equals(bean.getId()))
                ToastUtils.show(adapter.activity,"亲，自己不能点自己哦！");
            else
                adapter.listener.onSelected(position);}
    }
}
