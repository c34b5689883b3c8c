/*
 * Subclassing TypeToken records ReturnCode<LMFeedbackBean> with its generic argument, so Gson can
 * parse feedback replies into the right bean type.
 */
package com.obsanix.lookme.components.activity.setting;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMFeedbackBean;
import com.obsanix.lookme.model.bean.ReturnCode;

/**
 * <pre>
 * 文件描述 	: 反馈
 * </pre>
 */
class FeedbackTypeToken extends TypeToken<ReturnCode<LMFeedbackBean>> {

    final FeedbackCallback outer;

    FeedbackTypeToken(FeedbackCallback outer) {
        this.outer = outer;
    }
}
