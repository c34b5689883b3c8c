/*
 * Updates the views and lists of LMShowLiveDetailsActivity for the what codes that
 * AudienceListCallback, CoinBalanceCallback, ZegoEventCallback and PostHandlerRunnable post to
 * uiHandler. Several cases only read counters in liveBean, or lists such as liveMessages, that the
 * sender changed before posting. Built with the no-argument Handler constructor, it runs on the
 * Looper of the thread that creates it. Unlisted codes such as 5 fall to default and are ignored.
 */
package com.obsanix.lookme.components.activity.showlive;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.helper.LiveUtils;

import com.obsanix.lookme.model.bean.LMLiveMessageBean;
import com.obsanix.lookme.model.bean.LMUserUserPossesionBean;
import com.zego.zegoavkit.ZegoUser;

import java.util.ArrayList;

class ShowLiveHandler extends Handler {
    final LMShowLiveDetailsActivity activity;

    ShowLiveHandler(LMShowLiveDetailsActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.activity.openFansText.setText(LiveUtils.formatCount(message.arg1));
                return;
            case 2:
                // Collects the id of each ZegoUser in zegoUsers and hands them, with the login
                // token, to pushToUsers; an empty list is still sent.
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < this.activity.zegoUsers.size(); i++) {
                    arrayList.add(((ZegoUser) this.activity.zegoUsers.get(i)).id);
                }
                this.activity.pushToUsers(this.activity.loginUser.getToken(), arrayList);
                return;
            case 3:
                // Any obj is shown through string concatenation, so a null obj displays as "null".
                Toast.makeText(this.activity, "" + message.obj, Toast.LENGTH_SHORT).show();
                return;
            case 4:
                this.activity.liveUsers = (ArrayList) message.obj;
                this.activity.fansAdapter.setUsers(this.activity.liveUsers);
                this.activity.fansAdapter.notifyDataSetChanged();
                return;
            case 6:
                this.activity.commentsAdapter.setMessages(this.activity.liveMessages);
                this.activity.commentsAdapter.notifyDataSetChanged();
                this.activity.commentsListView.setSelection(this.activity.commentsAdapter.getCount() - 1);
                return;
            case 7:
                this.activity.finishLive();
                return;
            case 8:
                // obj must be an LMUserUserPossesionBean, as CoinBalanceCallback sends it;
                // anything else throws ClassCastException.
                int coins = ((LMUserUserPossesionBean) message.obj).getCoins();
                this.activity.starMoneyText.setText("星币:" + coins);
                return;
            case 9:
                // Both labels show the same play_num, which onUsersChanged has already raised
                // before sending this message.
                this.activity.viewCountText.setText(LiveUtils.formatCount(this.activity.liveBean.getPlay_num()));
                this.activity.endViewText.setText(LiveUtils.formatCount(this.activity.liveBean.getPlay_num()));
                return;
            case 10:
                this.activity.endGoodText.setText(LiveUtils.formatCount(this.activity.liveBean.getThumb_ups()));
                LiveUtils.showLikeAnimation(this.activity.changeCameraIcon, this.activity);
                return;
            case 11:
                this.activity.endShareText.setText(LiveUtils.formatCount(this.activity.liveBean.getShare_num()));
                return;
            case 12:
                this.activity.endCommentText.setText(LiveUtils.formatCount(this.activity.liveBean.getComment_num()));
                return;
            case 13:
                this.activity.endGiftText.setText(LiveUtils.formatCount(this.activity.liveBean.getGift_num()));
                // The gift message travels in obj; the sender has already raised the gift counter.
                LMLiveMessageBean messageBean = (LMLiveMessageBean) message.obj;
                this.activity.showGiftMessage(messageBean);
                return;
            case 14:
                this.activity.refreshTask.run();
                // Cancelling the pending hide task keeps a scheduled hide from running after the
                // refresh; nulling giftHideTask keeps this check accurate next time.
                if (this.activity.giftHideTask != null) {
                    this.activity.giftHandler.removeCallbacks(this.activity.giftHideTask);
                    this.activity.giftHideTask = null;
                    return;
                }
                return;
            case 15:
                // Stream started: show the video surface and controls, hide the loading view, and
                // start listening for headset changes.
                this.activity.surfaceLayout.setVisibility(View.VISIBLE);
                this.activity.endLayout.setVisibility(View.GONE);
                this.activity.operationLayout.setVisibility(View.VISIBLE);
                this.activity.loadingView.setVisibility(View.GONE);
                this.activity.loadingCloseIcon.setVisibility(View.VISIBLE);
                this.activity.loadingGif.setVisibility(View.VISIBLE);
                this.activity.tryNetLayout.setVisibility(View.GONE);
                this.activity.registerHeadsetReceiver();
                return;
            case 16:
                // Playback failed before streaming began: only the loading view, its close icon
                // and the retry layout remain.
                this.activity.surfaceLayout.setVisibility(View.GONE);
                this.activity.endLayout.setVisibility(View.GONE);
                this.activity.operationLayout.setVisibility(View.GONE);
                this.activity.loadingView.setVisibility(View.VISIBLE);
                this.activity.loadingCloseIcon.setVisibility(View.VISIBLE);
                this.activity.loadingGif.setVisibility(View.GONE);
                this.activity.tryNetLayout.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
