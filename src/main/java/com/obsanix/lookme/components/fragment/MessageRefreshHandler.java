/*
 * Starts a message-page refresh when fragment.listView can be pulled down. It requests unread
 * counts through LookMeApi, resets the read states, then posts code 1 to the handler.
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
 * 类描述：消息页的下拉刷新处理
 */
class MessageRefreshHandler implements PtrHandler{
	
	final LMMessageFragment fragment;
	
	MessageRefreshHandler(LMMessageFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		LookMeApi.getUnreadMessageNumber(fragment.requestCallback, fragment.token);
		fragment.initReadStates();
		Message msg = new Message();
		msg.what = 1;
		// Code 1 is sent right away, before the unread-count reply arrives, so the refresh
		// indicator ends without waiting for the network.
		fragment.handler.sendMessage(msg);
	}
}
