/*
 * Click listener for the crop screen's cancel control. It closes the crop activity without saving,
 * so no cropped file is written and no event is posted.
 */
package com.obsanix.lookme.components.activity.common;

import android.view.View;
import android.view.View.OnClickListener;

class CropCancelClickListener implements OnClickListener {
	/**
	 * 这里的外层对象，实际上就是LMCropImageActivity
	 */
	final LMCropImageActivity activity;

	/**
	 * CropCancelClickListener的构造函数
	 */
	CropCancelClickListener(LMCropImageActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(View v)
	 */
	@Override
	public void onClick(View v) {
		// 点击取消按钮结束该activity页面
		activity.finish();
	}
}
