/*
 * Applies discover-page changes for codes sent by DiscoverRefreshHandler and
 * DiscoverSearchRequestCallback. Code 1 ends the pull refresh and code 3 shows the retry layout.
 * Code 4 stores the returned LMSearchBean, fills the tag lists from it, rebuilds the grid and
 * shows the refresh layout.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obsanix.lookme.model.bean.LMSearchBean;

/**
 * 
 * 类描述：用来对数据进行处理的消息处理机制类
 */
class DiscoverMessageHandler extends Handler {
	
	final LMDiscoverFragment fragment;
	
	DiscoverMessageHandler(LMDiscoverFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.refreshLayout.refreshComplete();
			fragment.loadMoreContainer.loadMoreFinish(false, true);
			break;
		case 2:
			fragment.refreshLayout.setVisibility(View.VISIBLE);
			fragment.loadMoreContainer.loadMoreFinish(false, true);
			break;
		case 3:
			fragment.loadingView.setVisibility(View.VISIBLE);
			fragment.progressBar.setVisibility(View.GONE);
			fragment.tryNetLayout.setVisibility(View.VISIBLE);
			break;
		case 4:
			fragment.searchBean = (LMSearchBean)msg.obj;
			fragment.tagList = fragment.searchBean.getDefaultList();
			// tagList and hotTagList are both filled from getDefaultList().
			fragment.hotTagList = fragment.searchBean.getDefaultList();
			fragment.liveSortList = fragment.searchBean.getDefaultListWithLive();
			fragment.initGridView(fragment.rootView);
			fragment.gridAdapter.setTags(fragment.tagList);
			fragment.loadingView.setVisibility(View.GONE);
			fragment.refreshLayout.setVisibility(View.VISIBLE);
			// hasMore is false after a successful load here, while codes 1 and 2 pass true.
			fragment.loadMoreContainer.loadMoreFinish(false, false);
			break;

		default:
			break;
		}
	}
}
