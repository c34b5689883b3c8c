/*
 * Load-more callback for the hot-tag list. Its body issues no request, because the whole tag list
 * arrives from the first load or a pull-to-refresh.
 */
package com.obsanix.lookme.components.activity.discover;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class HotTopicLoadMoreHandler implements LoadMoreHandler {

    final LMHotToplicListActivity activity;

    HotTopicLoadMoreHandler(LMHotToplicListActivity act) {
        activity = act;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
    }
}
