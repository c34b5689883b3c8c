/*
 * When the load-more container asks for more rows, requests the next page of user search for the
 * activity's current keyword and token, with the reply going to the shared requestCallback.
 */
package com.obsanix.lookme.components.fragmentactivity;

import api.LookMeApi;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class SearchLoadMoreListener implements LoadMoreHandler {
    final LMSearchTwoLevelFragmentActivity activity;

    SearchLoadMoreListener(LMSearchTwoLevelFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // pageIndex is not changed here; SearchResultHandler increments it after each page it
        // shows.
        LookMeApi.searchUsers(activity.requestCallback, activity.searchKeyword, null, activity.pageIndex, activity.token);
    }
}
