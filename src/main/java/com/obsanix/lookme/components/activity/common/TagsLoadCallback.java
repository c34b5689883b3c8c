package com.obsanix.lookme.components.activity.common;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMTagsBean.Tags;
import com.obsanix.lookme.model.bean.ReturnCode;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Every outcome except code 400 ends as a handler message: 12 with the tag list, otherwise 11.
 * Code 400 opens login and finishes the screen directly.
 */
class TagsLoadCallback implements RequestHandler {
	/**
	 * 这里的是外层对象，实际上就是LMSelectLabelActivity
	 */
	final LMSelectLabelActivity activity;
	
	/**
	 * 
	 * TagsLoadCallback的构造函数.
	 *
	 * @param activity
	 */
	TagsLoadCallback(LMSelectLabelActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.srain.cube.request.RequestHandler#processOriginData(in.srain.cube.request.JsonData)
	 */
	@Override
	public Object processOriginData(JsonData n) {
		// The argument is returned unchanged.
		return n;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * in.srain.cube.request.RequestHandler#onRequestFail(in.srain.cube.request.FailData)
	 */
	@Override
	public void onRequestFail(FailData errorInfo) {
		// 网络错误
		if (errorInfo != null) {
			// 显示异常信息，进行处理
			Message msg = new Message();
			// This is reached only when the argument is non-null. With null, nothing is posted and
			// the loading view stays up.
			msg.what = 11;
			activity.handler.sendMessage(msg);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.srain.cube.request.RequestHandler#onRequestFinish(Object obj)
	 */
	@Override
	public void onRequestFinish(Object obj) {
		// 解析返回的结果
		Gson gson = new Gson();
		Type type = new TagsTypeToken(this).getType();
		// The TypeToken subclass keeps the generic list type for Gson.
		ReturnCode<ArrayList<Tags>> returnTagsList = gson.fromJson(obj.toString(), type);
		// A missing or empty tag list is treated as failure unless the code is 400, so an empty
		// result shows the retry view.
		if (returnTagsList != null && ("400".equals(returnTagsList.getCode())
				|| returnTagsList.getData() != null && returnTagsList.getData().size() > 0)) {
			if (returnTagsList.getCode().equals("200")) {
				// 显示成功信息
				Message msg = new Message();
				msg.obj = returnTagsList.getData(); // obj是数据
				msg.what = 12;
				activity.handler.sendMessage(msg);
			} else if (returnTagsList.getCode().equals("400")) {
				// token验证失败,进入登录界面
				Intent intent = new Intent(activity,
						LMLoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				// 显示异常信息
				Message msg = new Message();
				msg.what = 11;
				activity.handler.sendMessage(msg);
			}
		} else {
			// 显示异常信息
			Message msg = new Message();
			msg.what = 11;
			activity.handler.sendMessage(msg);
		}
	}
}
