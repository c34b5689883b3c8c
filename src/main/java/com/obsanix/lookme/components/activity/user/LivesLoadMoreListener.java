/*
 * Acts as the load-more hook for LMUserAllLivesActivity: clears isLoading so LivesHandler appends
 * the next page rather than clearing the list, then calls loadLives with page left unchanged.
 */
package com.obsanix.lookme.components.activity.user;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class LivesLoadMoreListener implements LoadMoreHandler {
    final LMUserAllLivesActivity activity;

    LivesLoadMoreListener(LMUserAllLivesActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.isLoading = false;
        activity.loadLives();
    }
}
