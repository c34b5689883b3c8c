/*
 * Click listener for the crop screen's save control. Each click starts a new thread running a save
 * task, so the bitmap write stays off the calling thread and every click starts its own save.
 */
package com.obsanix.lookme.components.activity.common;

import android.view.View;
import android.view.View.OnClickListener;

class CropSaveClickListener implements OnClickListener {
	/**
	 * 这里的外层对象，实际上就是LMCropImageActivity
	 */
	final LMCropImageActivity activity;

	/**
	 * CropSaveClickListener的构造函数
	 */
	CropSaveClickListener(LMCropImageActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(View v)
	 */
	@Override
	public void onClick(View v) {
		// 开启线程进行保存图片的操作
		new Thread(new CropSaveTask(this)).start();
	}
}
