/*
 * Parses the withdraw-records response and reports to the records screen through its handler.
 * Message 2 carries the parsed record page, and message 4 signals every failure path: a request
 * error, an unparsed body, a success with no data, or an unknown code. A "400" code instead opens
 * the login screen and posts nothing. processOriginData hands the raw JsonData through, so
 * onRequestFinish parses its string form.
 */
package com.obsanix.lookme.components.activity.account;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMWitdrawRecordBean;
import com.obsanix.lookme.model.bean.ReturnCode;

import java.lang.reflect.Type;

import in.srain.cube.request.FailData;
import in.srain.cube.request.JsonData;
import in.srain.cube.request.RequestHandler;

class WithdrawRecordsCallback implements RequestHandler {

    final LMUserWithdrawRecordsActivity activity;

    WithdrawRecordsCallback(LMUserWithdrawRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object processOriginData(JsonData result) {
        return result;
    }

    @Override
    public void onRequestFail(FailData exception) {
        Message msg = new Message();
        msg.what = 4;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onRequestFinish(Object data) {

        Gson gson = new Gson();
        // The TypeToken subclass keeps the generic type ReturnCode<LMWitdrawRecordBean>, so Gson
        // fills the data field with the record bean rather than a plain map.
        Type type = new WithdrawRecordsTypeToken(this).getType();
        ReturnCode<LMWitdrawRecordBean> bean = gson.fromJson(data.toString(), type);
        if (null != bean) {
            // The code is compared as a string. A "200" with null data is treated like a failure,
            // which shows the retry view on first load.
            if (bean.getCode().equals("200")) {
                if (bean.getData() != null) {
                    Message message = new Message();
                    message.obj = bean.getData();
                    message.what = 2;
                    activity.handler.sendMessage(message);
                } else {
                    Message msg = new Message();
                    msg.what = 4;
                    activity.handler.sendMessage(msg);
                }
            } else if (bean.getCode().equals("400")) {
                // This path sends no handler message, so the refresh and load-more indicators are
                // not finished before the screen closes.
                Intent intent = new Intent(activity, LMLoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Message msg = new Message();
                msg.what = 4;
                activity.handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 4;
            activity.handler.sendMessage(msg);
        }
    }
}
