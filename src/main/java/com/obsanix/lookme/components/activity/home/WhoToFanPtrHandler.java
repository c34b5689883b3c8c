/*
 * Pull-to-refresh hooks for the user list. A refresh is allowed only when the activity's list view
 * can be pulled down, and the content view passed in is not used. Starting one resets to page 1
 * and sets isRefreshing, so the next successful page replaces the list.
 */
package com.obsanix.lookme.components.activity.home;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class WhoToFanPtrHandler implements PtrHandler {
	final LMWhoToFanActivity activity;

	WhoToFanPtrHandler(LMWhoToFanActivity lmWhoToFanActivity) {
		activity = lmWhoToFanActivity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
	}

	// 下拉刷新
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		activity.pageNum = 1;
		activity.isRefreshing = true;
		activity.loadData();
	}
}
