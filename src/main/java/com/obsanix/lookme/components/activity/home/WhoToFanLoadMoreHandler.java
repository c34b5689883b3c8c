/*
 * Load-more trigger: clears isRefreshing so the next page is appended, then requests pageNum,
 * which the handler advanced after the last non-empty page.
 */
package com.obsanix.lookme.components.activity.home;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class WhoToFanLoadMoreHandler implements LoadMoreHandler {
	final LMWhoToFanActivity activity;

	WhoToFanLoadMoreHandler(LMWhoToFanActivity lmWhoToFanActivity) {
		activity = lmWhoToFanActivity;
	}

	// 加载
	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		activity.isRefreshing = false;
		activity.loadData();
	}
}
