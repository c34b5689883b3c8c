/*
 * Applies the edit-profile steps to LMUserEditUserInfoActivity, keyed by msg.what. What 4 stores
 * and previews a local photo path. A string in what 3 starts LookMeApi.editUser with only the
 * changed fields. The parsed LMUserInfoBean in what 2 is copied into the stored login user,
 * announced as a RefreshEvent, and closes the page. What 1 and 5 show text, and 5 also hides the
 * loading dialog. All state is read from and written to the activity's fields.
 */
package com.obsanix.lookme.components.activity.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import api.LookMeApi;
import app.event.EventBusHolder;
import app.event.RefreshEvent;
import app.helper.ImageOptions;
import app.helper.UserStore;

import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMUserInfoBean;
import com.obsanix.lookme.utils.ToastUtils;

class EditUserInfoHandler extends Handler {
    final LMUserEditUserInfoActivity activity;

    EditUserInfoHandler(LMUserEditUserInfoActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtils.show(activity, (String) msg.obj);
                break;
            case 2:
                LMUserInfoBean userInfoBean = (LMUserInfoBean) msg.obj;
                // Only these four fields come from the reply; the rest of loginUser, its token
                // included, keeps its value when UserStore.replaceUser saves it.
                activity.loginUser.getUser_info().setHead_pic(
                        userInfoBean.getHead_pic());
                activity.loginUser.getUser_info().setName(
                        userInfoBean.getName());
                activity.loginUser.getUser_info().setSex(
                        userInfoBean.getSex());
                activity.loginUser.getUser_info().setIntroduction(
                        userInfoBean.getIntroduction());
                // 更新数据
                UserStore.replaceUser(activity.loginUser);

                // The event is posted only after UserStore already holds the updated user.
                RefreshEvent event = new RefreshEvent();
                EventBusHolder.getBus().post(event);
                ToastUtils.show(activity, "保存成功");
                activity.finish();
                break;
            case 3:
                boolean nickNameChanged;
                boolean sexChanged;
                boolean mottoChanged;
                // A field counts as changed only when its trimmed text is non-blank and differs
                // from the original. For example, " Bob " against "Bob" is unchanged, and a
                // cleared box also counts as unchanged, so it is sent as null.
                if (!TextUtils.isEmpty(activity.nickNameEdit.getText().toString()
                        .trim())
                        && !activity.nickNameEdit.getText().toString().trim()
                        .equals(activity.originalNickName)) {
                    nickNameChanged = true;
                } else {
                    nickNameChanged = false;
                }
                // selectedGender must be non-null here; gender has no blank check, so any
                // differing value is sent.
                if (!activity.selectedGender.equals(activity.originalGender)) {
                    sexChanged = true;
                } else {
                    sexChanged = false;
                }

                if (!TextUtils.isEmpty(activity.mottoEdit.getText().toString().trim())
                        && !activity.mottoEdit.getText().toString().trim()
                        .equals(activity.originalMotto)) {
                    mottoChanged = true;
                } else {
                    mottoChanged = false;
                }

                // msg.obj + "" becomes the fourth argument (a null payload becomes "null"), and
                // unchanged fields go as null; the reply arrives through activity.requestCallback.
                LookMeApi.editUser(activity.requestCallback,
                        activity.loginUser.getUser_info().getId(),
                        activity.loginUser.getToken(), msg.obj + "",
                        nickNameChanged == true ? activity.nickNameEdit.getText()
                                .toString().trim() : null, sexChanged == true ? activity.selectedGender
                                : null, mottoChanged == true ? activity.mottoEdit.getText()
                                .toString().trim() : null);
                break;
            case 4:
                activity.localPhotoPath = msg.obj + "";

                LMApplication.imageLoader.displayImage("file://"
                                + activity.localPhotoPath,
                        activity.userImage, ImageOptions.avatarOptions);

                break;
            case 5:
                activity.hideLoading();
                ToastUtils.show(activity, (String) msg.obj);
                break;
        }
    }
}
