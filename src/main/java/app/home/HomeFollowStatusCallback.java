/*
 * Handles the follow-status request for HomeLiveListAdapter. Every outcome closes the adapter's
 * loading dialog first. The response text is then parsed into a typed ReturnCode and routed by its
 * code string to an adapter update, the login screen or a toast.
 */
package app.home;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

/**
 * Parses a follow-status response for HomeLiveListAdapter and applies it to the list.
 */
class HomeFollowStatusCallback
        implements in.srain.cube.request.RequestHandler
{
    /**
     * The adapter supplies the dialog, context and activity that this callback uses.
     */
    HomeFollowStatusCallback(HomeLiveListAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onRequestFail(in.srain.cube.request.FailData failure)
    {
        // Dismissed first, so the loading dialog closes whether or not a failure object is
        // present.
        this.owner.loadingDialog.dismiss();
        if (failure != null)
        {
            // A null failure only closes the dialog and shows no toast.
            Toast.makeText(this.owner.context, "网络错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFinish(Object response)
    {
        // Dismissed before parsing, so the dialog closes on every outcome below.
        this.owner.loadingDialog.dismiss();
        Gson gson = new Gson();
        // Gson needs this TypeToken subclass to keep the full ReturnCode<LMUserFollowStatusBean>
        // type. With a raw type, the data would not come back as the bean.
        Type type = new HomeFollowStatusTypeToken(this).getType();
        // response is the JsonData that processOriginData passed through, and it is parsed from
        // its toString text.
        ReturnCode returnCode = gson.fromJson(response.toString(), type);
        if (returnCode != null)
        {
            if (returnCode.getCode().equals("200"))
            {
                // Updates only when both data and user_info are present. The id, status and
                // follower count are passed as the received strings.
                if ((returnCode.getData() != null) && (((LMUserFollowStatusBean)returnCode.getData()).getUser_info() != null)) {
                    this.owner.updateFollowStatus(((LMUserFollowStatusBean)returnCode.getData()).getUser_info().getId(), ((LMUserFollowStatusBean)returnCode.getData()).getUser_info().getFollow_status(), ((LMUserFollowStatusBean)returnCode.getData()).getUser_info().getFollowers_count());
                }
            }
            else if (returnCode.getCode().equals("400"))
            {
                // Code "400" opens the login screen and finishes the owner's activity.
                Intent intent = new Intent(this.owner.context, LMLoginActivity.class);
                this.owner.context.startActivity(intent);
                this.owner.activity.finish();
            }
            else
            {
                // Any other code shows the server's error text. The "" prefix turns a null error
                // into "null" instead of throwing.
                Toast.makeText(this.owner.context, "" + returnCode.getError(), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // A null parse result, as Gson gives for empty text, shows a generic update-failed
            // toast.
            Toast.makeText(this.owner.context, "更新失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Object processOriginData(in.srain.cube.request.JsonData data){
        // The raw data is passed on unchanged, and onRequestFinish does all the parsing.
        return data;
    }
    /**
     * Set once by the constructor and read for the adapter's dialog, context and activity.
     */
    final HomeLiveListAdapter owner;
}
