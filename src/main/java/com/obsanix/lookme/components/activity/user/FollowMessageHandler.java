/*
 * Applies results from the follow-list callbacks to LMUserFollowActivity on the handler's looper
 * thread. what 1 shows obj as a toast, 2 merges a page of users into follows, 3 updates one row's
 * follow state and broadcasts it, and 4 handles a failed load. The handler shares isFirstLoad,
 * isLoading, page and the follows list with the activity and with FollowPtrRefreshListener and
 * FollowLoadMoreListener, which set isLoading and page before each request.
 */
package com.obsanix.lookme.components.activity.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obsanix.lookme.model.bean.LMSearchUserItemBean;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;

import java.util.ArrayList;

import app.event.EventBusHolder;
import app.event.ShareInfo;

class FollowMessageHandler extends Handler {
    FollowMessageHandler(LMUserFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(this.activity, msg.obj + "", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // Only while isFirstLoad is set does a reply reveal the pull-to-refresh frame and
                // hide the placeholder, retry and empty-state views.
                if (this.activity.isFirstLoad) {
                    this.activity.ptrFrame.setVisibility(View.VISIBLE);
                    this.activity.loadingView.setVisibility(View.GONE);
                    this.activity.progressBar.setVisibility(View.GONE);
                    this.activity.tryNetLayout.setVisibility(View.GONE);
                    this.activity.notOtherLayout.setVisibility(View.GONE);
                    this.activity.remindInfoText.setVisibility(View.GONE);
                    this.activity.remindShowLiveText.setVisibility(View.GONE);
                }

                // A pull-to-refresh sets isLoading, so the old entries are removed before the new
                // first page is added.
                if (this.activity.isLoading) {
                    this.activity.follows.clear();
                }

                this.activity.ptrFrame.refreshComplete();
                ArrayList users = (ArrayList) msg.obj;
                if (users != null && users.size() > 0) {
                    // A page of exactly 15 users keeps load-more enabled; any smaller non-empty
                    // page ends it. For example, 15 users lead to hasMore true, and 3 users lead
                    // to hasMore false.
                    if (users.size() == 15) {
                        this.activity.loadMoreContainer.loadMoreFinish(false, true);
                    } else {
                        this.activity.loadMoreContainer.loadMoreFinish(false, false);
                    }

                    this.activity.follows.addAll(users);
                    this.activity.adapter.setUsers(this.activity.follows);
                    this.activity.adapter.notifyDataSetChanged();
                    // page only grows after a non-empty page, so the next load-more asks for the
                    // page that follows the last one received.
                    ++this.activity.page;
                    this.activity.isFirstLoad = false;
                } else if (this.activity.isFirstLoad) {
                    this.activity.ptrFrame.setVisibility(View.GONE);
                    this.activity.loadingView.setVisibility(View.VISIBLE);
                    this.activity.progressBar.setVisibility(View.GONE);
                    this.activity.tryNetLayout.setVisibility(View.GONE);
                    this.activity.notOtherLayout.setVisibility(View.VISIBLE);
                    this.activity.remindInfoText.setVisibility(View.VISIBLE);
                    if (this.activity.pageType.equals("user")) {
                        this.activity.remindInfoText.setText("暂时还没有关注的人");
                        this.activity.remindShowLiveText.setVisibility(View.GONE);
                    } else {
                        this.activity.remindInfoText.setText("TA暂时还没有关注的人");
                        this.activity.remindShowLiveText.setVisibility(View.GONE);
                    }
                } else {
                    // An empty later page turns load-more off and leaves the list as it is.
                    this.activity.loadMoreContainer.loadMoreFinish(false, false);
                }
                break;
            // arg1 is the row index from FollowUserStatusCallback; the string follow status and
            // follower count are parsed to int and stored on that row.
            case 3:
                ((LMSearchUserItemBean) this.activity.follows.get(msg.arg1)).setFollow_status(Integer.parseInt(((LMUserFollowStatusBean.FollowUser) msg.obj).getFollow_status()));
                ((LMSearchUserItemBean) this.activity.follows.get(msg.arg1)).setFollowers_count(Integer.parseInt(((LMUserFollowStatusBean.FollowUser) msg.obj).getFollowers_count()));
                this.activity.adapter.notifyDataSetChanged();
                // Other screens learn of the change through a ShareInfo on the event bus, with the
                // user id in url, the follow status in imageUrl and the follower count in title.
                ShareInfo followEvent = new ShareInfo();
                followEvent.setUrl(((LMSearchUserItemBean) this.activity.follows.get(msg.arg1)).getId());
                followEvent.setImageUrl(((LMUserFollowStatusBean.FollowUser) msg.obj).getFollow_status() + "");
                followEvent.setTitle(((LMUserFollowStatusBean.FollowUser) msg.obj).getFollowers_count() + "");
                EventBusHolder.getBus().post(followEvent);
                break;
            case 4:
                // A first-load failure shows the retry layout; a later failure keeps hasMore true
                // so load-more can be tried again.
                if (this.activity.isFirstLoad) {
                    this.activity.ptrFrame.setVisibility(View.GONE);
                    this.activity.loadingView.setVisibility(View.VISIBLE);
                    this.activity.progressBar.setVisibility(View.GONE);
                    this.activity.tryNetLayout.setVisibility(View.VISIBLE);
                    this.activity.notOtherLayout.setVisibility(View.GONE);
                    this.activity.remindInfoText.setVisibility(View.GONE);
                    this.activity.remindShowLiveText.setVisibility(View.GONE);
                } else {
                    this.activity.loadMoreContainer.loadMoreFinish(false, true);
                }

                // Runs for both branches so the refresh header never stays open after a failure.
                this.activity.ptrFrame.refreshComplete();
        }

    }

    final LMUserFollowActivity activity;
}
