/*
 * Runs the UI steps of the recommended-lives list in LMSearchRecommendLivesFragment, reading and
 * writing the fragment's fields directly. Messages 1 (pull-to-refresh) and 2 (load more) both
 * request fragment.page with a page size of 10 from LookMeApi.getTagRecommendedLives. The request
 * callback answers with 3 on failure, 4 with a non-empty page and 5 with an empty one. Case 4
 * advances fragment.page, so the next request asks for the following page.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import api.LookMeApi;

import com.obsanix.lookme.utils.ToastUtils;

import java.util.ArrayList;

class RecommendLivesHandler extends Handler {
    final LMSearchRecommendLivesFragment fragment;

    RecommendLivesHandler(LMSearchRecommendLivesFragment lmsearchrecommendlivesfragment) {
        fragment = lmsearchrecommendlivesfragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        default:
            break;

        case 1:
        	// The refresh header is closed before the request goes out, and load-more is marked as
        	// having more data for the new first page.
        	fragment.refreshLayout.refreshComplete(); 
            fragment.loadMoreContainer.loadMoreFinish(false, true);
            LookMeApi.getTagRecommendedLives(fragment.requestCallback, fragment.token, fragment.liveSortType, fragment.page, 10);
            break;

        case 2:
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            fragment.loadMoreContainer.loadMoreFinish(false, true);
            LookMeApi.getTagRecommendedLives(fragment.requestCallback, fragment.token, fragment.liveSortType, fragment.page, 10);
            break;

        case 3:
            ToastUtils.show(fragment.activity, (String) msg.obj);
            fragment.loadingView.setVisibility(View.VISIBLE);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.tryNetLayout.setVisibility(View.VISIBLE);
            fragment.refreshLayout.refreshComplete();
            fragment.loadMoreContainer.loadMoreFinish(false, true);
            break;

        case 4:
            fragment.loadingView.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.tryNetLayout.setVisibility(View.GONE);
            ArrayList liveBeans = (ArrayList)msg.obj;
            // A page shorter than the request size of 10 is treated as the last one. For example,
            // 7 items turn load-more off, while 10 items keep it on.
            if(liveBeans.size() < 10) {
            	fragment.refreshLayout.refreshComplete();
                fragment.loadMoreContainer.loadMoreFinish(false, false);
            } else {
            	fragment.refreshLayout.refreshComplete();
                fragment.loadMoreContainer.loadMoreFinish(false, true);
            }
            // A first page without a pending refresh replaces the list. A first page after
            // pull-to-refresh clears the loading flag and replaces the old list. Later pages are
            // appended.
            if(fragment.page == 1 && !fragment.loading) {
                fragment.liveList = (ArrayList)msg.obj;
            } else if(fragment.page == 1 && fragment.loading) {
                fragment.loading = false;
                fragment.liveList.clear();
                fragment.liveList = (ArrayList)msg.obj;
            } else {
                fragment.liveList.addAll((ArrayList)msg.obj);
            }
            fragment.adapter.setLiveList(fragment.liveList);
            // The page advances only after a non-empty page arrives, so a failure or an empty
            // reply retries the same page on the next request.
            fragment.page = 1 + fragment.page;
            break;

        case 5:
            // An empty first page shows the no-content placeholder with a fixed text and hides the
            // live prompt; an empty later page just ends load-more.
            if(fragment.page == 1) {
                fragment.loadingView.setVisibility(View.VISIBLE);
                fragment.progressBar.setVisibility(View.GONE);
                fragment.tryNetLayout.setVisibility(View.GONE);
                fragment.notOtherLayout.setVisibility(View.VISIBLE);
                fragment.remindInfo.setText("\u6682\u65F6\u8FD8\u6CA1\u6709\u63A8\u8350\u76F4\u64AD\u54E6\uFF01");
                fragment.remindShowLive.setVisibility(View.GONE);
            } else {
            	fragment.refreshLayout.refreshComplete();
                fragment.loadMoreContainer.loadMoreFinish(false, false);
            }
            break;
        }
    }
}
