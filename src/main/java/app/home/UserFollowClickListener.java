/*
 * Click handler bound to one popular user. It shows the adapter's loadingDialog and then passes
 * that user's id to the adapter's fetchUserInfo, in that order.
 */
package app.home;

import android.view.View;

import com.obsanix.lookme.model.bean.LMHomeDataBean;

class UserFollowClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        owner.loadingDialog.show();
        owner.fetchUserInfo(user.getId());
    }
    final HomeLiveListAdapter owner;
    final LMHomeDataBean.PolularUsers user;

    UserFollowClickListener(HomeLiveListAdapter owner, LMHomeDataBean.PolularUsers user)
    {
        this.owner = owner;
        this.user = user;
    }
}
