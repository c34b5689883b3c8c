/*
 * Turns the report request's reply into feedback for LiveReportsDialog. The raw JsonData passes
 * through unchanged, and onRequestFinish parses its text with Gson into
 * ReturnCode<LMLiveReportsBean>. Every outcome except login is posted as a what 1 message carrying
 * text, which ReportHandler shows as a toast.
 */
package app.dialog;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMLiveReportsBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

class ReportCallback implements RequestHandler{
	final LiveReportsDialog owner;

    ReportCallback(LiveReportsDialog liveReportsDialog) {
        this.owner = liveReportsDialog;
    }

    public Object processOriginData(JsonData xmlstring)
    {
        return xmlstring;
    }

    /**
     * A null FailData posts nothing, so no toast appears.
     */
    public void onRequestFail(FailData error)
    {
        if (error != null)
        {
            Message msg = new Message();
            msg.obj = "举报失败";
            msg.what = 1;
            owner.handler.sendMessage(msg);
        }
    }

    /**
     * A reply without data counts as a failure unless its code is "400". Code "200" toasts a fixed success text, "400"
     * opens login and finishes the activity, and any other code toasts the server's error.
     */
    public void onRequestFinish(Object object)
    {
        Gson gson = new Gson();
        // ReportTypeToken keeps the generic parameter, so Gson builds an LMLiveReportsBean for the
        // data instead of a generic map.
        Type type = new ReportTypeToken(ReportCallback.this).getType();
        ReturnCode<LMLiveReportsBean> returnCode = gson.fromJson(object.toString(), type);
        // The data is only checked for presence and never read, so any "200" reply that has data
        // shows the same fixed success text.
        if(returnCode != null && ("400".equals(returnCode.getCode()) || returnCode.getData() != null)){
        	if (returnCode.getCode().equals("200")) {
        		Message msg = new Message();
        		msg.obj = "举报成功";
        		msg.what = 1;
        		owner.handler.sendMessage(msg);
            } else if (returnCode.getCode().equals("400")) {
            	Intent intent = new Intent(owner.context, LMLoginActivity.class);
            	owner.context.startActivity(intent);
            	owner.activity.finish();
            } else {
            	Message msg = new Message();
            	// A missing error field is shown as the text "null".
            	msg.obj = returnCode.getError()+"";
            	msg.what = 1;
            	owner.handler.sendMessage(msg);
            }
        }else{
        	Message msg = new Message();
			msg.obj = "举报失败";
			msg.what = 1;
			owner.handler.sendMessage(msg);
        }
    }
}
