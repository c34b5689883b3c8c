/*
 * Handles JPush broadcasts. onReceive logs each action with its extras, and only a tapped
 * notification goes further, into openNotification. That method reads the JSON string in
 * EXTRA_EXTRA for type, url and title, then picks a target screen from the login state and the
 * type. It starts that screen in a new task and clears the notification from the tray.
 * extrasToString only builds the log text, reading each known key with the type it is stored as.
 */
package com.obsanix.lookme.components.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.helper.UserStore;

import cn.jpush.android.api.JPushInterface;

import com.obsanix.lookme.components.activity.common.LMWebViewActivity;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.components.activity.message.LMMessageSystemNotificationActivity;
import com.obsanix.lookme.components.activity.message.LMMessageWatchListActivity;
import com.obsanix.lookme.components.activity.message.LMPushMessageActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class LMPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

        // Actions are compared against JPushInterface constants in turn; every branch except
        // ACTION_NOTIFICATION_OPENED only logs, so no other action changes app state here.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int   notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            openNotification(context,bundle);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Read with a default of false, so a missing extra is logged as disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds one "\nkey:..., value:..." line per bundle entry. Bundle.getString returns null for
     * values stored as another type, so the notification id is read as an int and the connection
     * flag as a boolean. The JSON extra is expanded into one line per inner key.
     */
    private static String extrasToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }else if(key.equals(JPushInterface.EXTRA_EXTRA)){
                // An empty extra adds no line and is only logged; a malformed one logs a JSON
                // error and also adds no line.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();

                    // Example: an extra of {"type":"5","url":"u"} yields two lines, "value: [type
                    // - 5]" and "value: [url - u]", each carrying the EXTRA_EXTRA key.
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }

                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // opens the screen matching the tapped notification
    private void openNotification(Context context,Bundle bundle){
        try {
            int type = -1;//通知类型
            String url = "";
            String title = "";
            String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            if (message.length()==2){//Length is 2 Represent Empty Data
                // Starting target when the extra carries no fields; type then stays -1, so for a
                // logged-in user no branch below replaces this class.
                intent.setClass(context, LMPushMessageActivity.class);
            }else{
                JSONObject jsonObj = new JSONObject(message);
                Iterator<String> jsonKeyIter = jsonObj.keys();
                // Unknown keys are ignored. type goes through Integer.parseInt, so a non-numeric
                // type throws into the catch below and no screen is opened.
                while(jsonKeyIter.hasNext()) {
                    String key = jsonKeyIter.next().toString();
                    String value = jsonObj.getString(key);
                    if(key.equals("type")){
                        type = Integer.parseInt(value);
                    }else if(key.equals("url")){
                        url = value;
                    }else if(key.equals("title")){
                        title = value;
                    }
                }
            }
            //判断是否登录
            if(UserStore.getUser(0) == null){
                // The login screen replaces any target chosen above whenever UserStore.getUser(0)
                // returns null.
                intent.setClass(context, LMLoginActivity.class);
            }else{
                //判断消息类型
                if (type==4) {
                    // Types 4, 2 and 5 each pick a screen; only type 5 also passes url and title,
                    // which stay empty strings if the JSON lacked them.
                    intent.setClass(context, LMMessageSystemNotificationActivity.class);
                }else if (type==2){
                    intent.setClass(context, LMMessageWatchListActivity.class);
                }else if (type==5){
                    intent.setClass(context, LMWebViewActivity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("title",title);
                }
            }
            // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required for
            // startActivity. CLEAR_TOP reuses an existing instance of the target in the task by
            // finishing the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            // Removes the tapped notification, using the id from the original bundle, once the
            // screen has been started.
            JPushInterface.clearNotificationById(context,bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
