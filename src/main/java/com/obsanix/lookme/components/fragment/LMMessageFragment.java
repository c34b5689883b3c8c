/*
 * Shows a message screen with three fixed category rows, each built from a title, an icon and a
 * read flag kept at the same index in parallel arrays and lists. onCreateView first builds the row
 * data and read states, then the views and adapter that depend on them. It then sends the
 * unread-count request with the user's token and wires up pull-to-refresh, load-more and click
 * handling. Tapping a row starts the activity named at the same index and marks that row read,
 * except for the first row.
 */
package com.obsanix.lookme.components.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.base.BaseFragment;
import com.obsanix.lookme.model.bean.LMMessageUnreadNumberBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.LookMeApi;
import app.helper.UserStore;
import app.home.MessageCategoryAdapter;
import app.ui.image.PositionListener;

/**
 * 消息界面
 */
public class LMMessageFragment extends BaseFragment implements View.OnClickListener, PositionListener {
    Activity activity;
    private TextView titleText;
    private ImageView backIcon;
    RelativeLayout loadingView; //加载view
    private LoadingGifImageView progressBar;//加载进度条
    private LinearLayout tryNetLayout;//重新尝试连接网络
    PtrFrameLayout ptrFrame;
    LoadMoreListViewContainer loadMoreContainer;
    ListView listView;
    MessageCategoryAdapter adapter;
    private List<Map<String, Object>> sortItems;
    private static final int SORT_LIMIT = 3;
    private static final int SORT_LIMIT_EXTRA = 4;
    /**
     * Indexed by row position, in the same order as titles; onPositionChanged builds its explicit
     * intent from these names.
     */
    private String[] activityClassNames = {
            "com.obsanix.lookme.components.fragmentactivity.LMSearchFriendsFragmentActivity",
            "com.obsanix.lookme.components.activity.message.LMMessageSystemNotificationActivity",
            "com.obsanix.lookme.components.activity.message.LMMessageWatchListActivity"
    };

    List<LMMessageUnreadNumberBean> unreadCounts;
    List<Map<String, Integer>> unreadMaps;
    /**
     * One map per row holding its position and read flag; this is the list handed to the adapter.
     */
    List<Map<String, Integer>> readStates; //isRead：1 已读，0 未读
    String token;

    //标题名
    private String[] titles = new String[]{
            "找好友",
            "系统通知",
            "关注动态"
    };
    //标题图标
    private Integer[] icons = new Integer[]{
            R.drawable.notice_find2x,
            R.drawable.notice_system2x,
            R.drawable.notice_comments2x,
            R.drawable.notice_concern2x,
            R.drawable.notice_fans2x
    };

    /**
     * Both handlers are built with this fragment at construction, so requestCallback already
     * exists when onCreateView sends its request.
     */
    Handler handler = new MessageHandler(this);
    in.srain.cube.request.RequestHandler requestCallback = new MessageListRequestCallback(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // Read first because the unread-count request below needs it; the user from UserStore is
        // dereferenced with no null check.
        token = UserStore.getUser(0).getToken();
        // A new view is inflated on every call. initSortItems and initReadStates must run before
        // bindViews, which hands both lists to the adapter.
        rootView = inflater.inflate(R.layout.lm_message_fragment_layout, null);
        //数据集合
        initSortItems();
        //状态集合
        initReadStates();
        //findViewById
        bindViews(rootView);
        //未读消息数目
        LookMeApi.getUnreadMessageNumber(requestCallback, token);
        //下拉刷新和上拉加载
        initHeaderAndPaging();
        //初始化状态
        bindListeners();
        return rootView;
    }

    /**
     * findViewById
     *
     * @param rootView
     */
    private void bindViews(View rootView) {
        backIcon = (ImageView) rootView.findViewById(R.id.back_iv);
        backIcon.setVisibility(View.GONE);
        titleText = (TextView) rootView.findViewById(R.id.title_tv);
        titleText.setText("消息 Message");

        //loading显示控件
        loadingView = (RelativeLayout) rootView.findViewById(R.id.recommend_loadingview);
        // Hidden at start; the retry click shows it.
        loadingView.setVisibility(View.GONE);
        progressBar = (LoadingGifImageView) rootView.findViewById(R.id.progressbar);
        tryNetLayout = (LinearLayout) rootView.findViewById(R.id.try_net);
        ptrFrame = (PtrFrameLayout) rootView.findViewById(R.id.message_listview_ptr_frame);
        loadMoreContainer = (LoadMoreListViewContainer) rootView.findViewById(R.id.message_listview_container);
        listView = (ListView) rootView.findViewById(R.id.message_listview);
        //adapter 绑定
        adapter = new MessageCategoryAdapter(activity, sortItems);
        // The adapter receives the same readStates list that onPositionChanged later edits.
        adapter.setReadStates(readStates);
        listView.setAdapter(adapter);

    }

    /**
     * 下拉刷新,上拉加载
     */
    private void initHeaderAndPaging() {
        //header stuff
        StoreHouseHeader header = new StoreHouseHeader(activity);
        header.setPadding(0, in.srain.cube.util.LocalDisplay.dp2px(20), 0, in.srain.cube.util.LocalDisplay.dp2px(20));
        header.initWithString("Look Me");
        ptrFrame.setLoadingMinTime(1000);
        ptrFrame.setDurationToCloseHeader(1500);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);

        //custom ptr event handler
        ptrFrame.setPtrHandler(new MessageRefreshHandler(this));
        //footer stuff
        loadMoreContainer.useDefaultFooter();
        // Load-more events go to a listener object built with this fragment, just as
        // pull-to-refresh events go to MessageRefreshHandler.
        loadMoreContainer.setLoadMoreHandler(new MessageLoadMoreListener(this));
    }

    /**
     * Must run after bindViews, because tryNetLayout and adapter are both set there.
     */
    private void bindListeners() {
        //retry request
        tryNetLayout.setOnClickListener(this);
        //category item click
        adapter.setListener(this);
    }

    private void initSortItems() {
        sortItems = new ArrayList<>();
        // Looping over titles.length keeps each row's title and icon at the same index; with three
        // titles, three rows are built.
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> sortItem = new HashMap<>();
            sortItem.put("sortname", titles[i]);
            sortItem.put("sortimage", icons[i]);
            sortItems.add(sortItem);
        }
    }

    /**
     * initiate states;
     */
    final void initReadStates() {
        // Every row starts unread, with isRead 0 for positions 0, 1 and 2.
        readStates = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Map<String, Integer> stateMap = new HashMap<>();
            stateMap.put("position", i);
            stateMap.put("isRead", 0);
            readStates.add(stateMap);
        }
    }


    /**
     * category item click.
     *
     * @param position
     */
    @Override
    public void onPositionChanged(int position) {
        // position must be 0 to 2, matching activityClassNames, or the array lookup throws. The
        // package name and a full class name pick the activity explicitly.
        Intent itemClickIntent = new Intent();
        itemClickIntent.setClassName("com.obsanix.lookme", activityClassNames[position]);
        activity.startActivity(itemClickIntent);
        //标记已读状态和洗白
        if (readStates != null && position != 0) {
            // Row 0 is never marked read. Tapping row 2, for example, sets isRead to 1 in
            // readStates entry 2, and the redraw below shows it.
            readStates.get(position).put("isRead", 1);
        }
        adapter.setReadStates(readStates);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.try_net:
                // Shows the loading view and hides the retry layout; this method changes only
                // visibility.
                loadingView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                tryNetLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

}
