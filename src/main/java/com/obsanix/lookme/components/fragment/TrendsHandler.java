/*
 * Updates the weekly-trends fragment from message codes. Code 2 is a failure with a text to toast,
 * code 3 carries the user list, and code 4 shows an empty-state message. Cases 2 and 3 end the
 * refresh and load-more indicators. Code 1101 toasts the string it carries, and 1102 repeats the
 * hot-week request.
 */
package com.obsanix.lookme.components.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obsanix.lookme.utils.ToastUtils;

import api.LookMeApi;

import java.util.List;

class TrendsHandler extends Handler {

    final LMTrendsOfWeekFragment owner;

    TrendsHandler(LMTrendsOfWeekFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:// 连接错误
                // msg.obj is cast to String, so anyone sending code 2 must put a String or null
                // there. The request callback may send getError() here.
                ToastUtils.show(owner.activity, (String)msg.obj);
                owner.loadingView.setVisibility(View.VISIBLE);
                owner.tryNetLayout.setVisibility(View.VISIBLE);
                owner.refreshLayout.setVisibility(View.GONE);
                owner.refreshLayout.refreshComplete();
                owner.loadMoreContainer.loadMoreFinish(false, true);
                break;
            case 3:// 返回值正确
                owner.loadingView.setVisibility(View.GONE);
                owner.tryNetLayout.setVisibility(View.GONE);
                owner.refreshLayout.setVisibility(View.VISIBLE);
                // clear() empties the old list object before users points at the new one, so any
                // other holder of the old reference sees it empty.
                owner.users.clear();
                owner.users = (List) msg.obj;
                owner.refreshLayout.refreshComplete();
                owner.loadMoreContainer.loadMoreFinish(false, false);
                owner.adapter.setData(owner.users);
                // setData gets the new list, and notifyDataSetChanged makes the list redraw.
                owner.adapter.notifyDataSetChanged();
                break;
            case 4:// 返回值为空
                // Case 4 leaves the refresh and load-more indicators as they are.
                owner.loadingView.setVisibility(View.VISIBLE);
                owner.tryNetLayout.setVisibility(View.GONE);
                owner.refreshLayout.setVisibility(View.GONE);
                owner.notOtherLayout.setVisibility(View.VISIBLE);
                owner.remindInfo.setText("暂时还没有推荐信息哦！");
                break;
            case 1101:
                ToastUtils.show(owner.activity, (String)msg.obj);
                break;
            case 1102:
                LookMeApi.getHotWeekUsers(owner.requestCallback, owner.token);
                break;
        }
    }
}
