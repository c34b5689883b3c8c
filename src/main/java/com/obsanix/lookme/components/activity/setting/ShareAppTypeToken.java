/*
 * Subclassing TypeToken records ReturnCode<LMShareAppBean> with its generic argument, so Gson can
 * parse share-app replies into the bean type.
 */
package com.obsanix.lookme.components.activity.setting;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMShareAppBean;
import com.obsanix.lookme.model.bean.ReturnCode;

/**
 * <pre>
 * 文件描述 	: 分享app类型
 * </pre>
 */
class ShareAppTypeToken extends TypeToken<ReturnCode<LMShareAppBean>> {

    final ShareAppCallback outer;

    ShareAppTypeToken(ShareAppCallback outer) {
        this.outer = outer;
    }
}
