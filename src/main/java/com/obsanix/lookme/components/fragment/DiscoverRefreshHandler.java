/*
 * Connects the discover grid to pull-to-refresh. A refresh is allowed only when the grid can be
 * pulled down. Starting one posts code 1 to the fragment's handler and requests the home tags
 * again through LookMeApi.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Message;
import android.view.View;

import api.LookMeApi;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 
 * 类描述：发现页的下拉刷新处理
 */
class DiscoverRefreshHandler implements PtrHandler{
	
	final LMDiscoverFragment fragment;
	
	DiscoverRefreshHandler(LMDiscoverFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Checks fragment.gridView rather than the content view passed in by the frame.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.gridView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		Message msgFinish = new Message();
		msgFinish.what = 1;
		fragment.handler.sendMessage(msgFinish);
		LookMeApi.getTagsHome(fragment.requestCallback, fragment.token);
	}

}
