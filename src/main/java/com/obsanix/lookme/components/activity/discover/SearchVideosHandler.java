/*
 * Applies SearchVideosRequestCallback's messages to LMSearchVideosByTagActivity, on the thread
 * that built the activity. Code 3 shows the error and the retry view, 4 adds a page of videos, and
 * 5 handles an empty reply. It reads and updates the activity's page and refreshing fields, which
 * decide whether a page replaces or extends the list and which page load-more asks for next.
 */
package com.obsanix.lookme.components.activity.discover;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obsanix.lookme.model.bean.LMSearRecommentLiveBean;
import com.obsanix.lookme.utils.ToastUtils;

import java.util.ArrayList;

class SearchVideosHandler extends Handler {

    final LMSearchVideosByTagActivity activity;

    SearchVideosHandler(LMSearchVideosByTagActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:// 请求失败
                ToastUtils.show(activity, (String) msg.obj);
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.loadingGif.setVisibility(View.GONE);
                activity.tryNetView.setVisibility(View.VISIBLE);
                activity.refreshLayout.refreshComplete();
                activity.loadMoreContainer.loadMoreFinish(false, true);
                break;
            case 4:// 有数据
                activity.loadingView.setVisibility(View.GONE);
                activity.loadingGif.setVisibility(View.GONE);
                activity.tryNetView.setVisibility(View.GONE);
                // First load: there is no earlier list, so this page becomes the list.
                if (activity.page == 1 && !activity.refreshing) {
                    activity.videos = (ArrayList<LMSearRecommentLiveBean>) msg.obj;
                } else if (activity.refreshing && activity.page == 1) {
                    activity.refreshing = false;
                    if (activity.videos != null) {
                        activity.videos.clear();
                    }
                    activity.videos = (ArrayList<LMSearRecommentLiveBean>) msg.obj;
                } else {
                    // page is above 1 only after an earlier data message has set videos, so the
                    // list exists here. Gson builds List values as ArrayList, which keeps these
                    // casts valid.
                    activity.videos.addAll((ArrayList<LMSearRecommentLiveBean>) msg.obj);
                }
                // A page shorter than 10 items is taken as the last one, so load-more is switched
                // off. Example: page 2 with 4 items ends paging, while a page with 10 items keeps
                // it on.
                if (((ArrayList<LMSearRecommentLiveBean>) msg.obj).size() < 10) {
                    activity.refreshLayout.refreshComplete();
                    activity.loadMoreContainer.loadMoreFinish(false, false);
                } else {
                    activity.refreshLayout.refreshComplete();
                    activity.loadMoreContainer.loadMoreFinish(false, true);
                }
                // page advances after every data message, so load-more asks for the next page.
                // After a first page of 10 items, page is 2.
                activity.page++;

                activity.adapter.setLiveList(activity.videos);
                break;
            case 5:// 没有数据
                if (activity.page == 1) {
                    activity.loadingView.setVisibility(View.VISIBLE);
                    activity.loadingGif.setVisibility(View.GONE);
                    activity.tryNetView.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.remindInfoView.setText("暂时还没有推荐直播哦！");
                    activity.remindLiveView.setVisibility(View.GONE);
                    activity.refreshing = false;
                    activity.refreshLayout.refreshComplete();
                } else {
                    activity.refreshLayout.refreshComplete();
                    activity.loadMoreContainer.loadMoreFinish(false, false);
                }
                break;

            default:
                break;
        }
    }
}
