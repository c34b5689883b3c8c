/*
 * Turns the result of the platform-login request into a screen change or an error toast. A failed
 * request, a null response and a reply that Gson parses to null all produce the same network-error
 * message. Code "200" saves the user, sets the push alias and opens the home screen. Code "404"
 * opens the phone-binding screen with the platform profile, and any other code shows the server's
 * error text. Both success paths finish the login activity. The activity and the profile fields
 * are reached through owner.outer.
 */
package com.obsanix.lookme.components.activity.login;

import android.content.Intent;
import android.os.Message;

import app.helper.JPushHelper;
import app.helper.UserStore;
import com.google.gson.Gson;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

/**
 * Handles the platform login response for PlatformInfoAuthListener. Every error path sends a
 * what=1 message, which the activity's handler shows as a toast.
 */
class SocialLoginCallback implements in.srain.cube.request.RequestHandler {
    /**
     * Reached only for owner.outer, which holds the activity, its handler and the platform profile
     * fields read below.
     */
    final PlatformInfoAuthListener owner;

    SocialLoginCallback(PlatformInfoAuthListener owner) {
        this.owner = owner;
    }

    @Override
    public Object processOriginData(in.srain.cube.request.JsonData data) {
        // Passes the received data through unchanged, so the response callback below receives it
        // as its response object.
        return data;
    }

    @Override
    public void onRequestFail(in.srain.cube.request.FailData failure) {
        // Hides the loading view before queuing the toast, as the finish path does.
        this.owner.outer.activity.hideLoading();
        Message message = new Message();
        message.obj = "网络错误";
        message.what = 1;
        this.owner.outer.activity.handler.sendMessage(message);
    }

    @Override
    public void onRequestFinish(Object response) {
        // The loading view is hidden before any branch, so every outcome, success or error, clears
        // it.
        this.owner.outer.activity.hideLoading();
        if (response == null) {
            Message message = new Message();
            message.obj = "网络错误";
            message.what = 1;
            this.owner.outer.activity.handler.sendMessage(message);
        } else {
            Gson gson = new Gson();
            Type type = new SocialLoginUserTypeToken(this).getType();
            ReturnCode<LMLoginUserBean> code = null;
            // Parses with the token's generic type so getData() yields an LMLoginUserBean rather
            // than a generic map.
            code = gson.fromJson(response.toString(), type);
            // A JSON null body makes fromJson return null, and that case is handled like a network
            // failure.
            if (code == null) {
                Message message = new Message();
                message.obj = "网络错误";
                message.what = 1;
                this.owner.outer.activity.handler.sendMessage(message);
                return;
            }

            String returnCode = code.getCode();
            // getCode is compared without a null check, so the reply must carry a code.
            if (returnCode.equals("200")) {
                // The user is stored before the home screen starts and this one finishes.
                UserStore.saveUser((LMLoginUserBean) code.getData());
                // The alias is the id of the user just saved, read back through
                // UserStore.getUser(0).
                JPushHelper.setAlias(this.owner.outer.activity, UserStore.getUser(0).getUser_info().getId());
                Intent intent = new Intent(this.owner.outer.activity, LMHomeBottomBarFragmentActivity.class);
                this.owner.outer.activity.startActivity(intent);
                // Finishing removes the login screen from the back stack, so Back from home does
                // not return to it.
                this.owner.outer.activity.finish();
            } else if (returnCode.equals("404")) {
                // the platform account has no bound phone number yet
                Intent intent = new Intent(this.owner.outer.activity, LMUserSettingBindCellphoneActivity.class);
                // Hands the platform identity and profile fields to the phone-binding screen.
                intent.putExtra("from", this.owner.outer.platform);
                intent.putExtra("uid", this.owner.outer.userId);
                intent.putExtra("profile_image_url", this.owner.outer.avatarUrl);
                intent.putExtra("name", this.owner.outer.nickname);
                intent.putExtra("gender", this.owner.outer.gender);
                this.owner.outer.activity.startActivity(intent);
                this.owner.outer.activity.finish();
            } else {
                Message message = new Message();
                // Prefixing "" turns a null error into the text "null" instead of a null message.
                message.obj = ("" + code.getError());
                message.what = 1;
                this.owner.outer.activity.handler.sendMessage(message);
            }
        }
    }
}
