/*
 * Opens the guest profile screen for the tapped popular user and passes the String id as the "id"
 * extra. When AccountUtils reports that id as the current user, it only shows a toast on the
 * adapter's activity.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;

import com.obsanix.lookme.utils.AccountUtils;
import com.obsanix.lookme.utils.ToastUtils;

class PopularUserAvatarListener implements View.OnClickListener {
    final PopularUserAdapter adapter;
    final String userId;

    PopularUserAvatarListener(PopularUserAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        if (!AccountUtils.isCurrentUser(userId)) {
            Intent mIntent = new Intent(adapter.activity, LMUserInfoGuestActivity.class);
            mIntent.putExtra("id", userId);
            adapter.activity.startActivity(mIntent);
        } else {
            ToastUtils.show(adapter.activity, "亲，自己不能点击自己哦！");
        }
    }
}
