/*
 * Applies list and delete results to LMMessageSystemNotificationActivity when a callback posts a
 * coded Message. For load results, page and refreshing decide whether the list is adopted,
 * replaced or appended to. The page size decides whether load-more stays open, and page advances.
 * Delete results show a toast, and on success remove the row stored in selectedPosition.
 */
package com.obsanix.lookme.components.activity.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.helper.StringUtils;

import com.obsanix.lookme.model.bean.LMMessageBean;
import com.obsanix.lookme.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class SystemNotificationHandler extends Handler {
	
	final LMMessageSystemNotificationActivity activity;
	
	SystemNotificationHandler(LMMessageSystemNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5: //没有数据
                // With no data on page 1 the empty-state text is shown. On later pages only the
                // refresh and load-more indicators are ended.
                if (activity.page == 1) {
                    activity.loadingView.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.GONE);
                    activity.tryNetLayout.setVisibility(View.GONE);
                    activity.notOtherLayout.setVisibility(View.VISIBLE);
                    activity.remindInfoView.setText("暂时还没有通知哦！");
                    activity.remindShowLiveView.setVisibility(View.GONE);
                } else {
                    activity.refreshLayout.refreshComplete();
                    activity.loadMoreContainer.loadMoreFinish(false, true);
                }
                break;
            case 4: //加载成功
                activity.loadingView.setVisibility(View.GONE);
                activity.newMessages = new ArrayList<LMMessageBean.MessageBean>();
                List<LMMessageBean.MessageBean> msgs = (List<LMMessageBean.MessageBean>) msg.obj;
                for (int i = 0; i < msgs.size(); i++) {
                    // Skips rows with content_type 1 and blank content. For example, a page of 10
                    // with 2 such rows adds 8 rows to newMessages.
                    if (msgs.get(i).getContent_type() == 1 && StringUtils.isBlank(msgs.get(i).getContent())) {
                            continue;

					}
					activity.newMessages.add(msgs.get(i));
				}
				// A first load (page 1, not refreshing) adopts the filtered list as messages. A
				// refresh clears the existing list, refills it and resets refreshing. Any later
				// page appends.
				if (activity.page == 1 && !activity.refreshing) {
					activity.messages = activity.newMessages;
				} else if (activity.refreshing && activity.page == 1) {
					activity.messages.clear();
					activity.refreshing = false;
					activity.messages.addAll(activity.newMessages);
				} else {
					activity.messages.addAll(activity.newMessages);
				}
				// Uses the unfiltered size. A page of fewer than 10 closes load-more, while a full
				// page of 10 keeps it open even if filtering removed some rows.
				if (msgs.size() < 10) {
					activity.refreshLayout.refreshComplete();
					activity.loadMoreContainer.loadMoreFinish(false, false);
				} else {
					activity.refreshLayout.refreshComplete();
					activity.loadMoreContainer.loadMoreFinish(false, true);
				}
				activity.adapter.setMessages(activity.messages);
				activity.adapter.notifyDataSetChanged();
				// page advances only here, so after a failure the same page is requested again.
				activity.page = activity.page+1;
				break;
			case 7: //删除成功
                //刷新当前页
                ToastUtils.show(activity, (String) msg.obj);
                // Removes the index stored by onCountChanged when the delete was requested.
                activity.messages.remove(activity.selectedPosition);
                activity.adapter.setMessages(activity.messages);
                activity.adapter.notifyDataSetChanged();
                break;
            case 6: //删除失败
                //提示删除失败
                ToastUtils.show(activity, (String) msg.obj);
                break;
            // Load failure: shows the message text and switches the loading area to the retry
            // layout that onClick listens on.
            case 3: //访问失败
                ToastUtils.show(activity, (String) msg.obj);
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                activity.tryNetLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

}
