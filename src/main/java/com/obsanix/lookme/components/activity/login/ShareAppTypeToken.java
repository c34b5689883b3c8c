/*
 * Captures ReturnCode of LMShareAppBean so the agreement reply is typed for Gson; outer is stored
 * but unread.
 */
package com.obsanix.lookme.components.activity.login;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMShareAppBean;
import com.obsanix.lookme.model.bean.ReturnCode;

//获取用户协议
class ShareAppTypeToken extends TypeToken<ReturnCode<LMShareAppBean>> {

  final SetPasswordAgreementCallback outer;

  ShareAppTypeToken(SetPasswordAgreementCallback a) {
    this.outer = a;
  }
}
