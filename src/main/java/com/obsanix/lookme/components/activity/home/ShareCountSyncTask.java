/*
 * On a share click, sends a share event to the room and, if sending returns a positive value,
 * counts it locally. The bean is serialized to JSON and stored as UTF-8 bytes under CUSTOM_DATA,
 * the key LiveRoomEventListener reads, with a SYNC_COUNT_3 entry of 1 beside it; msgType "3" is
 * the share type there.
 */
package com.obsanix.lookme.components.activity.home;

import android.os.Message;

import app.ui.image.ShareCallback;

import com.google.gson.Gson;
import com.obsanix.lookme.model.bean.LMLiveMessageBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class ShareCountSyncTask implements ShareCallback {
    final LMLiveDetailsActivity activity;

    ShareCountSyncTask(LMLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareClicked() {
        LMLiveMessageBean bean = new LMLiveMessageBean();
        bean.setMsgType("3");
        bean.setCount("1");
        String syncType = "SYNC_COUNT_" + 3;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(syncType, 1);
        Gson gson = new Gson();
        String parStr = gson.toJson(bean);

        try {
            map.put("CUSTOM_DATA", parStr.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        long ret = activity.roomController.sendCustomMessage(map);

        // A zero or negative return from sendCustomMessage leaves share_num unchanged and posts
        // nothing.
        if (ret > 0) {
            activity.liveBean.setShare_num(activity.liveBean.getShare_num() + 1);
            Message msg = new Message();
            msg.what = 15;
            activity.messageHandler.sendMessage(msg);
        }

    }
}
