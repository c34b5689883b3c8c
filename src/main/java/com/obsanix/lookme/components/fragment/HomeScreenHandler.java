/*
 * Handles the home fragment's load results, codes 11 and 12 from HomeScreenDataRequestCallback.
 * Both codes end any pull refresh. The showLoadingOnRefresh flag decides whether the full-screen
 * loading and retry layouts are switched as well.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obsanix.lookme.model.bean.LMHomeDataBean;

/**
 * 
 * 类描述：用来重新获取数据之后的处理机制
 
 */
class HomeScreenHandler extends Handler{
	final LMHomeScreenFragment fragment;
	
	/**
	 * 构造方法
	 */
	HomeScreenHandler( LMHomeScreenFragment fragment ){
		super();
		this.fragment = fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
			fragment.ptrFrame.refreshComplete();
			if(fragment.showLoadingOnRefresh){
				fragment.ptrFrame.setVisibility(View.GONE);
				fragment.loadingView.setVisibility(View.VISIBLE);
				fragment.progressBar.setVisibility(View.GONE);
				fragment.tryNetLayout.setVisibility(View.VISIBLE);
			}
			break;

		case 12:
			fragment.ptrFrame.refreshComplete();
			if(fragment.showLoadingOnRefresh){
				// The flag is cleared on the first success, so later failures only end the refresh
				// and keep the list on screen instead of swapping to the retry layout.
				fragment.showLoadingOnRefresh = false;
				fragment.ptrFrame.setVisibility(View.VISIBLE);
				fragment.loadingView.setVisibility(View.GONE);
				fragment.progressBar.setVisibility(View.VISIBLE);
				fragment.tryNetLayout.setVisibility(View.GONE);
			}
			LMHomeDataBean homeData = (LMHomeDataBean) msg.obj;
			fragment.bindHomeData(homeData);
			break;
		
		default:
			break;
		}
	}
}
