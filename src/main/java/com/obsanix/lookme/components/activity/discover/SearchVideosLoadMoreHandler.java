/*
 * Load-more callback for the tag video list. It requests the activity's current page, which
 * SearchVideosHandler has already moved past the last loaded one, so each scroll to the end
 * fetches the following page.
 */
package com.obsanix.lookme.components.activity.discover;

import api.LookMeApi;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class SearchVideosLoadMoreHandler implements LoadMoreHandler {

    final LMSearchVideosByTagActivity activity;

    SearchVideosLoadMoreHandler(LMSearchVideosByTagActivity searchVideos) {
        super();
        this.activity = searchVideos;
    }

    @Override
    public void onLoadMore(LoadMoreContainer frame) {
        LookMeApi.getTagLives(activity.requestCallback, activity.tagId,
                activity.page, activity.token);
    }
}
