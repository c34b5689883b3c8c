/*
 * Handles a tap on a search result's follow control. When a listener is set, it reports the row
 * position, unless the row's id equals the id in UserStore.getUser(0)'s user info, which shows a
 * toast instead.
 */
package app.home;

import android.view.View;

import app.helper.UserStore;

import com.obsanix.lookme.model.bean.LMSearchUserItemBean;
import com.obsanix.lookme.utils.ToastUtils;

class SearchFollowClickListener implements View.OnClickListener {
    final SearchUserAdapter holder;
    final LMSearchUserItemBean bean;
    final int position;

    SearchFollowClickListener(SearchUserAdapter holder, LMSearchUserItemBean bean, int position) {
        this.holder = holder;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            // A match with the stored user's id blocks the selection and shows only the toast.
            if (UserStore.getUser(0).getUser_info().getId().equals(bean.getId()))
                ToastUtils.show(holder.activity, "亲，自己不能点自己哦！");
            else
                holder.listener.onSelected(position);
        }
    }
}
