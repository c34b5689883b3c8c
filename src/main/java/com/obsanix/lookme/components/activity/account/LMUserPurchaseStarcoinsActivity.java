/*
 * Lists coin packages and starts a purchase for the chosen one. loadData fetches packages with the
 * token into diamondsCallback, and refreshView pushes the list, rules text and balance to the
 * adapter and views. Tapping a package opens PayWayDialog with that package's id. The dialog's
 * onSubmit or onInput callback sets payType and calls LookMeApi.buyDiamond with the token and
 * device id. A PurchaseEvent queues a handler message.
 */
package com.obsanix.lookme.components.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import api.LookMeApi;

import app.dialog.PayWayDialog;
import app.event.EventBusHolder;
import app.event.PurchaseEvent;
import com.obsanix.lookme.utils.AppInfoUtils;
import app.helper.UserStore;
import app.home.DiamondsAdapter;
import app.ui.image.SelectionListener;
import app.ui.image.TextListener;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.model.bean.LMDiaomendsBasicBean;
import com.obsanix.lookme.model.bean.LMPurchaseDiamondsSetBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;
import com.obsanix.lookme.widget.other.ListViewForScrollView;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LMUserPurchaseStarcoinsActivity extends BaseActivity implements
		View.OnClickListener, SelectionListener, TextListener {

    /**
     * While true, packages load behind the full-screen loading state. Once false, the page stays
     * visible during the request.
     */
    boolean firstLoad = true;

	private ImageView backButton;
	ScrollView scrollView;
    private TextView diamondsAmountView;
    private ListViewForScrollView diamondsListView;
	private DiamondsAdapter diamondsAdapter;
	private TextView remindInfoView;
	private String token;
	private String deviceId;

    LMDiaomendsBasicBean diamondsInfo;

    /**
     * 1 on the onSubmit path, 2 on the onInput path; sent to buyDiamond as a string.
     */
    int payType;

	RelativeLayout loadingView;
	LoadingGifImageView progressBar;
	LinearLayout tryNetView;


	Handler handler = new PurchaseStarcoinsHandler(this);
	private in.srain.cube.request.RequestHandler payCallback = new PurchaseOrderCallback(this);
    private in.srain.cube.request.RequestHandler diamondsCallback = new DiamondsPackageCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LMApplication.addActivity(this);
		EventBusHolder.getBus().register(this);
		setContentView(R.layout.lm_user_purchasestarcoins_layout);
		token = UserStore.getUser(0).getToken();
		// Read once here and sent with every buyDiamond call.
		deviceId = AppInfoUtils.getDeviceId3(this);
		findViews();
		bindClickListeners();
		diamondsAdapter = new DiamondsAdapter(this,this);
		diamondsListView.setAdapter(diamondsAdapter);
		loadData();

	}

	/**
	 * Requires diamondsInfo and its account to be non-null. A blank rules text or diamond count
	 * displays as empty text.
	 */
	final void refreshView() {
		diamondsAdapter.setDiamonds(diamondsInfo.getPackageList());
		diamondsAdapter.notifyDataSetChanged();
		remindInfoView.setText(TextUtils.isEmpty(diamondsInfo.getRules()) ? "" : diamondsInfo.getRules());
        diamondsAmountView.setText(TextUtils.isEmpty(diamondsInfo.getAccount().getDiamonds()) ? "" : diamondsInfo.getAccount().getDiamonds());
	}

	final void loadData() {
        if (firstLoad){
            scrollView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            tryNetView.setVisibility(View.GONE);
        }
		LookMeApi.getDiamondPackages(diamondsCallback,token);
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		tryNetView.setOnClickListener(this);
	}

	private void findViews() {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
		backButton = (ImageView) findViewById(R.id.back);
        diamondsAmountView = (TextView) findViewById(R.id.diamonds_amount_tv);
        loadingView = (RelativeLayout) findViewById(R.id.loading_view);
        progressBar = (LoadingGifImageView) findViewById(R.id.progressbar);
        tryNetView = (LinearLayout) findViewById(R.id.try_net);
		diamondsListView = (ListViewForScrollView) findViewById(R.id.diamonds_listview);
		remindInfoView = (TextView) findViewById(R.id.remind_info);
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
		}
	}




	@Override
	public void onInput(String price) {
        // Sends the given string unchanged as buyDiamond's price argument, tagged with payType 2.
        payType = 2;
		showLoading();
		LookMeApi.buyDiamond(payCallback, price, token, "" + payType,deviceId);
	}

	@Override
	public void onSubmit(String price) {
        // This path needs the WeChat client. UMShareAPI.isInstall checks SHARE_MEDIA.WEIXIN, and
        // only when it is installed does the code set payType 1 and request the order. Otherwise
        // only a toast appears and no request is sent.
        if (LMApplication.shareApi.isInstall( this ,SHARE_MEDIA.WEIXIN)) {
        	// 微信支付
			payType = 1;
			showLoading();
			LookMeApi.buyDiamond(payCallback, price, token, "" + payType,deviceId);
			
		} else {
			Toast.makeText(this, "", 0).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LMApplication.removeActivity(this);
		EventBusHolder.getBus().unregister(this);
	}

	@Override
	public void onSelected(int position) {
		// position indexes diamondsInfo's package list directly, so the list and the adapter must
		// hold the same packages in the same order. The element is cast to
		// LMPurchaseDiamondsSetBean and its id turned into a string for the dialog.
		PayWayDialog mPayWayDialog = new PayWayDialog(context,
				R.style.ActionSheetDialogStyle, this,((LMPurchaseDiamondsSetBean) diamondsInfo.getPackageList().get(position)).getId() + "");
		mPayWayDialog.show();
		// Window changes come after show(). The dialog is pinned to the bottom and its width set
		// to the display width, so it spans the screen.
		mPayWayDialog.getWindow().setGravity(Gravity.BOTTOM);
		WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = mPayWayDialog.getWindow().getAttributes();
		p.width = d.getWidth();
		mPayWayDialog.getWindow().setAttributes(p); // 设置生效
	}

	/**
	 * Ignores the event's fields and only queues a message with what 5 on handler.
	 */
	public void onEvent(final PurchaseEvent event) {
		Message msg = new Message();
		msg.what = 5;
		handler.sendMessage(msg);
	}
}
