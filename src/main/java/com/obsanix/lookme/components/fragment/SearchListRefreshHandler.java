/*
 * Starts a search-list refresh when fragment.listView can be pulled down. It posts code 1 to
 * fragment.handler and resets paging to page 1 with more pages expected.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Message;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 
 * 类描述：用来处理刷新
 */
class SearchListRefreshHandler implements PtrHandler{
	
	final LMSearchOnLineListFragment fragment;
	
	SearchListRefreshHandler(LMSearchOnLineListFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		Message msgFinish = new Message();
		msgFinish.what = 1;
		fragment.handler.sendMessage(msgFinish);
		// sendMessage only queues the message, so a handler running on this same thread reads
		// hasMore as true and pageNumber as 1, even though they are set after the send.
		fragment.hasMore = true;
		fragment.pageNumber = 1;
	}
	
}
