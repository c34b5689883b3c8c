/*
 * Updates the message fragment by code. Code 1 ends refresh and load-more and redraws the list,
 * and code 2 reveals the list and attaches the adapter. Code 3 shows a String as a toast. Code 4
 * turns a list of LMMessageUnreadNumberBean into per-type count maps and passes them, with the
 * read states, to the adapter.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obsanix.lookme.model.bean.LMMessageUnreadNumberBean;
import com.obsanix.lookme.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MessageHandler extends Handler{
	
	final LMMessageFragment fragment;
	
	MessageHandler(LMMessageFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.ptrFrame.refreshComplete();
			fragment.loadMoreContainer.loadMoreFinish(false, true);
			fragment.adapter.notifyDataSetChanged();
			break;
		case 2:
			fragment.loadingView.setVisibility(View.GONE);
			fragment.ptrFrame.setVisibility(View.VISIBLE);
			fragment.listView.setAdapter(fragment.adapter);
			fragment.loadMoreContainer.loadMoreFinish(false, true);
			break;
		case 3:
			ToastUtils.show(fragment.activity, (String) msg.obj);
			break;
		case 4:
			// A new list is built on each message, so counts from an earlier message never pile
			// up.
			fragment.unreadMaps = new ArrayList<Map<String,Integer>>();
			fragment.unreadCounts = (List<LMMessageUnreadNumberBean>)msg.obj;
			for (int i = 0; i < fragment.unreadCounts.size(); i++) {
				LMMessageUnreadNumberBean bean = fragment.unreadCounts.get(i);
				Map<String,Integer> itemMap = new HashMap<String,Integer>();
				// Each map holds two keys; for example, a bean with type 3 and message_count 5
				// becomes {type=3, count=5}.
				itemMap.put("type", bean.getType());
				itemMap.put("count", bean.getMessage_count());
				fragment.unreadMaps.add(itemMap);
			}
			//将从系统中获取的map返回到adpter中去
			fragment.adapter.setReadStates(fragment.readStates);
			fragment.adapter.setUnreadCounts(fragment.unreadMaps);
			break;
		default:
			break;
		}
	}
	
	

}
