/*
 * Captures the generic type ReturnCode of LMLoginUserBean for Gson; the outer field keeps the
 * creating callback, but nothing here reads it.
 */
package com.obsanix.lookme.components.activity.login;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

//校验手机号用户信息
class CheckCellphoneUserTypeToken extends TypeToken<ReturnCode<LMLoginUserBean>> {

  final CheckCellphoneCallback outer;

  CheckCellphoneUserTypeToken(CheckCellphoneCallback a) {
    this.outer = a;
  }
}
