/*
 * Subclassing TypeToken keeps the generic type ReturnCode<List<LMSearchUserItemBean>> available at
 * runtime, so CellContactsRequestCallback can pass getType() to Gson.
 */
package com.obsanix.lookme.components.fragment;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMSearchUserItemBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.util.List;

/**
 * 
 * 类描述：对返回的通讯录里的联系人数据进行类型转换的类
 */
class CellContactsTypeToken extends TypeToken<ReturnCode<List<LMSearchUserItemBean>>> {
	
	final CellContactsRequestCallback callback;
	
	CellContactsTypeToken(CellContactsRequestCallback callback){
		super();
		this.callback = callback;
	}

}
