/*
 * Updates the online-list fragment's views from messages posted to this handler, with the case
 * chosen by msg.what. Codes 1 and 2 end a refresh or reveal the list, then request a page of ten
 * with the fragment's token, sortId and pageNumber. Code 3 shows an error toast and the retry
 * layout, code 4 shows a returned page, and code 5 handles an empty page.
 * SearchListRequestCallback posts codes 3 to 5 to fragment.handler. Every case reads and writes
 * the fragment's fields directly, so pageNumber, hasMore and liveList are shared state.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import api.LookMeApi;
import com.obsanix.lookme.utils.ToastUtils;

import java.util.ArrayList;

class SearchListHandler extends Handler {
    /**
     * Fragment whose views and paging fields every case reads and writes.
     */
    final LMSearchOnLineListFragment  fragment;

    SearchListHandler(LMSearchOnLineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.fragment.ptrFrame.refreshComplete();
                this.fragment.loadMoreContainer.loadMoreFinish(false, true);
                LookMeApi.getTagOnlineLives(this.fragment.requestCallback, this.fragment.token, this.fragment.sortId, this.fragment.pageNumber, 10);
                break;
            case 2:
                this.fragment.ptrFrame.setVisibility(View.VISIBLE);
                this.fragment.loadMoreContainer.loadMoreFinish(false, true);
                LookMeApi.getTagOnlineLives(this.fragment.requestCallback, this.fragment.token, this.fragment.sortId, this.fragment.pageNumber, 10);
                break;
            case 3:
                ToastUtils.show(this.fragment.activity, (String) msg.obj);
                this.fragment.loadingView.setVisibility(View.VISIBLE);
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.tryNetLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                this.fragment.loadingView.setVisibility(View.GONE);
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.tryNetLayout.setVisibility(View.GONE);
                // A page shorter than the requested ten tells the load-more container that nothing
                // is left. For example, 7 items turn further loading off and 10 keep it on.
                // msg.obj must be an ArrayList, or this cast throws.
                if (((ArrayList) msg.obj).size() < 10) {
                    this.fragment.ptrFrame.setVisibility(View.VISIBLE);
                    this.fragment.loadMoreContainer.loadMoreFinish(false, false);
                } else {
                    this.fragment.ptrFrame.setVisibility(View.VISIBLE);
                    this.fragment.loadMoreContainer.loadMoreFinish(false, true);
                }
                // Page 1 with hasMore false replaces liveList. Any page after 1 is appended. Page
                // 1 with hasMore true clears the old list, takes the new one and resets hasMore.
                if (this.fragment.pageNumber == 1 && !this.fragment.hasMore) {
                    this.fragment.liveList = (ArrayList) msg.obj;
                } else if (this.fragment.pageNumber != 1 || !this.fragment.hasMore) {
                    this.fragment.liveList.addAll((ArrayList) msg.obj);
                } else {
                    this.fragment.hasMore = false;
                    this.fragment.liveList.clear();
                    this.fragment.liveList = (ArrayList) msg.obj;
                }
                this.fragment.adapter.setLiveList(this.fragment.liveList);
                // Advances only after a non-empty page, so the next request asks for the following
                // page, for example page 2 after page 1.
                this.fragment.pageNumber++;
                break;
            case 5:
                // An empty page after page 1 only ends load-more. On page 1 the no-content layout
                // is shown with its reminder text instead.
                if (this.fragment.pageNumber != 1) {
                    this.fragment.ptrFrame.setVisibility(View.VISIBLE);
                    this.fragment.loadMoreContainer.loadMoreFinish(false, false);
                    break;
                } else {
                    this.fragment.loadingView.setVisibility(View.VISIBLE);
                    this.fragment.progressBar.setVisibility(View.GONE);
                    this.fragment.tryNetLayout.setVisibility(View.GONE);
                    this.fragment.notOtherLayout.setVisibility(View.VISIBLE);
                    this.fragment.remindInfo.setText("暂时还没有推荐直播哦！");
                    this.fragment.remindShowLive.setVisibility(View.GONE);
                    break;
                }
        }
    }
}
