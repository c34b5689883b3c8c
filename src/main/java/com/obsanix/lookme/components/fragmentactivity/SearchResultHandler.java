/*
 * Applies search replies posted to the search activity: code 1 is a failure, code 2 a page of
 * users, and code 3 an empty reply. It reads and updates pageIndex, loadingMore and results, which
 * the request-sending listeners also touch.
 */
package com.obsanix.lookme.components.fragmentactivity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obsanix.lookme.model.bean.LMSearchUserItemBean;
import com.obsanix.lookme.utils.ToastUtils;

import java.util.List;

class SearchResultHandler extends Handler {
    final LMSearchTwoLevelFragmentActivity activity;
    SearchResultHandler(LMSearchTwoLevelFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be a String for code 1.
                ToastUtils.show(activity, (String) msg.obj);
                activity.loadingLayout.setVisibility(View.VISIBLE);
                activity.tryNetLayout.setVisibility(View.VISIBLE);
                activity.afterSearchPart.setVisibility(View.GONE);
                break;

            case 2:
                List<LMSearchUserItemBean> beanList = (List<LMSearchUserItemBean>) msg.obj;
                activity.loadingLayout.setVisibility(View.GONE);
                activity.afterSearchPart.setVisibility(View.VISIBLE);
                activity.resultListView.setVisibility(View.VISIBLE);
                activity.noInfoText.setVisibility(View.GONE);
                // A page of fewer than 10 rows tells the load-more container there are no more
                // pages. For example, 7 rows gives loadMoreFinish(false, false), while 10 rows
                // gives (false, true).
                if (beanList.size() < 10) {
                    activity.refreshLayout.refreshComplete();
                    activity.loadMoreContainer.loadMoreFinish(false, false);
                } else {
                    activity.refreshLayout.refreshComplete();
                    activity.loadMoreContainer.loadMoreFinish(false, true);
                }
                // The first page of a new search replaces results. The first page after a refresh
                // also resets loadingMore and empties the previous list, which the adapter was
                // given earlier. Any later page is appended.
                if (activity.pageIndex == 1 && !activity.loadingMore) {
                    activity.results = beanList;
                } else if (activity.pageIndex == 1 && activity.loadingMore) {
                    activity.loadingMore = false;
                    activity.results.clear();
                    activity.results = beanList;
                } else {
                    activity.results.addAll(beanList);
                }
                activity.resultAdapter.setUsers(activity.results);
                activity.resultAdapter.notifyDataSetChanged();
                // Advances after every shown page; for example, showing page 1 sets pageIndex to 2
                // for the next load-more.
                activity.pageIndex++;
                break;

            case 3:
                // On page 1 nothing was found, so the no-info text replaces the list; on a later
                // page the refresh and load-more indicators are stopped with no more pages.
                if (activity.pageIndex == 1) {
                    activity.loadingLayout.setVisibility(View.GONE);
                    activity.resultListView.setVisibility(View.GONE);
                    activity.afterSearchPart.setVisibility(View.GONE);
                    activity.noInfoText.setVisibility(View.VISIBLE);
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
