/*
 * Forwards each load-more request from the list to fragment.handler as a message with code 2; this
 * class makes no request and changes no page number itself.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Message;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 
 * 类描述：用来处理加载更多
 */
class SearchListLoadMoreListener implements LoadMoreHandler{
	
	final LMSearchOnLineListFragment fragment;
	
	SearchListLoadMoreListener(LMSearchOnLineListFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(LoadMoreContainer container) {
		Message msgLoadMore = new Message();
		msgLoadMore.what = 2;
		fragment.handler.sendMessage(msgLoadMore);
	}
	
}
