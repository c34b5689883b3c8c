/*
 * Handles the reply to the follow request that UserCardDialog sends. Gson parses the reply text
 * into ReturnCode<LMUserFollowStatusBean>, and the code decides what happens next. On "200" with a
 * follow status present, the owner's listener gets the new state, and a message goes to the
 * owner's handler so the card refreshes. On "400" the login screen opens and the owner's activity
 * finishes. Any other code, or a reply that parses to null, shows a toast instead.
 */
package app.dialog;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMUserFollowStatusBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

class FollowCallback
  implements in.srain.cube.request.RequestHandler
{
  FollowCallback(UserCardDialog owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onRequestFail(in.srain.cube.request.FailData failure)
  {
    // A null failure shows nothing, so the tap appears to have no effect.
    if (failure != null) {
      Toast.makeText(this.owner.context, "网络错误", Toast.LENGTH_SHORT).show();
    }
  }
  
  @Override
  public void onRequestFinish(Object response)
  {
    Gson gson = new Gson();
    // The TypeToken subclass keeps the generic argument, so getData can be cast to
    // LMUserFollowStatusBean below.
    Type type = new FollowStatusTypeToken(this).getType();
    ReturnCode returnCode = gson.fromJson(response.toString(), type);
    if (returnCode != null)
    {
      if (returnCode.getCode().equals("200"))
      {
        // A null data or a null follow_status skips both the listener and the handler, so the card
        // keeps its old state.
        if ((returnCode.getData() != null) && (((LMUserFollowStatusBean)returnCode.getData()).getUser_info().getFollow_status() != null))
        {
          this.owner.listener.onComplete(((LMUserFollowStatusBean)returnCode.getData()).getUser_info().getId(), ((LMUserFollowStatusBean)returnCode.getData()).getUser_info().getFollow_status(), ((LMUserFollowStatusBean)returnCode.getData()).getUser_info().getFollowers_count());
          
          // UpdateHandler acts only on what == 1. Both fields must be decimal integer strings, or
          // parseInt throws; for example "3" and "120" become arg1 3 and arg2 120.
          Message message = new Message();
          message.what = 1;
          message.arg1 = Integer.parseInt(((LMUserFollowStatusBean)returnCode.getData()).getUser_info().getFollow_status());
          message.arg2 = Integer.parseInt(((LMUserFollowStatusBean)returnCode.getData()).getUser_info().getFollowers_count());
          this.owner.handler.sendMessage(message);
        }
      }
      else if (returnCode.getCode().equals("400"))
      {
        Intent intent = new Intent(this.owner.context, LMLoginActivity.class);
        this.owner.context.startActivity(intent);
        this.owner.activity.finish();
      }
      else
      {
        Toast.makeText(this.owner.context, "" + returnCode.getError(), Toast.LENGTH_SHORT).show();
      }
    }
    else {
      Toast.makeText(this.owner.context, "更新失败", Toast.LENGTH_SHORT).show();
    }
  }
  
  /**
   * Returns the JsonData unchanged, and onRequestFinish reads it through toString.
   */
  @Override
  public Object processOriginData(in.srain.cube.request.JsonData data){
        return data;
    }
  
  final  UserCardDialog owner;
}
