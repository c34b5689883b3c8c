/*
 * Captures ReturnCode of LMLoginUserBean so Gson can type the confirm-password reply; the outer
 * field is kept but not read here.
 */
package com.obsanix.lookme.components.activity.login;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

//确认密码--获取用户信息
class ConfirmPasswordUserTypeToken extends TypeToken<ReturnCode<LMLoginUserBean>> {
  final ConfirmPasswordCallback outer;
  ConfirmPasswordUserTypeToken(ConfirmPasswordCallback a) {
    this.outer = a;
  }
}
