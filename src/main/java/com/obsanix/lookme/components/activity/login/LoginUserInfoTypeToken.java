/*
 * Captures ReturnCode of LMLoginUserBean for Gson; the outer field holds a SetPasswordCallback but
 * is not read here.
 */
package com.obsanix.lookme.components.activity.login;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

//获取用户信息
class LoginUserInfoTypeToken extends TypeToken<ReturnCode<LMLoginUserBean>> {

  final SetPasswordCallback outer;

  LoginUserInfoTypeToken(SetPasswordCallback a) {
    this.outer = a;
  }
}
