/*
 * Turns a recommended-lives response into a message for the fragment's handler. processOriginData
 * passes the JSON through unchanged, and onRequestFinish parses its text with Gson into
 * ReturnCode<LMLiveListBean>. Code "200" with items sends message 4 with the list, and "200" with
 * an empty list sends 5. Code "400" opens LMLoginActivity and finishes the host activity. Any
 * other result, or a null parse, sends 3 with an error text, and a request failure also sends 3.
 */
package com.obsanix.lookme.components.fragment;

import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.model.bean.LMLiveListBean;
import com.obsanix.lookme.model.bean.LMSearRecommentLiveBean;
import com.obsanix.lookme.model.bean.ReturnCode;
import com.obsanix.lookme.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

class RecommendLivesRequestCallback implements in.srain.cube.request.RequestHandler {

    final LMSearchRecommendLivesFragment fragment;

    RecommendLivesRequestCallback(LMSearchRecommendLivesFragment lmsearchrecommendlivesfragment) {
        fragment = lmsearchrecommendlivesfragment;
    }

    @Override
    public Object processOriginData(in.srain.cube.request.JsonData data) {
        return data;
    }

    @Override
    public void onRequestFail(in.srain.cube.request.FailData failData) {
        Message msg = new Message();
        msg.obj = "\u8BF7\u6C42\u5931\u8D25\uFF01";
        msg.what = 3;
        fragment.handler.sendMessage(msg);
    }

    @Override
    public void onRequestFinish(Object obj) {
        Gson gson = new Gson();
        // The TypeToken subclass keeps the generic argument, which is why getData() can be cast to
        // LMLiveListBean below.
        Type type = (new RecommendLivesTypeToken(this)).getType();
        ReturnCode code = gson.fromJson(obj.toString(), type);
        // Gson returns null for empty input, and that case is reported like a failed request.
        if(code == null) {
            Message msg1 = new Message();
            msg1.obj = "\u8BF7\u6C42\u5931\u8D25\uFF01";
            msg1.what = 3;
            fragment.handler.sendMessage(msg1);
        } else {
            String code1 = code.getCode();
            // If the data object or its inner list is null, both "200" branches are skipped; for
            // example, code "200" with no data falls through to the generic error message.
            List<LMSearRecommentLiveBean> liveBeans = code.getData() == null ? null : ((LMLiveListBean)code.getData()).getData();
            if(code1.equals("200") && liveBeans != null && liveBeans.size() > 0) {
                Message msg2 = new Message();
                msg2.obj = liveBeans;
                msg2.what = 4;
                fragment.handler.sendMessage(msg2);
            } else if(code1.equals("200") && liveBeans != null && liveBeans.size() == 0) {
                Message msg3 = new Message();
                msg3.obj = "\u6CA1\u6709\u4FE1\u606F";
                msg3.what = 5;
                fragment.handler.sendMessage(msg3);
            } else if(code.getCode().equals("400")) {
                // Unlike the other outcomes, this one posts nothing to the handler: it shows a
                // toast, opens the login screen and finishes the host activity.
                ToastUtils.show(fragment.activity, "\u8BE5\u8D26\u53F7\u5DF2\u5728\u5176\u4ED6\u624B\u673A\u767B\u5F55");
                Intent intent = new Intent(fragment.activity, LMLoginActivity.class);
                fragment.activity.startActivity(intent);
                fragment.activity.finish();
            } else {
                Message msg4 = new Message();
                msg4.obj = "\u7F51\u7EDC\u9519\u8BEF";
                msg4.what = 3;
                fragment.handler.sendMessage(msg4);
            }
        }
    }
}
