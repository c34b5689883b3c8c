/*
 * Shows a paged list of records fetched with LookMeApi.getOrderRecords, with pull-to-refresh and
 * load-more. onCreate takes the first stored user, wires the views and builds the list and its
 * handlers in initList. loadRecords then requests the page in pageNumber with the user's token.
 * The refresh and load-more handlers are built with this activity, and other classes in this
 * package can reach the package-private fields such as records, pageNumber, firstLoad and
 * loadingMore.
 */
package com.obsanix.lookme.components.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.LookMeApi;

import app.helper.UserStore;
import app.home.WithdrawRecordAdapter;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.LMWitdrawRecordBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class LMUserWithdrawRecordsActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView backButton;
	List<LMWitdrawRecordBean.WithdrawBean> records;
	WithdrawRecordAdapter recordsAdapter;
    TextView totalCountView;

	private LMLoginUserBean loginUser;

    /**
     * Pages start at 1. loadRecords always sends the current value, so moving to another page
     * means changing it first.
     */
    int pageNumber = 1;
    /**
     * While true, loadRecords hides the list, empty and reminder views and shows the spinner. Once
     * false, reloads keep the list on screen.
     */
    boolean firstLoad = true;

	ListView recordsListView;
	private View headerView;

	RelativeLayout loadingView;
	LoadingGifImageView progressBar;
    LinearLayout tryNetView;
    LinearLayout notOtherView;

    PtrFrameLayout refreshLayout;
    LoadMoreListViewContainer loadMoreContainer;
    boolean loadingMore = false;

    TextView remindInfoView;
    TextView remindShowLiveView;

	Handler handler = new WithdrawRecordsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LMApplication.addActivity(this);
		setContentView(R.layout.lm_user_withdrawrecords_layout);
		loginUser = UserStore.getUser(0);
		findViews();
		bindClickListeners();
        initList();
		loadRecords();
	}

	final void loadRecords() {
        if (firstLoad) {
            refreshLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            tryNetView.setVisibility(View.GONE);
            notOtherView.setVisibility(View.GONE);
            remindInfoView.setVisibility(View.GONE);
            remindShowLiveView.setVisibility(View.GONE);
        }
		// A new callback object is created for each request.
		LookMeApi.getOrderRecords(new WithdrawRecordsCallback(this), loginUser.getToken(), pageNumber);
	}

    private void initList() {
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        recordsListView.addHeaderView(headerView);
        // records starts empty here and is kept apart from the adapter, which is built with only
        // the activity.
        records = new ArrayList<LMWitdrawRecordBean.WithdrawBean>();
        recordsAdapter = new WithdrawRecordAdapter(this);
        recordsListView.setAdapter(recordsAdapter);
        // pull refresh
        StoreHouseHeader header = new StoreHouseHeader(this);
        header.setPadding(0, in.srain.cube.util.LocalDisplay.dp2px(20.0F), 0, in.srain.cube.util.LocalDisplay.dp2px(20.0F));
        // The header animation draws the text "Look Me". Refresh shows for at least 1000 ms, and
        // the header closes over 1500 ms.
        header.initWithString("Look Me");
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setDurationToCloseHeader(1500);
        refreshLayout.setHeaderView(header);
        // The header is both the drawn view and a UI handler, so it follows pull and refresh
        // state.
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new WithdrawRecordsRefreshHandler(this));
        // load more
        loadMoreContainer.useDefaultFooter();
        // useDefaultFooter sets up the built-in footer before the load-more handler is attached.
        loadMoreContainer.setLoadMoreHandler(new WithdrawRecordsLoadMoreHandler(this));
    }

	private void bindClickListeners() {
		backButton.setOnClickListener(this);
        tryNetView.setOnClickListener(this);
	}

	private void findViews() {
        // Inflated with no parent, then added as the list header in initList. The total-count text
        // lives inside it, not in the activity layout.
        headerView = LayoutInflater.from(LMUserWithdrawRecordsActivity.this).inflate(R.layout.lm_user_withdraw_top_view, null);
        totalCountView=(TextView)headerView.findViewById(R.id.totle_count_tv);

		backButton = (ImageView) findViewById(R.id.back);

        loadingView = (RelativeLayout) findViewById(R.id.loading_view);
        progressBar = (LoadingGifImageView) findViewById(R.id.progressbar);
        tryNetView = (LinearLayout) findViewById(R.id.try_net);
        notOtherView = (LinearLayout) findViewById(R.id.not_other);
        remindInfoView = (TextView) findViewById(R.id.remind_info_common);
        remindShowLiveView = (TextView) findViewById(R.id.remind_show_live_common);

        refreshLayout =(PtrFrameLayout)findViewById(R.id.load_more_list_view_ptr_frame);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        recordsListView = (ListView)findViewById(R.id.user_withdrawrecords_lv);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.try_net:
            loadRecords();
            break;
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		LMApplication.removeActivity(this);
	}

}
