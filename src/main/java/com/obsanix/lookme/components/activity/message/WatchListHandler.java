/*
 * Applies watch-list load results to LMMessageWatchListActivity. Code 4 replaces or appends
 * messages, reveals the refresh layout and advances page. Code 3 shows the retry state only when
 * nothing has loaded yet. Code 5 shows the empty state on page 1 and otherwise closes load-more.
 */
package com.obsanix.lookme.components.activity.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obsanix.lookme.model.bean.LMMessageBean;
import com.obsanix.lookme.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class WatchListHandler extends Handler {
	
	final LMMessageWatchListActivity activity;
	
	WatchListHandler(LMMessageWatchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4: //加载成功
            activity.loadingView.setVisibility(View.GONE);
            // The refresh layout, hidden since initRefresh, is shown from the first successful
            // load onward.
            activity.refreshLayout.setVisibility(View.VISIBLE);
            List<LMMessageBean.MessageBean> messages = new ArrayList<LMMessageBean.MessageBean>();
            // A first load adopts the posted list, a refresh clears the old list and adopts the
            // posted one, and a later page appends to the held list.
            if (activity.page == 1 && !activity.refreshing) {
                activity.messages = (List<LMMessageBean.MessageBean>) msg.obj;
            } else if (activity.refreshing && activity.page == 1) {
                activity.messages.clear();
                activity.refreshing = false;
                activity.messages = (List<LMMessageBean.MessageBean>) msg.obj;
            } else {
                messages = (List<LMMessageBean.MessageBean>) msg.obj;
                activity.messages.addAll(messages);

            }
            // Decides from the total number of rows held rather than the page size: 10 or more
            // keeps load-more open, and fewer closes it. For example, a first page of 7 closes it.
            if (activity.messages.size() >= 10) {
                activity.loadMoreContainer.loadMoreFinish(false, true);
                activity.refreshLayout.refreshComplete();
            } else {
                activity.loadMoreContainer.loadMoreFinish(false, false);
                activity.refreshLayout.refreshComplete();
            }
            activity.adapter.setMessages(activity.messages);
            activity.adapter.notifyDataSetChanged();
            // page advances only on success, so a failed load-more asks for the same page again.
            activity.page = activity.page+1;
            break;
		case 3: //访问失败
            // The full-screen retry appears only when page 1 has no rows yet; otherwise the loaded
            // rows stay and just the indicators are ended.
            if (activity.page == 1 && (activity.messages == null || activity.messages.size() == 0)) {
                ToastUtils.show(activity, (String) msg.obj);
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.tryNetLayout.setVisibility(View.VISIBLE);
            }
            activity.refreshLayout.refreshComplete();
            activity.loadMoreContainer.loadMoreFinish(false, true);
            break;
        case 5: //没有数据
            if (activity.page == 1) {
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.tryNetLayout.setVisibility(View.GONE);
                activity.notOtherLayout.setVisibility(View.VISIBLE);
                activity.remindInfoView.setText("暂时还没有关注动态哦！");
                activity.remindShowLiveView.setVisibility(View.GONE);
            } else {
                activity.loadMoreContainer.loadMoreFinish(false, false);
                activity.refreshLayout.refreshComplete();
            }
            break;
        default:
            break;
        }
    }

}
