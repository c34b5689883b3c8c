/*
 * Answers each load-more request by posting code 1 to fragment.handler without making any network
 * request; in MessageHandler, code 1 ends refresh and load-more and redraws the list.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Message;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class MessageLoadMoreListener implements LoadMoreHandler{
	
	final LMMessageFragment fragment;
	
	MessageLoadMoreListener(LMMessageFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(LoadMoreContainer container) {
		Message msg = new Message();
		msg.what = 1;
		fragment.handler.sendMessage(msg);
	}
}
