/*
 * Handler that, on message 1, has the album activity gather its per-folder albums into one item
 * list and then switches the screen between the grid and the empty state. It reads and writes the
 * activity's fields directly, so those views and the adapter must exist before the message
 * arrives. Any other code is ignored.
 */
package com.obsanix.lookme.components.activity.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AlbumSelectHandler extends Handler {
	/**这里的外层对象，实际上就是LMSelectAlbumActivity*/
	final LMSelectAlbumActivity activity;
	/**
	 * AlbumSelectHandler的构造函数
	 * @param activity
	 */
	AlbumSelectHandler(LMSelectAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 处理加载相册的逻辑
		case 1:
			// 收集所有的item封装成一个数据集合,用来gridview展示
			activity.collectAlbumItems(activity.albumsByFolder);
			// With at least one item, the loading overlay is hidden and the grid gets the new
			// list. With zero items, the overlay and the empty view show and the grid is hidden.
			if (activity.albumItems.size() > 0) { // 获取的相册图片个数大于0
				activity.loadingView.setVisibility(View.GONE);
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.GONE);
				activity.albumGrid.setVisibility(View.VISIBLE);
				// gridview相册展示数据源，刷新相册展示
				activity.adapter.setItems(activity.albumItems);
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.loadingView.setVisibility(View.VISIBLE);
				activity.progressBar.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.albumGrid.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
