/*
 * Subclassing TypeToken records the full generic type ReturnCode<LMMessageBean>, so Gson can build
 * message-list replies with their element types intact.
 */
package com.obsanix.lookme.components.activity.message;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMMessageBean;
import com.obsanix.lookme.model.bean.ReturnCode;

/**
 * <pre>
 * 文件描述 	: 获取消息
 * </pre>
 */
class MessageListTypeToken extends TypeToken<ReturnCode<LMMessageBean>> {

    final MessageListCallback outer;

    MessageListTypeToken(MessageListCallback outer) {
        this.outer = outer;
    }
}
