/*
 * Applies the messages posted to LMUserWithdrawMoneyActivity's handler. Code 1 shows the retry
 * view, and 2 shows the content and fills in the balances and withdrawal rules from the possession
 * bean. Code 3 shows the message text as a toast, and 4 moves on to LMUserWithdrawSuccessActivity.
 * Every load result toggles the views, because this handler has no first-load flag.
 */
package com.obsanix.lookme.components.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obsanix.lookme.model.bean.LMUserUserPossesionBean;

class WithdrawMoneyHandler extends Handler {
    final LMUserWithdrawMoneyActivity activity;

    WithdrawMoneyHandler(LMUserWithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.activity.scrollView.setVisibility(View.GONE);
                this.activity.loadingView.setVisibility(View.VISIBLE);
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.tryNetView.setVisibility(View.VISIBLE);
                return;
            case 2:
                this.activity.scrollView.setVisibility(View.VISIBLE);
                this.activity.loadingView.setVisibility(View.GONE);
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.tryNetView.setVisibility(View.GONE);
                this.activity.userPossession = (LMUserUserPossesionBean) message.obj;
                // The yuan suffix is added to whatever getWithdrawal_total and getWithdrawal_today
                // return.
                this.activity.balanceView.setText(this.activity.userPossession.getWithdrawal_total() + "元");
                this.activity.balanceTodayView.setText(this.activity.userPossession.getWithdrawal_today() + "元");
                this.activity.rulesAdapter.setRules(this.activity.userPossession.getWithdrawal_rules());
                return;
            case 3:
                // Prefixing "" lets any message object, including null, be shown as text.
                Toast.makeText(this.activity, "" + message.obj, Toast.LENGTH_SHORT).show();
                return;
            case 4:
                Intent intent = new Intent(this.activity, LMUserWithdrawSuccessActivity.class);
                intent.putExtra("nickName", this.activity.nickName);
                // The amount is read from the input field at success time, trimmed; the form is
                // then finished so that back does not return to it.
                intent.putExtra("withdrawMoney", this.activity.withdrawMoneyInput.getText().toString().trim());
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
