/*
 * Loads the next page of followed users when the list reaches its end.
 */
package com.obsanix.lookme.components.activity.user;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class FollowLoadMoreListener implements LoadMoreHandler {
    FollowLoadMoreListener(LMUserFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // isLoading is set false so FollowMessageHandler appends the page instead of replacing the
        // list.
        this.activity.isLoading = false;
        this.activity.loadFollows();
    }

    final LMUserFollowActivity activity;
}
