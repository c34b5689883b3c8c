/*
 * Handler for the tag screen that turns message codes from the callbacks into screen changes. Code
 * 1 shows msg.obj as a short toast, 11 shows the retry view, and 12 hands the tag list to the flow
 * layout and reveals it.
 */
package com.obsanix.lookme.components.activity.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obsanix.lookme.model.bean.LMTagsBean.Tags;

import java.util.ArrayList;

class SelectLabelHandler extends Handler {
	/**
	 * 外层的对象
	 */
	final LMSelectLabelActivity activity;

	/**
	 * 
	 * SelectLabelHandler的构造函数.
	 *
	 * @param activity
	 */
	SelectLabelHandler(LMSelectLabelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Appending an empty string makes a null obj display as the text null.
			Toast.makeText(activity, msg.obj + "", Toast.LENGTH_SHORT).show();
			break;
		case 11:
			// 显示网络错误信息，进行处理
			activity.rootView.setVisibility(View.GONE);
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.progressBar.setVisibility(View.GONE);
			activity.tryNetView.setVisibility(View.VISIBLE);
			break;
		case 12:
			// 请求成功获取标签，在流布局中进行展示
			ArrayList<Tags> tagList = (ArrayList<Tags>) msg.obj;
			activity.showTags(tagList);
			activity.rootView.setVisibility(View.VISIBLE);
			activity.loadingView.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.tryNetView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
