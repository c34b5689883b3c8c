/*
 * Avatar click handler for 编辑 rows. It shows a UserCardDialog filled from the row's user,
 * including avatar, name, introduction, follower and follow counts and follow status. The dialog
 * reports follow changes through a SelectionFollowCallback, which passes them back to the adapter.
 */
package app.home;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obsanix.lookme.R;
import com.obsanix.lookme.model.bean.LMHomeDataBean;

import app.dialog.UserCardDialog;

class SelectionUserClick implements View.OnClickListener {

    final HomeLiveListAdapter adapter;
    final LMHomeDataBean.SelectionLives lives;

    SelectionUserClick(HomeLiveListAdapter adapter, LMHomeDataBean.SelectionLives lives) {
        this.adapter = adapter;
        this.lives = lives;
    }

    @Override
    public void onClick(View arg0) {
        // 点击自己的头像不弹用户弹框
        if (lives.getUser() != null && !lives.getUser().getId().equals(adapter.currentUserId)) {
            // Not reached when the row has no user, besides the self-avatar case noted above.
            UserCardDialog cardDialog = new UserCardDialog(adapter.activity, adapter.context,
                    R.style.DialogStyle, new SelectionFollowCallback(this),
                    lives.getUser().getId(), lives.getUser().getHead_pic(), lives
                    .getUser().getId(), lives.getUser().getName(), lives
                    .getUser().getIntroduction(), lives.getUser()
                    .getFollowers_count(), lives.getUser()
                    .getFollows_count(), lives.getUser().getFollow_status(),
                    adapter.sessionToken, true);
            cardDialog.show();
            // Positioning runs after show(): gravity is set to the bottom and lp.y raises the card
            // 150 pixels from that edge.
            Window window = cardDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            lp.y = 150;
            window.setAttributes(lp);
        }
    }
}
