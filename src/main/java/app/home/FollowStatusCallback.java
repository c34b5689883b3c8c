/*
 * Handles the response to a follow request made by FollowableUserAdapter. The raw JSON passes
 * through unchanged, and onRequestFinish then parses it with Gson into a ReturnCode of
 * LMUserFollowStatusBean and branches on the code string. "200" updates the adapter's follow
 * status and follower count for the returned user. "400" opens login and finishes the activity;
 * any other code toasts the server error, and a null parse result toasts a failure message.
 */
package app.home;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

class FollowStatusCallback implements in.srain.cube.request.RequestHandler {

    final FollowableUserAdapter owner;

    FollowStatusCallback(FollowableUserAdapter owner) {
        this.owner = owner;
    }

    @Override
    public Object processOriginData(in.srain.cube.request.JsonData originData) {
        // Returning the JsonData itself means onRequestFinish receives it, and its toString is the
        // JSON text that Gson parses.
        return originData;
    }

    @Override
    public void onRequestFail(in.srain.cube.request.FailData failData) {
        // A request failure only shows a toast; the adapter's state is left as it was.
        if (failData != null) {
            Toast.makeText(owner.activity, "网络错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFinish(Object o) {
        Gson gson = new Gson();
        // The TypeToken subclass carries the full generic type, so Gson can build the nested data
        // bean, which a plain class literal could not describe.
        Type type = new FollowStatusTypeToken(this).getType();
        ReturnCode<LMUserFollowStatusBean> code = gson.fromJson(o.toString(), type);
        if (code != null) {
            if (code.getCode().equals("200")) {
                // On success, a missing data or user_info object is skipped without any message.
                if (code.getData() != null && code.getData().getUser_info() != null) {
                    owner.updateFollowStatus(code.getData().getUser_info().getId(), code.getData().getUser_info().getFollow_status(), code.getData().getUser_info().getFollowers_count());
                }
            } else if (code.getCode().equals("400")) {    //400：关闭此界面，转到登入界面
                Intent returnIntent = new Intent(owner.activity, LMLoginActivity.class);
                owner.activity.startActivity(returnIntent);
                owner.activity.finish();
            } else {
                // Appending "" turns a null error into the text "null" instead of passing null to
                // the toast.
                Toast.makeText(owner.activity, code.getError() + "", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(owner.activity, "更新失败", Toast.LENGTH_SHORT).show();
        }
    }
}
