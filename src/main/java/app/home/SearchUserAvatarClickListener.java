/*
 * Opens the guest profile screen for a tapped search user, passing the bean's id as the "id"
 * extra. When AccountUtils reports userId as the current user, it shows a toast instead.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.model.bean.LMSearchUserItemBean;
import com.obsanix.lookme.utils.AccountUtils;
import com.obsanix.lookme.utils.ToastUtils;

class SearchUserAvatarClickListener implements View.OnClickListener {
    final RecommendUserAdapter adapter;
    final String userId;
    final LMSearchUserItemBean bean;

    SearchUserAvatarClickListener(RecommendUserAdapter adapter, String userId, LMSearchUserItemBean bean) {
        this.adapter = adapter;
        this.userId = userId;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (!AccountUtils.isCurrentUser(userId)) {
            Intent intent = new Intent(adapter.activity, LMUserInfoGuestActivity.class);
            // The current-user check uses the userId string, but the extra comes from
            // bean.getId(), so both must refer to the same user.
            intent.putExtra("id", bean.getId());
            adapter.activity.startActivity(intent);

        } else
            ToastUtils.show(adapter.activity, "亲，自己不能点击自己哦！");
    }
}
