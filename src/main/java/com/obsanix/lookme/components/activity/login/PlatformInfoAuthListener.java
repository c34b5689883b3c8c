/*
 * Second step of social login. It receives the platform profile and copies nickname, avatar URL
 * and gender into the shared LoginAuthListener fields, plus the openid for WeChat. It then calls
 * LookMeApi.verifySocialUser with a SocialLoginCallback. On error or cancel it hides the loading
 * that LoginAuthListener showed and raises a toast.
 */
package com.obsanix.lookme.components.activity.login;

import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import api.LookMeApi;

class PlatformInfoAuthListener implements UMAuthListener {

  final LoginAuthListener outer;

  PlatformInfoAuthListener(LoginAuthListener a) {
    this.outer = a;
  }

  @Override
  public void onComplete(SHARE_MEDIA platformType, int action, Map<String, String> data) {
    if (platformType == SHARE_MEDIA.WEIXIN) {
      outer.nickname = data.get("nickname");
      outer.avatarUrl = data.get("headimgurl");
      outer.gender = data.get("gender");
      // For WeChat the openid replaces the uid saved during authorization, so the openid is what
      // the server receives.
      outer.userId = data.get("openid");
    } else if (platformType == SHARE_MEDIA.QQ || platformType == SHARE_MEDIA.SINA) {
      // QQ and Sina use the same keys, and their user id stays the uid saved by LoginAuthListener.
      outer.nickname = data.get("screen_name");
      outer.gender = "";
      if (data.get("gender").equals("") || data.get("gender").equals("1")) {
        outer.gender = "";
      } else if (data.get("gender").equals("") || data.get("gender").equals("2")) {
        outer.gender = "";
      }
      // Platforms other than these three keep the defaults or values set earlier in
      // LoginAuthListener.
      outer.avatarUrl = data.get("profile_image_url");
    }
    // 调用登录接口
    LookMeApi.verifySocialUser(new SocialLoginCallback(this), outer.userId, outer.platform, outer.nickname,
        outer.gender, outer.avatarUrl);
  }

  @Override
  public void onError(SHARE_MEDIA platformType, int action, Throwable throwable) {
    // Loading was shown in LoginAuthListener.onComplete, so it is cleared here.
    outer.activity.hideLoading();
    Toast.makeText(outer.activity.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onCancel(SHARE_MEDIA platformType, int action) {
    outer.activity.hideLoading();
    Toast.makeText(outer.activity.getApplicationContext(), "", Toast.LENGTH_SHORT).show();
  }

}
