/*
 * Withdraws money after local checks on the amount and a verification code requested for the
 * user's phone. onCreate reads the phone and token from the stored user and the openid and
 * nickName from the intent. It builds a device-based key, then loadBalance fetches account data
 * into balanceCallback. get_code_tv asks LookMeApi.sendVerifyCode for a code, and next validates
 * the inputs before calling LookMeApi.withdraw. Touches outside an EditText hide the keyboard.
 */
package com.obsanix.lookme.components.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import api.LookMeApi;

import app.helper.UserStore;
import app.home.WithdrawRulesAdapter;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.model.bean.LMUserUserPossesionBean;
import com.obsanix.lookme.utils.AppInfoUtils;
import com.obsanix.lookme.utils.KeyboardUtils;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;
import com.obsanix.lookme.widget.other.ListViewForScrollView;

import java.util.Timer;

public class LMUserWithdrawMoneyActivity extends BaseActivity implements
		View.OnClickListener {

    private ImageView backButton;
    TextView balanceView;
    TextView balanceTodayView;
    EditText withdrawMoneyInput;
    private EditText verifyCodeInput;
    TextView getCodeView;
    private TextView nextView;
    private ListViewForScrollView rulesListView;

    RelativeLayout loadingView;
    LoadingGifImageView progressBar;
    LinearLayout tryNetView;
    ScrollView scrollView;

    Timer countdownTimer;

    /**
     * get_code_tv sends a request only while this is true. This flag, countdownSeconds (starting
     * at 60) and countdownTimer are package-private, so other classes in this package, such as the
     * handler, can reach them.
     */
    boolean canGetCode = true;
    int countdownSeconds = 60;
	private String phone;
	private String token;
	private String openId;
	/**
	 * The device id plus "withdraw", passed to both sendVerifyCode and withdraw so both requests
	 * carry the same key.
	 */
	private String withdrawCachePath;
	String nickName;

	WithdrawRulesAdapter rulesAdapter;
	LMUserUserPossesionBean userPossession;

	private in.srain.cube.request.RequestHandler getCodeCallback = new VerifyCodeCallback(this);
	Handler handler = new WithdrawMoneyHandler(this);
	private in.srain.cube.request.RequestHandler withdrawCallback = new WithdrawCallback(this);
	private in.srain.cube.request.RequestHandler balanceCallback = new UserPossessionCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LMApplication.addActivity(this);
		setContentView(R.layout.lm_user_withdraw_amount);
		phone = UserStore.getUser(0).getUser_info().getMobile();
		token = UserStore.getUser(0).getToken();
		// openid and nickName come from the launching intent. openid is sent to withdraw and is
		// null if the extra is absent.
		openId = getIntent().getStringExtra("openid");
		nickName = getIntent().getStringExtra("nickName");
		withdrawCachePath = AppInfoUtils.getDeviceId3(getApplicationContext())+ "withdraw";
		findViews();
		bindClickListeners();
		rulesAdapter = new WithdrawRulesAdapter(this);
		rulesListView.setAdapter(rulesAdapter);
		loadBalance();
	}


	/**
	 * Always switches to the loading view, on the first load and on try_net retries alike.
	 */
	private void loadBalance() {
        scrollView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        tryNetView.setVisibility(View.GONE);
		LookMeApi.getAccount(balanceCallback,UserStore.getUser(0).getUser_info().getId(), token);

	}

	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		getCodeView.setOnClickListener(this);
		nextView.setOnClickListener(this);
        tryNetView.setOnClickListener(this);
	}

	private void findViews() {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        loadingView = (RelativeLayout) findViewById(R.id.loading_view);
        progressBar = (LoadingGifImageView) findViewById(R.id.progressbar);
        tryNetView = (LinearLayout) findViewById(R.id.try_net);
		backButton = (ImageView) findViewById(R.id.back);
		balanceView = (TextView) findViewById(R.id.balance);
		balanceTodayView = (TextView) findViewById(R.id.balance_today);
		withdrawMoneyInput = (EditText) findViewById(R.id.withdraw_money);
		verifyCodeInput = (EditText) findViewById(R.id.verify_code_et);
		getCodeView = (TextView) findViewById(R.id.get_code_tv);
		nextView = (TextView) findViewById(R.id.next);
		rulesListView = (ListViewForScrollView) findViewById(R.id.rules_listview);
	}

	@Override
	public void onClick(View v) {
        // Runs for every click, so the keyboard is dismissed before any action.
        KeyboardUtils.hideKeyboard(LMUserWithdrawMoneyActivity.this);
		switch (v.getId()) {
        case R.id.try_net:
            loadBalance();
            break;
		case R.id.back:
			finish();
			break;
		case R.id.get_code_tv:
			if (canGetCode) {
				showLoading();
				LookMeApi.sendVerifyCode(getCodeCallback, phone, "", withdrawCachePath, "");
			}
			break;
		case R.id.next:
			if (TextUtils.isEmpty(withdrawMoneyInput.getText().toString().trim())) {
				Toast.makeText(LMUserWithdrawMoneyActivity.this,"提现金额不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Today's limit comes from userPossession, filled from the balance reply. An empty
			// value counts as 0, which makes every positive amount fail the limit check below.
			double balanceToday = TextUtils.isEmpty(userPossession.getWithdrawal_today()) ? 0 : Double.parseDouble(userPossession.getWithdrawal_today());
			double withdrawAmount;
			try {
				withdrawAmount = Double.parseDouble(withdrawMoneyInput.getText().toString().trim());
			} catch (NumberFormatException e) {
				// Unparseable text becomes 0, so it falls into the same empty-amount message
				// below.
				withdrawAmount = 0;
			}
			if (withdrawAmount <= 0){
				Toast.makeText(LMUserWithdrawMoneyActivity.this,"提现金额不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Checks run in this order, each returning early: above today's limit first, then
			// below 500. With limit 550, an input of 600 fails the first check; with limit 800,
			// 300 fails the second and 600 passes.
			if (withdrawAmount > balanceToday) {
				Toast.makeText(LMUserWithdrawMoneyActivity.this,"提现金额不能大于今日可提现金额", Toast.LENGTH_SHORT).show();
				return;
			}
			if (withdrawAmount < 500) {
				Toast.makeText(LMUserWithdrawMoneyActivity.this,"提现金额不能小于500元", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The trimmed code must be exactly 5 characters; anything else stops here.
			if (TextUtils.isEmpty(verifyCodeInput.getText().toString().trim()) || verifyCodeInput.getText().toString().trim().length() != 5){
				Toast.makeText(LMUserWithdrawMoneyActivity.this,"", Toast.LENGTH_SHORT).show();
				return;
			}
			
			showLoading();
			// The amount is sent as a double's string form, so an input of "600" becomes "600.0".
			LookMeApi.withdraw(withdrawCallback, token, phone, verifyCodeInput
					.getText().toString().trim(), withdrawCachePath,
					"" + withdrawAmount,openId);
			break;
		}
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		LMApplication.removeActivity(this);
        KeyboardUtils.hideKeyboard(LMUserWithdrawMoneyActivity.this);
	}

    /**
     * On each ACTION_DOWN, a touch outside the focused EditText hides the keyboard using that
     * view's window token. super is always called, so the touch still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v,ev))
            {
                KeyboardUtils.hideKeyboardFromToken(v.getWindowToken(), LMUserWithdrawMoneyActivity.this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
