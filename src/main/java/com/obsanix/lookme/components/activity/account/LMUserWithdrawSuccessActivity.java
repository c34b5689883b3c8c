/*
 * Shows the result screen after a successful withdrawal. It reads the "nickName" and
 * "withdrawMoney" extras put by WithdrawMoneyHandler, displays them and posts an AccountEvent on
 * the shared event bus. Both the back and next-step buttons only close the screen. The activity
 * registers with LMApplication in onCreate and is removed again in onDestroy.
 */
package com.obsanix.lookme.components.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.event.AccountEvent;
import app.event.EventBusHolder;
import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;

public class LMUserWithdrawSuccessActivity extends BaseActivity implements View.OnClickListener {
    private String withdrawMoney;
    private String nickName ;
    private ImageView backView;
    private TextView wechatAccountView, withdrawAmountView, nextStepView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        setContentView(R.layout.lm_user_withdraw_success);

        // getStringExtra returns null when an extra was not put on the intent.
        nickName = getIntent().getStringExtra("nickName");
        withdrawMoney = getIntent().getStringExtra("withdrawMoney");
        // Must run before the texts are set, because initViews is what assigns the text view
        // fields used on the next lines.
        initViews();
        wechatAccountView.setText(nickName);
        withdrawAmountView.setText(withdrawMoney);

        // Announces the change on the bus returned by EventBusHolder.getBus, once per creation of
        // this screen; the event is created empty.
        AccountEvent accountEvent = new AccountEvent();
        EventBusHolder.getBus().post(accountEvent);
    }

    private void initViews() {
        this.backView = (ImageView) this.findViewById(R.id.back);
        this.wechatAccountView = (TextView) this.findViewById(R.id.wechat_account);
        this.withdrawAmountView = (TextView) this.findViewById(R.id.withdraw_amount);
        this.nextStepView = (TextView) this.findViewById(R.id.next_step);

        this.backView.setOnClickListener(this);
        this.nextStepView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next_step:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
    }
}
