/*
 * Connects the home list to pull-to-refresh. A refresh is allowed when fragment.listView can be
 * pulled down, and starting one calls fragment.loadHomeData(). HomeScreenHandler calls
 * refreshComplete when code 11 or 12 arrives.
 */
package com.obsanix.lookme.components.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 
 * 类描述：首页的下拉刷新处理
 */
class HomeScreenRefreshHandler implements PtrHandler{
	
	final LMHomeScreenFragment fragment;
	
	/**
	 * 构造方法
	 */
	HomeScreenRefreshHandler( LMHomeScreenFragment fragment ) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		fragment.loadHomeData();
	}

}
