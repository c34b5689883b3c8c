/*
 * Drives the profile-completion screen by message code. Code 1 stores and previews a local image.
 * Code 2 sends the edit request with the string from the upload. Codes 3 and 5 show toasts, and
 * code 4 merges the returned profile into the stored user and moves on to label selection. Unknown
 * codes are ignored.
 */
package com.obsanix.lookme.components.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.activity.common.LMSelectLabelActivity;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.LMUserInfoBean;
import com.obsanix.lookme.utils.ToastUtils;

import api.LookMeApi;
import app.helper.ImageOptions;
import app.helper.UserStore;

//填充用户信息
class FillUserInfoHandler extends Handler {

  final LMFillUserInfoActivity activity;

  FillUserInfoHandler(LMFillUserInfoActivity a) {
    this.activity = a;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1://获取图片路径
        activity.imagePath = "" + msg.obj;
        LMApplication.imageLoader.displayImage("file://" + activity.imagePath, activity.userImageView, ImageOptions.avatarOptions);
        break;
      case 2://用户修改信息
        // The user id and token come from the first stored user; the avatar argument is the string
        // carried by message 2; nickname is trimmed.
        LookMeApi.editUser(activity.uploadCallback, UserStore.getUser(0).getUser_info().getId(), UserStore.getUser(0).getToken(), msg.obj + "", activity.nickNameInput.getText().toString().trim(), activity.gender, "");
        break;
      case 3:
        ToastUtils.show(activity, msg.obj + "");
        break;
      case 4://获取用户信息成功
        LMUserInfoBean userInfoBean = (LMUserInfoBean) msg.obj;
        // Only picture, name and sex are overwritten, so the stored token and other fields stay as
        // they were before replaceUser.
        LMLoginUserBean oldUser = UserStore.getUser(0);
        oldUser.getUser_info().setHead_pic(userInfoBean.getHead_pic());
        oldUser.getUser_info().setName(userInfoBean.getName());
        oldUser.getUser_info().setSex(userInfoBean.getSex());
        UserStore.replaceUser(oldUser);
        Intent intent = new Intent(activity, LMSelectLabelActivity.class);
        // The isFromRegister flag is passed as true to the label screen.
        intent.putExtra("isFromRegister", true);
        activity.startActivity(intent);
        activity.finish();
        break;
      case 5://上传头像失败
        // Code 5 hides loading itself because AvatarUploadCallback's a() posts it without hiding
        // anything.
        activity.hideLoading();
        ToastUtils.show(activity, msg.obj + "");
        break;
    }
  }
}
