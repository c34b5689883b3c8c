/*
 * Shows the signed-in user's coin balance, total profits and today's withdrawable amount, with
 * links to the records, purchase and withdraw-binding screens. onCreate registers with
 * LMApplication and the event bus, reads the id and token, and wires the views. loadData then
 * sends LookMeApi.getAccount with dataCallback, and updateView later fills the texts from
 * userPossession. onDestroy undoes both registrations.
 */
package com.obsanix.lookme.components.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import api.LookMeApi;

import app.event.AccountEvent;
import app.event.EventBusHolder;
import app.helper.UserStore;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.model.bean.LMUserUserPossesionBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

public class LMUserAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * When true, loadData hides the scroll content and shows the loading spinner before
     * requesting. When false, the request runs with the current content left visible.
     */
    boolean showLoading = true;

	private ImageView backButton;
	private String userId;
    private String token;
	ScrollView scrollView;
	private TextView withdrawRecordsView;
    private TextView starcoinNumberView;
    private TextView totalProfitsView;
    private TextView todayWithdrawAmountView;
    private TextView purchaseStarcoinsView;
    private TextView wechatWithdrawView;
	LMUserUserPossesionBean userPossession;

	RelativeLayout loadingView;
	LoadingGifImageView progressBar;
	LinearLayout tryNetView;

	// server callback
	private in.srain.cube.request.RequestHandler dataCallback = new UserAccountCallback(this);
	Handler handler = new UserAccountHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LMApplication.addActivity(this);
		EventBusHolder.getBus().register(this);
		setContentView(R.layout.lm_user_account_layout);
		// Index 0 of UserStore serves as the current user for both the id and the token sent with
		// getAccount.
		userId = UserStore.getUser(0).getUser_info().getId();
		token = UserStore.getUser(0).getToken();
		findViews();
		bindClickListeners();
		loadData();
	}

	/**
	 * The event's contents are ignored. It only queues a message with what 3 on handler, and the
	 * work happens there rather than in this method.
	 */
	public void onEvent(final AccountEvent event){
		Message msg = new Message();
		msg.what = 3;
		handler.sendMessage(msg);
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		tryNetView.setOnClickListener(this);
		withdrawRecordsView.setOnClickListener(this);
		purchaseStarcoinsView.setOnClickListener(this);
        wechatWithdrawView.setOnClickListener(this);
	}

	private void findViews() {
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		backButton = (ImageView) findViewById(R.id.back);
		loadingView = (RelativeLayout) findViewById(R.id.loading_view);
		progressBar = (LoadingGifImageView) findViewById(R.id.progressbar);
		tryNetView = (LinearLayout) findViewById(R.id.try_net);
		starcoinNumberView = (TextView) findViewById(R.id.starcoin_number);
		totalProfitsView = (TextView) findViewById(R.id.total_profits);
        todayWithdrawAmountView = (TextView) findViewById(R.id.today_withdraw_amount);
		withdrawRecordsView = (TextView) findViewById(R.id.withdraw_records);
        purchaseStarcoinsView = (TextView) findViewById(R.id.purchase_starcoins);
        wechatWithdrawView = (TextView) findViewById(R.id.wechat_withdraw);
	}



	/**
	 * Also serves as the try_net retry action, so each call sends a fresh getAccount request.
	 */
	final void loadData() {
        if (showLoading){
            scrollView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            tryNetView.setVisibility(View.GONE);
        }
		LookMeApi.getAccount(dataCallback, userId,token);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.try_net:
			loadData();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.withdraw_records:
			startActivity(new Intent(LMUserAccountActivity.this, LMUserWithdrawRecordsActivity.class));
			break;
        case R.id.purchase_starcoins:
            startActivity(new Intent(LMUserAccountActivity.this,LMUserPurchaseStarcoinsActivity.class));
            break;
        case R.id.wechat_withdraw:
            startActivity(new Intent(LMUserAccountActivity.this, LMWithdrawShowBindWechatActivity.class));
            break;
		}
	}


	@Override
	protected void onDestroy(){
		super.onDestroy();
		LMApplication.removeActivity(this);
		EventBusHolder.getBus().unregister(this);
	}

	/**
	 * Needs userPossession set before it is called. Coins are appended to "" to make a string, and
	 * the two amounts show blank when empty: withdrawal_today "" shows nothing, while "120" shows
	 * 120.
	 */
	final void updateView() {
		starcoinNumberView.setText(userPossession.getCoins() + "");
        // 累计收益
        totalProfitsView.setText(TextUtils.isEmpty(userPossession.getWithdrawal_total()) ? "" : userPossession.getWithdrawal_total() + "");
        // 今日可提现
        todayWithdrawAmountView.setText(TextUtils.isEmpty(userPossession.getWithdrawal_today()) ? "" : userPossession.getWithdrawal_today() + "");
	}
}
