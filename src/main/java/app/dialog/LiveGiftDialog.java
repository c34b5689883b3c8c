/*
 * Gift picker for a live room. onCreate binds the views and requests the gift list, and a loading
 * view stays up until GiftHandler shows either the grid or the retry layout. Tapping a gift
 * toggles it as the single selection. Send compares the cached diamond balance with the gift's
 * price before calling the send API, and GiftHandler then refreshes the balance and informs the
 * PairResultListener. The package-visible fields are shared with GiftHandler and the request
 * callbacks.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.account.LMUserPurchaseStarcoinsActivity;
import com.obsanix.lookme.components.base.BaseDialog;
import com.obsanix.lookme.model.bean.LMGiftsAndAmountBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

import java.util.ArrayList;

import api.LookMeApi;
import app.home.GiftAdapter;
import app.ui.image.PairResultListener;

public class LiveGiftDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	Context context;
	Activity activity;
	LoadingGifImageView progressBar;
	LinearLayout tryNetLayout;
	private GridView giftGrid;
	private HorizontalScrollView scrollView;
	TextView diamondText;
	private TextView rechargeText, sendText;
	LinearLayout rootLayout;
	RelativeLayout loadingLayout;
	/**
	 * selectedIndex holds the chosen grid position as a decimal string, or null when nothing is
	 * chosen.
	 */
	private String userId, liveId, selectedIndex;
	ArrayList<LMGiftsAndAmountBean.LMGiftBean> gifts;
	/**
	 * Balance shown in diamondText, set from the load and send replies and checked against the
	 * price on send.
	 */
	int diamonds = 0;
	private GiftAdapter gridAdapter;
	private DisplayMetrics screenMetrics;
	private int columnCount = 3;
	/**
	 * Built with the dialog, so it runs on the Looper of the constructing thread; the request
	 * callbacks post to it rather than touching views themselves.
	 */
	Handler handler = new GiftHandler(LiveGiftDialog.this);
	PairResultListener callback;

	public LiveGiftDialog(Context context, int theme, Activity activity, String userId, String liveId, PairResultListener callback) {
		super(context, theme);
		this.activity = activity;
		this.context = context;
		this.userId = userId;
		this.liveId = liveId;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_details_gift_dialog_layout);
		bindViews();
		bindListeners();
		scrollView.setHorizontalScrollBarEnabled(false);
		// Metrics must be filled before loadGifts, because setupGiftGrid sizes the grid from
		// widthPixels when the reply arrives.
		initScreenMetrics();
		loadGifts();
	}

	private void bindListeners() {
		giftGrid.setOnItemClickListener(this);
		rechargeText.setOnClickListener(this);
		sendText.setOnClickListener(this);
		tryNetLayout.setOnClickListener(this);
	}

	private void bindViews() {
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_view);
		rootLayout = (LinearLayout) findViewById(R.id.root_view);
		progressBar = (LoadingGifImageView) findViewById(R.id.progressbar);
		tryNetLayout = (LinearLayout) findViewById(R.id.try_net);
		scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
		giftGrid = (GridView) findViewById(R.id.live_gift_gv);
		diamondText = (TextView) findViewById(R.id.czdiamond_tv);
		rechargeText = (TextView) findViewById(R.id.go_recharge_tv);
		sendText = (TextView) findViewById(R.id.send_tv);
	}

	private void initScreenMetrics() {
		screenMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
	}

	final void setupGiftGrid() {
		gridAdapter = new GiftAdapter(context);
		gridAdapter.setGifts(gifts);
		int giftCount = gridAdapter.getCount();
		// Gifts fill two rows, so half of them (rounded up) become columns
		int width = 0;
		if (giftCount % 2 == 0) {
			width = giftCount / 2;
		} else {
			width = giftCount / 2 + 1;
		}
		giftGrid.setAdapter(gridAdapter);
		// Each column is a third of the screen: 7 gifts give 4 columns, so on a 1080 px screen the
		// grid is 1080*4/3 = 1440 px wide.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(screenMetrics.widthPixels * width / columnCount, LinearLayout.LayoutParams.WRAP_CONTENT);
		giftGrid.setLayoutParams(linearParams);
		giftGrid.setColumnWidth(screenMetrics.widthPixels / columnCount);
		giftGrid.setStretchMode(GridView.NO_STRETCH);
		if (giftCount <= 3) {
			giftGrid.setNumColumns(width);
		} else {
			giftGrid.setNumColumns(width);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// One pass clears every other gift's flag and toggles the tapped one, so at most one gift
		// stays chosen; tapping the chosen gift again clears it and greys the send button.
		for (int index = 0; index < gifts.size(); index++) {
			if (index == position) {
				if (gifts.get(position).isChoice()) {
					gifts.get(position).setIsChoice(false);
					selectedIndex = null;
					sendText.setBackgroundResource(R.drawable.live_gift_nogo_bg);
				} else {
					gifts.get(position).setIsChoice(true);
					selectedIndex = position + "";
					sendText.setBackgroundResource(R.drawable.live_gift_go_bg);
				}
			} else {
				gifts.get(index).setIsChoice(false);
			}
		}
		gridAdapter.setGifts(gifts);
		gridAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.try_net:
			loadGifts();
			break;
		case R.id.go_recharge_tv:
			// Recharge opens the purchase screen and closes this dialog.
			Intent intent = new Intent(context, LMUserPurchaseStarcoinsActivity.class);
			context.startActivity(intent);
			LiveGiftDialog.this.dismiss();
			break;
		case R.id.send_tv:
			// Send does nothing with no selection. With 50 diamonds and a price of "60", the
			// recharge toast appears and no request is made.
			if (!TextUtils.isEmpty(selectedIndex)) {
				if (diamonds >= Integer.parseInt(gifts.get(Integer.parseInt(selectedIndex)).getPrice())) {
					sendGift(gifts.get(Integer.parseInt(selectedIndex)).getId());
				} else {
					Toast.makeText(context, "请充值", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}

	private void loadGifts() {
		// The retry tap also calls this, so the views are reset to loading before every request.
		rootLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		tryNetLayout.setVisibility(View.GONE);
		LookMeApi.getGifts(new GiftListCallback(LiveGiftDialog.this), userId);
	}

	private void sendGift(String gift_id) {
		LookMeApi.sendGift(new SendGiftCallback(LiveGiftDialog.this), userId, liveId, gift_id);
	}
}
