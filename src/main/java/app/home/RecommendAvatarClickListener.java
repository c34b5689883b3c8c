/*
 * Opens the guest profile of a recommended live's host when their avatar is tapped, passing the id
 * under "id", or shows a toast when the host is the current user.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.model.bean.LMUserInfoBean;
import com.obsanix.lookme.utils.AccountUtils;
import com.obsanix.lookme.utils.ToastUtils;

class RecommendAvatarClickListener implements View.OnClickListener {

    final RecommendLiveAdapter owner;
    final LMUserInfoBean user;

    RecommendAvatarClickListener(RecommendLiveAdapter owner, LMUserInfoBean bean) {
        this.owner = owner;
        this.user = bean;
    }

    @Override
    public void onClick(View view) {
        // The user comes from live.getUser() in the adapter and may be null; in that case the tap
        // does nothing, which matches the default avatar the adapter shows.
        if (user != null) {
            // Appending "" gives a String whatever type getId returns; that String is used both
            // for isCurrentUser and for the extra.
            String id = user.getId() + "";
            if (AccountUtils.isCurrentUser(id)) {
                ToastUtils.show(owner.activity, "亲，自己不能点击自己哦！");
            } else {
                Intent intent = new Intent(owner.activity, LMUserInfoGuestActivity.class);
                intent.putExtra("id", id);
                owner.activity.startActivity(intent);
            }
        }

    }
}
