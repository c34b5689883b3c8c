/*
 * Shows the system notifications as a paged list, loading ten at a time through
 * LookMeApi.getMessages, with pull-to-refresh and load-more. Each response goes to
 * SystemNotificationListCallback, which posts a coded Message to handler.
 * SystemNotificationHandler then updates messages and the adapter, switches the loading views and
 * advances page. The refresh and load-more handlers share the page and refreshing fields with it,
 * resetting or reusing page before each request. A delete starts from the adapter's CountListener
 * callback, which records selectedPosition so the handler can remove that row once
 * SystemNotificationDeleteCallback reports success.
 */
package com.obsanix.lookme.components.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.home.SystemMessageAdapter;
import app.helper.UserStore;
import api.LookMeApi;
import app.ui.image.CountListener;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.model.bean.LMMessageBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

import in.srain.cube.request.RequestHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.List;

/**
 * 消息系统通知
 */
public class LMMessageSystemNotificationActivity extends BaseActivity implements View.OnClickListener, CountListener {
    private ImageView backButton;
    private TextView titleView;
    ListView listView;
    SystemMessageAdapter adapter;
    /**
     * List the adapter shows. It has no value until the first successful load, when the handler
     * assigns it the filtered page.
     */
    List<LMMessageBean.MessageBean> messages;
    /**
     * Rebuilt by the handler on every successful load, holding that page minus the filtered-out
     * rows.
     */
    List<LMMessageBean.MessageBean> newMessages;
    PtrFrameLayout refreshLayout;
    LoadMoreListViewContainer loadMoreContainer;
    private StoreHouseHeader header;
    RelativeLayout loadingView;
    LoadingGifImageView progressBar;
    LinearLayout tryNetLayout;
    LinearLayout notOtherLayout;
    TextView remindInfoView;
    TextView remindShowLiveView;
    String token;
    /**
     * Row picked by a long press, or -1 when none is picked. While it is not -1, the next tap only
     * clears the selection.
     */
    int longClickPosition = -1;
    /**
     * Next page to request. It starts at 1, pull-to-refresh resets it to 1, and the handler
     * increments it only after a successful load.
     */
    int page = 1;
    /**
     * Index of the row whose delete request is in flight. The handler removes this index when the
     * delete succeeds.
     */
    int selectedPosition = -1;
    /**
     * Set when a pull-to-refresh starts and cleared by the handler on its successful result, so
     * that result replaces the list instead of appending to it.
     */
    boolean refreshing = false;
    /**
     * These codes match the literal what values 3 to 7 that the callbacks send and the handler
     * switches on; those classes compare against the numbers directly.
     */
    private static final int MSG_ERROR = 3;
    private static final int MSG_LOADED = 4;
    private static final int MSG_EMPTY = 5;
    private static final int MSG_DELETE_FAILED = 6;
    private static final int MSG_DELETED = 7;
    /**
     * Created at field initialisation so the callbacks, which are also built here, always have a
     * handler to post to.
     */
    Handler handler = new SystemNotificationHandler(this);
    
	RequestHandler listCallback = new SystemNotificationListCallback(this);

    /**
     * 删除系统消息回调
     */
    private RequestHandler deleteCallback = new SystemNotificationDeleteCallback(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token must be read before any request below, since every API call passes it.
        token = UserStore.getUser(0).getToken();
        LMApplication.addActivity(this);
        setContentView(R.layout.lm_message_notificationactivity_layout);
        initViews();
        initListeners();
        // Initial request for page 1 with a page size of 10; the result arrives at listCallback.
        LookMeApi.getMessages(listCallback, token, 4, null, page, 10);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_iv);
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("系统通知");
        loadingView = (RelativeLayout) findViewById(R.id.recommend_loadingview);
        loadingView.setVisibility(View.VISIBLE);
        progressBar = (LoadingGifImageView) findViewById(R.id.progressbar);
        tryNetLayout = (LinearLayout) findViewById(R.id.try_net);
        notOtherLayout = (LinearLayout) findViewById(R.id.not_other);
        remindInfoView = (TextView) findViewById(R.id.remind_info_common);
        remindShowLiveView = (TextView) findViewById(R.id.remind_show_live_common);
        //获得listview
        listView = (ListView) findViewById(R.id.listview);


        adapter = new SystemMessageAdapter(this);
        initRefresh();
        // messages has no value yet at this point; the handler gives the adapter the loaded list
        // after the first successful response.
        adapter.setMessages(messages);
        listView.setAdapter(adapter);

    }
    
    private void initRefresh(){
        refreshLayout = (PtrFrameLayout) findViewById(R.id.notification_framelayout);
    	loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.notification_container);
      header = new StoreHouseHeader(this);
      header.setPadding(0, in.srain.cube.util.LocalDisplay.dp2px(20.0F), 0, in.srain.cube.util.LocalDisplay.dp2px(20.0F));
      header.initWithString("LOOK ME");
      // The refresh header stays visible for at least 1000 ms and takes 1500 ms to close.
      refreshLayout.setLoadingMinTime(1000);
      refreshLayout.setDurationToCloseHeader(1500);
      refreshLayout.setHeaderView(header);
      refreshLayout.addPtrUIHandler(header);
      refreshLayout.setPtrHandler(new SystemNotificationRefreshHandler(this));
      loadMoreContainer.useDefaultFooter();
      loadMoreContainer.setLoadMoreHandler(new SystemNotificationLoadMoreHandler(this));
    }
    private void initListeners() {
        backButton.setOnClickListener(this);
        tryNetLayout.setOnClickListener(this);
        adapter.setListener(this);
        listView.setOnItemLongClickListener(new SystemNotificationLongClickListener(this));
        listView.setOnItemClickListener(new SystemNotificationItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry after a failed load. It restores the spinner, hides the retry layout and
            // requests the current page again. That page is still the one that failed, because
            // page only advances on success.
            case R.id.try_net:
                loadingView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                tryNetLayout.setVisibility(View.GONE);
                LookMeApi.getMessages(listCallback, token, 4, null, page, 10);
                break;
            case R.id.back_iv:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
    }

    /**
     * Adapter callback with the row to delete. It clears any long-press selection, stores p for
     * the handler to remove on success, and sends that message's id to deleteCallback.
     */
    @Override
    public void onCountChanged(int p) {
        longClickPosition = -1;
        adapter.setSelectedPosition(-1);
        selectedPosition = p;
        //获得id删除系统消息
        int id = messages.get(p).getId();
        LookMeApi.getMessage(deleteCallback, token, id);
    }


}
