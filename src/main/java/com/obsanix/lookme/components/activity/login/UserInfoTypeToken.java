/*
 * Captures ReturnCode of LMUserInfoBean so FillUserInfoCallback can type its reply; outer is kept
 * but unread.
 */
package com.obsanix.lookme.components.activity.login;

import com.google.gson.reflect.TypeToken;
import com.obsanix.lookme.model.bean.LMUserInfoBean;
import com.obsanix.lookme.model.bean.ReturnCode;

class UserInfoTypeToken extends TypeToken<ReturnCode<LMUserInfoBean>> {
  final FillUserInfoCallback outer;
  UserInfoTypeToken(FillUserInfoCallback a) {
    this.outer = a;
  }
}
