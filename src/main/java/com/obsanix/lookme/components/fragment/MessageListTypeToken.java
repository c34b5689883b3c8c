/*
 * Subclassing TypeToken keeps ReturnCode<ArrayList<LMMessageUnreadNumberBean>> available at
 * runtime, so Gson can parse the unread-count reply into a typed list; it stores the
 * MessageListRequestCallback passed in.
 */
package com.obsanix.lookme.components.fragment;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMMessageUnreadNumberBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.util.ArrayList;

/**
 * 
 * 类描述：未读消息数返回数据的类型
 */
class MessageListTypeToken extends TypeToken<ReturnCode<ArrayList<LMMessageUnreadNumberBean>>>{
	
	final MessageListRequestCallback callback;
	
	MessageListTypeToken(MessageListRequestCallback callback){
		super();
		this.callback = callback;
	}
	
}
