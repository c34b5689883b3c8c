/*
 * Applies the follow updates that FollowCallback posts to a UserCardDialog, running them on the
 * thread whose Looper the handler was created with.
 */
package app.dialog;

import android.os.Handler;
import android.os.Message;

import app.helper.LiveUtils;

class UpdateHandler extends Handler
{
  UpdateHandler(UserCardDialog owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default: 
      break;
    // arg1 is the follow status: 1 and 3 get their own labels and any other value gets the default
    // follow label. arg2 is the follower count.
    case 1: 
      this.owner.followStatus = ("" + msg.arg1);
      if (msg.arg1 == 1)
      {
        this.owner.followView.setText("已关注");
      }
      else if (msg.arg1 == 3)
      {
        this.owner.followView.setText("相互关注");
      }
      else
      {
        this.owner.followView.setText("+ 关注");
      }
      this.owner.fansView.setText(LiveUtils.formatCount(msg.arg2));
    }
  }
  
  final UserCardDialog owner;
}
