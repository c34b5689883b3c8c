/*
 * Subclassing TypeToken keeps ReturnCode<LMSearchBean> available at runtime, so
 * DiscoverSearchRequestCallback can pass getType() to Gson.
 */
package com.obsanix.lookme.components.fragment;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMSearchBean;
import com.obsanix.lookme.model.bean.ReturnCode;

/**
 * 
 * 类描述：自动转换搜索得到数据的类
 */
class DiscoverSearchTypeToken extends TypeToken<ReturnCode<LMSearchBean>> {
	final DiscoverSearchRequestCallback callback;
	
	DiscoverSearchTypeToken(DiscoverSearchRequestCallback callback){
		super();
		this.callback = callback;
	}
	
}
