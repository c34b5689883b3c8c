/*
 * Requests the hot-week users list again whenever the load-more container asks for more. The
 * result goes through the fragment's shared request callback to its handler.
 */
package com.obsanix.lookme.components.fragment;

import api.LookMeApi;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class TrendsLoadMoreListener implements LoadMoreHandler {

    final LMTrendsOfWeekFragment owner;

    TrendsLoadMoreListener(LMTrendsOfWeekFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        LookMeApi.getHotWeekUsers(owner.requestCallback, owner.token);
    }
}
