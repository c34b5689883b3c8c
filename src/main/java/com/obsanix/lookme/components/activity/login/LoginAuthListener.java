/*
 * First step of social login. When the sharing SDK reports authorization complete, it shows
 * loading, keeps the uid and maps the platform to "wechat", "qq" or "sina". It then asks for the
 * platform profile through PlatformInfoAuthListener. That listener overwrites the fields held here
 * and sends them to the server.
 */
package com.obsanix.lookme.components.activity.login;

import android.widget.Toast;

import com.obsanix.lookme.application.LMApplication;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

class LoginAuthListener implements UMAuthListener {

  final LMLoginActivity activity;
  /**
   * Platform, nickname, gender, avatar and user id are shared with PlatformInfoAuthListener, which
   * fills them before the verifySocialUser call; the constructor defaults are empty strings and
   * gender "0".
   */
  String platform;
  String nickname;
  String gender;
  String avatarUrl;
  String userId;

  LoginAuthListener(LMLoginActivity a) {
    this.activity = a;
    avatarUrl = "";
    nickname = "";
    gender = "0";
  }

  @Override
  public void onComplete(SHARE_MEDIA platformType, int action, Map<String, String> data) {
    activity.showLoading();
    userId = data.get("uid");
    // Any other platform leaves platform unchanged, which is null on a first call.
    if (platformType == SHARE_MEDIA.WEIXIN) {
      platform = "wechat";
    } else if (platformType == SHARE_MEDIA.QQ) {
      platform = "qq";
    } else if (platformType == SHARE_MEDIA.SINA) {
      platform = "sina";
    }
    // The profile request gets this listener, so its callback can write into the fields above.
    LMApplication.shareApi.getPlatformInfo(activity, platformType, new PlatformInfoAuthListener(this));
  }

  @Override
  public void onError(SHARE_MEDIA platformType, int action, Throwable throwable) {
    Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onCancel(SHARE_MEDIA platformType, int action) {
    Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
  }

}
