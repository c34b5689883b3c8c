/*
 * Captures ReturnCode of LMLoginUserBean so LoginRequestCallback can type its reply; outer is
 * stored but not read here.
 */
package com.obsanix.lookme.components.activity.login;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

//获取登录用户信息
class LoginUserTypeToken extends TypeToken<ReturnCode<LMLoginUserBean>> {

  final LoginRequestCallback outer;

  LoginUserTypeToken(LoginRequestCallback a) {
    this.outer = a;
  }
}
