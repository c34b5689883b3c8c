/*
 * Applies the results of LMUserAllLivesActivity's lives requests to its views and list. What 2
 * carries a fetched page of lives, and what 4 signals a failure; both end any pull-to-refresh.
 * isFirstLoad picks between the full-screen overlay and the list. isLoading, set by the refresh
 * and load-more listeners, decides whether old items are dropped. page advances after each
 * non-empty page.
 */
package com.obsanix.lookme.components.activity.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obsanix.lookme.model.bean.LMSearchLiveBean;

import java.util.ArrayList;

class LivesHandler extends Handler {
    final LMUserAllLivesActivity activity;

    LivesHandler(LMUserAllLivesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // The first reply swaps the loading overlay and its notices for the
                // pull-to-refresh list.
                if (activity.isFirstLoad) {
                    activity.ptrFrame.setVisibility(View.VISIBLE);
                    activity.loadingView.setVisibility(View.GONE);
                    activity.progressBar.setVisibility(View.GONE);
                    activity.tryNetLayout.setVisibility(View.GONE);
                    activity.notOtherLayout.setVisibility(View.GONE);
                    activity.remindInfoText.setVisibility(View.GONE);
                    activity.remindShowLiveText.setVisibility(View.GONE);
                }
				/* 下拉刷新时清空旧数据 */
                if (activity.isLoading) {
                    // isLoading is true after a pull-to-refresh, so old items are cleared before
                    // the new page is added; load-more leaves it false, so items are appended.
                    activity.lives.clear();
                    activity.adapter.setItems(activity.lives);
                    activity.adapter.notifyDataSetChanged();
                }
                activity.ptrFrame.refreshComplete();

                // The payload must be an ArrayList or null, and null is handled like an empty
                // page.
                ArrayList<LMSearchLiveBean> newItems = (ArrayList<LMSearchLiveBean>) msg.obj;
                if (newItems != null && newItems.size() > 0) {
                    // A full page of 15 tells load-more that more may follow: 15 items keep it
                    // open, and 7 items close it.
                    if (newItems.size() == 15) {
                        activity.loadMoreContainer.loadMoreFinish(false, true);
                    } else {
                        activity.loadMoreContainer.loadMoreFinish(false, false);
                    }
                    activity.lives.addAll(newItems);
                    activity.adapter.setItems(activity.lives);
                    activity.adapter.notifyDataSetChanged();

                    // page is not advanced on a failure or an empty result.
                    activity.page++;
                    activity.isFirstLoad = false;
                } else {
                    // An empty first result shows the no-lives notice; an empty later page ends
                    // load-more.
                    activity.loadMoreContainer.loadMoreFinish(false, false);
                    if (activity.isFirstLoad) {
                        activity.ptrFrame.setVisibility(View.GONE);
                        activity.loadingView.setVisibility(View.VISIBLE);
                        activity.progressBar.setVisibility(View.GONE);
                        activity.tryNetLayout.setVisibility(View.GONE);
                        activity.notOtherLayout.setVisibility(View.VISIBLE);
                        activity.remindInfoText.setVisibility(View.VISIBLE);
                        activity.remindInfoText.setText("还没有发布过直播");
                        activity.remindShowLiveText.setVisibility(View.GONE);
                    }
                }

                break;
            case 4:
                // Only a failed first load shows the retry overlay; later failures end the
                // refresh and reopen load-more.
                if (activity.isFirstLoad) {
                    activity.ptrFrame.setVisibility(View.GONE);
                    activity.loadingView.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.GONE);
                    activity.tryNetLayout.setVisibility(View.VISIBLE);
                    activity.notOtherLayout.setVisibility(View.GONE);
                    activity.remindInfoText.setVisibility(View.GONE);
                    activity.remindShowLiveText.setVisibility(View.GONE);
                } else {
                    activity.loadMoreContainer.loadMoreFinish(false, true);
                }
                activity.ptrFrame.refreshComplete();
                break;
        }
    }
}
