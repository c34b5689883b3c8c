/*
 * Applies the hot-tag request results to LMHotToplicListActivity's views, on the thread that built
 * the activity. HotTopicRequestCallback posts code 3 with the tag list, 4 when the list is empty
 * and 5 with an error text. Each case ends both the pull-to-refresh and the load-more state, so
 * neither indicator is left running.
 */
package com.obsanix.lookme.components.activity.discover;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obsanix.lookme.model.bean.LMSearchHotTagBean;
import com.obsanix.lookme.utils.ToastUtils;

import java.util.List;

class HotTopicHandler extends Handler {

    final LMHotToplicListActivity activity;

    HotTopicHandler(LMHotToplicListActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:// 有数据
                activity.loadingView.setVisibility(View.GONE);
                // The list is kept on the activity as well as in the adapter, because
                // HotTopicItemClickListener reads the tapped tag from this list.
                activity.hotTags=(List<LMSearchHotTagBean>)msg.obj;
                activity.adapter.setTags(activity.hotTags);
                activity.adapter.notifyDataSetChanged();
                activity.refreshLayout.refreshComplete();
                activity.loadMoreContainer.loadMoreFinish(false, false);
                break;
            case 4:// 没数据
                // The loading area stays as a blank placeholder: its spinner is hidden and, unlike
                // code 5, no retry view is shown.
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.loadingGif.setVisibility(View.GONE);
                activity.refreshLayout.refreshComplete();
                activity.loadMoreContainer.loadMoreFinish(false, true);
                break;
            case 5:// 请求失败
                ToastUtils.show(activity, (String) msg.obj);
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.loadingGif.setVisibility(View.GONE);
                activity.tryNetView.setVisibility(View.VISIBLE);
                activity.refreshLayout.refreshComplete();
                activity.loadMoreContainer.loadMoreFinish(false, true);
                break;
            default:
                break;
        }
    }
}
