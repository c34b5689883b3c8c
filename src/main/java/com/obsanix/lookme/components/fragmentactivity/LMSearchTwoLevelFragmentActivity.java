/*
 * User search screen. By default it shows two tabs (weekly trends and recommended users) under a
 * tappable search bar; after a search it shows a result list with pull-to-refresh and load-more.
 * showDefaultLayout and showSearchResult switch the view state. Package-visible fields such as
 * searchKeyword, pageIndex, results and token are shared with helper classes that receive this
 * activity. A ShareInfo event from EventBusHolder reissues LookMeApi.searchUsers, whose replies go
 * to requestCallback.
 */
package com.obsanix.lookme.components.fragmentactivity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.obsanix.lookme.R;
import api.LookMeApi;
import app.event.EventBusHolder;
import app.event.ShareInfo;
import app.helper.UserStore;
import app.home.FollowableUserAdapter;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseFragmentActivity;
import com.obsanix.lookme.components.fragment.LMTRecommendUserFragment;
import com.obsanix.lookme.components.fragment.LMTrendsOfWeekFragment;
import com.obsanix.lookme.model.bean.LMSearchUserItemBean;
import com.obsanix.lookme.utils.KeyboardUtils;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

import in.srain.cube.request.RequestHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class LMSearchTwoLevelFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView backButton;
    EditText searchEdit;
    ImageView clearButton;
    private TextView cancelButton;
    private RadioGroup filterGroup;
    private FrameLayout container;

    private final Class[] tabFragments = new Class[]{LMTrendsOfWeekFragment.class, LMTRecommendUserFragment.class};
    FragmentTabHost tabHost;
    private EditText searchEditBefore;
    private static final int MODE_DEFAULT = 1;
    private static final int MODE_SEARCHING = 2;
    private static final int MODE_RESULT = 3;
    private LinearLayout beforeSearchLayout;
    private LinearLayout afterSearchLayout;
    private EditText searchEditAfter;
    String searchKeyword;
    LinearLayout afterSearchPart;
    ListView resultListView;
    FollowableUserAdapter resultAdapter;
    /**
     * Result list handed to the adapter by showSearchResult; cancel empties it.
     */
    List<LMSearchUserItemBean> results;
    boolean loadingMore = false;
    /**
     * Page number passed to searchUsers, starting at 1.
     */
    int pageIndex = 1;
    String token;
    RelativeLayout loadingLayout;
    LoadingGifImageView progressBar;
    LinearLayout tryNetLayout;
    TextView noInfoText;
    PtrFrameLayout refreshLayout;
    LoadMoreListViewContainer loadMoreContainer;
    /**
     * Created at construction, before onCreate, with this activity as its target.
     */
    Handler handler = new SearchResultHandler(this);

    RequestHandler requestCallback = new SearchUserCallback(this);


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent is only delivered between
        // these two points.
        EventBusHolder.getBus().register(this);


        LMApplication.addActivity(this);
        setContentView(R.layout.lm_search_two_level_layout);
        // Taken from stored user 0 before initViews, which uses it. A stored user must exist,
        // because the result is dereferenced directly.
        token=UserStore.getUser(0).getToken();
        initViews();
        bindClicks();


        bindSearchInput();
    }

    private void initViews() {
        this.loadingLayout = ((RelativeLayout) findViewById(R.id.search_loadingview));
        this.loadingLayout.setVisibility(View.GONE);
        this.progressBar = ((LoadingGifImageView) findViewById(R.id.progressbar));
        this.tryNetLayout = ((LinearLayout) findViewById(R.id.try_net));
        this.searchEdit = ((EditText) findViewById(R.id.search_two_level_et));
        this.clearButton = ((ImageView) findViewById(R.id.search_two_level_clear));
        this.cancelButton = ((TextView) findViewById(R.id.search_two_level_cancel));
        this.backButton = ((ImageView) findViewById(R.id.back));
        this.filterGroup = ((RadioGroup) findViewById(R.id.find_radiogroup));
        this.container = ((FrameLayout) findViewById(R.id.container));
        this.tabHost = ((FragmentTabHost) findViewById(android.R.id.tabhost));
        this.tabHost.setup(this, getSupportFragmentManager(), R.id.container);
        for (int i = 0; i < this.tabFragments.length; i++) {
            TabHost.TabSpec tabSpec = this.tabHost.newTabSpec(i + "").setIndicator(i + "");
            this.tabHost.addTab(tabSpec, this.tabFragments[i], null);
        }


        this.searchEditBefore = ((EditText) findViewById(R.id.search_two_level_et_before));
        this.beforeSearchLayout = ((LinearLayout) findViewById(R.id.before_click_layout));
        this.afterSearchLayout = ((LinearLayout) findViewById(R.id.after_click_layout));
        // Same view id as searchEdit, so both fields refer to one EditText.
        this.searchEditAfter = ((EditText) findViewById(R.id.search_two_level_et));


        this.refreshLayout = ((PtrFrameLayout) findViewById(R.id.comments_framelayout));
        this.loadMoreContainer = ((LoadMoreListViewContainer) findViewById(R.id.comments_container));
        this.afterSearchPart = ((LinearLayout) findViewById(R.id.after_search_part));
        this.resultListView = ((ListView) findViewById(R.id.after_search_listview));
        TextView textView = new TextView(this);
        // An empty header row: -1 is MATCH_PARENT width, with a height of 15 px. It adds top
        // spacing and shifts list positions by one relative to adapter positions.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, 15);
        textView.setLayoutParams(layoutParams);
        this.resultListView.addHeaderView(textView);
        // The adapter receives the stored user's id.
        this.resultAdapter = new FollowableUserAdapter(this, UserStore.getUser(0).getUser_info().getId());
        
        this.resultAdapter.setSearchKeyword(token);
        this.results = new ArrayList();
        this.resultListView.setAdapter(this.resultAdapter);
        this.noInfoText = ((TextView) findViewById(R.id.noinfo));
        initRefresh();
    }

    private void initRefresh() {
        final StoreHouseHeader header = new StoreHouseHeader(this);
        // Pull header drawing "LOOK ME", with 20 dp of padding above and below.
        header.setPadding(0, in.srain.cube.util.LocalDisplay.dp2px(20.0F), 0, in.srain.cube.util.LocalDisplay.dp2px(20.0F));
        header.initWithString("LOOK ME");

        this.refreshLayout.disableWhenHorizontalMove(true);
        // Refresh stays visible for at least 1000 ms, and the header takes 1500 ms to close.
        this.refreshLayout.setLoadingMinTime(1000);
        this.refreshLayout.setDurationToCloseHeader(1500);
        this.refreshLayout.setHeaderView(header);
        this.refreshLayout.addPtrUIHandler(header);
        this.refreshLayout.setPtrHandler(new SearchRefreshListener(this));
        this.loadMoreContainer.setLoadMoreHandler(new SearchLoadMoreListener(this));
    }

    private void bindClicks() {
        this.backButton.setOnClickListener(this);
        this.tryNetLayout.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);


        // Taps on the default search bar go to SearchClickListener.
        this.beforeSearchLayout.setOnClickListener(new SearchClickListener(this));

        this.filterGroup.setOnCheckedChangeListener(new SearchTwoLevelTabListener(this));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_two_level_clear:
                // Empties the query and hides the clear icon.
                this.searchEdit.setText("");
                this.clearButton.setVisibility(View.GONE);
                break;
            case R.id.search_two_level_cancel:

                // Cancel clears the text, hides the keyboard, returns to the default layout, then
                // drops the results. Clearing the text also notifies SearchTextWatcher.
                this.searchEdit.setText("");
                KeyboardUtils.hideKeyboard(this);
                showDefaultLayout();
                this.results.clear();
                break;
        }
    }

    private void showDefaultLayout() {
        this.container.setVisibility(View.VISIBLE);
        this.filterGroup.setVisibility(View.VISIBLE);
        this.beforeSearchLayout.setVisibility(View.VISIBLE);
        this.afterSearchPart.setVisibility(View.GONE);
        this.afterSearchLayout.setVisibility(View.GONE);
        this.noInfoText.setVisibility(View.GONE);
    }

    private void bindSearchInput() {
        // Sets the same listeners as bindClicks again; setOnClickListener replaces the old one, so
        // each click is still handled once.
        this.clearButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Hides the tabs and search bar, shows the result part, focuses the search field and hands the
     * results list to the adapter.
     */
    final void showSearchResult() {
        this.container.setVisibility(View.GONE);
        this.filterGroup.setVisibility(View.GONE);
        this.beforeSearchLayout.setVisibility(View.GONE);
        this.afterSearchPart.setVisibility(View.VISIBLE);
        this.afterSearchLayout.setVisibility(View.VISIBLE);
        this.searchEditAfter.requestFocus();
        this.searchEditAfter.setFocusable(true);
        this.resultAdapter.setUsers(this.results);
    }

    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
        EventBusHolder.getBus().unregister(this);
    }


    /**
     * Runs for each ShareInfo on the bus. The event itself is ignored: the search is reissued with
     * the current searchKeyword and pageIndex, and null as the third argument.
     */
    public void onEvent(ShareInfo shareInfo) {
        LookMeApi.searchUsers(this.requestCallback, this.searchKeyword, null, this.pageIndex, this.token);
    }
}
