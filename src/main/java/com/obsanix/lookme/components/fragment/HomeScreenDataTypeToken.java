/*
 * Subclassing TypeToken keeps ReturnCode<LMHomeDataBean> available at runtime, so
 * HomeScreenDataRequestCallback can pass getType() to Gson.
 */
package com.obsanix.lookme.components.fragment;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMHomeDataBean;
import com.obsanix.lookme.model.bean.ReturnCode;

/**
 * 
 * 类描述：首页返回数据的类型
 */
class HomeScreenDataTypeToken extends TypeToken<ReturnCode<LMHomeDataBean>>{
	
	final HomeScreenDataRequestCallback callback;
	
	HomeScreenDataTypeToken(HomeScreenDataRequestCallback callback){
		super();
		this.callback = callback;
	}

}
