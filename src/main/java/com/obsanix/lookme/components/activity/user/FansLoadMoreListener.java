/*
 * Asks the fans activity for the next page when the list reaches its end.
 */
package com.obsanix.lookme.components.activity.user;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class FansLoadMoreListener implements LoadMoreHandler {
    FansLoadMoreListener(LMUserFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // Clearing isLoading makes FansMessageHandler append the reply instead of replacing the
        // list.
        this.activity.isLoading = false;
        this.activity.loadFans();
    }

    final LMUserFansActivity activity;
}
