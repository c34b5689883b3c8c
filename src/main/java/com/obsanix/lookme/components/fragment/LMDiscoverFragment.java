/*
 * Discover screen. The first onCreateView inflates the layout, shows a loading view and calls
 * LookMeApi.getTagsHome, passing requestCallback; later calls reuse the same root view.
 * initGridView builds the grid, its pull-to-refresh header and a footer from createFootView, which
 * splits the hot tags into two rows of similar total length and lists live categories in a
 * RecyclerView. hotTagList, liveSortList and screenWidth are read while the footer is built, so
 * they must be set by then. The search icon, the see-more row and the retry view are handled in
 * onClick.
 */
package com.obsanix.lookme.components.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.LookMeApi;

import app.helper.UserStore;
import app.home.SearchLiveSortAdapter;
import app.home.SearchTagAdapter;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.activity.discover.LMHotToplicListActivity;
import com.obsanix.lookme.components.base.BaseFragment;
import com.obsanix.lookme.components.fragmentactivity.LMSearchTwoLevelFragmentActivity;
import com.obsanix.lookme.model.bean.LMSearchBean;
import com.obsanix.lookme.model.bean.LMSearchLiveBean;
import com.obsanix.lookme.model.bean.LMSearchLiveSortBean;
import com.obsanix.lookme.model.bean.LMSearchTagBean;
import app.helper.StringUtils;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现/搜索界面
 */
public class LMDiscoverFragment extends BaseFragment implements View.OnClickListener {
     /**
      * Kept across onCreateView calls, so the inflated hierarchy and its state survive when the
      * fragment's view is recreated.
      */
     View rootView;
    private ImageView backButton,searchButton;
    private TextView titleText;

    Activity activity;
    GridViewWithHeaderAndFooter gridView;
    SearchTagAdapter gridAdapter;

    private RelativeLayout seeMoreLayout;
    private LinearLayout tagContainer;
    private LinearLayout firstTagRow,secondTagRow;
    private LinearLayout recyclerLayout;
    private RecyclerView liveRecyclerView;
    PtrFrameLayout refreshLayout;
    LoadMoreGridViewContainer loadMoreContainer;
    RelativeLayout loadingView;
    LoadingGifImageView progressBar;
    LinearLayout tryNetLayout;

    String token;
    LMSearchBean searchBean;
    private int screenWidth = 0;
    List<LMSearchTagBean> tagList;
    List<LMSearchTagBean> hotTagList;
    List<LMSearchLiveSortBean> liveSortList;

    private View footView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The token is read again on each call, so a stored user is required every time the view
        // is created.
        token = UserStore.getUser(0).getToken();

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.lm_search_layout, container, false);
            initViews(rootView);
            bindListeners();
        } else {
            // A View can have only one parent, so the cached root is detached from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews(View view) {
        backButton = (ImageView) view.findViewById(R.id.back_iv);
        // Shared title bar layout: the back arrow is hidden and the right image becomes the search
        // button.
        backButton.setVisibility(View.GONE);
        titleText = (TextView) view.findViewById(R.id.title_tv);
        titleText.setText("发现 Explore");
        searchButton = (ImageView) view.findViewById(R.id.right_image);
        searchButton.setVisibility(View.VISIBLE);
        loadingView = (RelativeLayout) view.findViewById(R.id.search_loadingview);

        searchButton.setImageResource(R.drawable.search_discover);
        loadingView.setVisibility(View.VISIBLE);
        progressBar = (LoadingGifImageView) view.findViewById(R.id.progressbar);
        tryNetLayout = (LinearLayout) view.findViewById(R.id.try_net);

        // The tag request is sent once per inflation, with the loading view already visible; the
        // retry view sends it again.
        LookMeApi.getTagsHome(requestCallback,token);

        // Screen width in pixels, used by initLiveList to size the live rows; it stays 0 until
        // this line runs.
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();//屏幕宽度
    }

    private void bindListeners() {
        tryNetLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    /**
     * Requires hotTagList and liveSortList to be set, because createFootView reads both. The
     * previous footer is removed before a newly built one is added, so calling this again replaces
     * the footer.
     */
    final void initGridView(View parentView) {
        refreshLayout = (PtrFrameLayout) parentView.findViewById(R.id.comments_framelayout);
        loadMoreContainer = (LoadMoreGridViewContainer) parentView.findViewById(R.id.comments_container);
        gridView = (GridViewWithHeaderAndFooter) parentView.findViewById(R.id.gridview);

        gridView.removeFooterView(footView);

        footView = createFootView();
        gridView.addFooterView(footView);
        TextView emptyView = new TextView(activity);
        // A blank header 20 px high puts space above the first grid row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20);
        emptyView.setLayoutParams(layoutParams);
        gridView.addHeaderView(emptyView);

        //初始化适配器
        gridAdapter = new SearchTagAdapter(activity);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new DiscoverTagItemClickListener(this));

        //下拉刷新
        {
            final StoreHouseHeader header = new StoreHouseHeader(activity);
            // The header is padded 20 dp above and below, converted to pixels by
            // LocalDisplay.dp2px.
            header.setPadding(0, in.srain.cube.util.LocalDisplay.dp2px(20.0F), 0, in.srain.cube.util.LocalDisplay.dp2px(20.0F));
            header.initWithString("LOOK ME");
            refreshLayout.disableWhenHorizontalMove(true);
            // The refresh indicator stays at least 1000 ms and closes over 1500 ms. Horizontal
            // drags do not trigger it, and DiscoverRefreshHandler receives the refresh.
            refreshLayout.setLoadingMinTime(1000);
            refreshLayout.setDurationToCloseHeader(1500);
            refreshLayout.setHeaderView(header);
            refreshLayout.addPtrUIHandler(header);
            refreshLayout.setPtrHandler(new DiscoverRefreshHandler(this));
        }

        //加载更多
        loadMoreContainer.setLoadMoreHandler(null);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.try_net:
                // Retry restores the loading state and resends the tag request.
                loadingView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                tryNetLayout.setVisibility(View.GONE);
                LookMeApi.getTagsHome(requestCallback,token);
                break;
            case R.id.right_image:
                // The search icon opens the two-level search activity; see-more opens the hot
                // topic list.
                intent = new Intent(activity, LMSearchTwoLevelFragmentActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.see_more:
                activity.startActivity(new Intent(activity, LMHotToplicListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Both callbacks are created with this fragment at construction, before initViews sends any
     * request that uses requestCallback.
     */
    Handler handler = new DiscoverMessageHandler(this);

    in.srain.cube.request.RequestHandler requestCallback = new DiscoverSearchRequestCallback(this);


    /**
     * tag的footview
     */
    private View createFootView(){
        // Inflated without a parent. Its see-more row is wired to onClick, then the tag rows and
        // live list are filled from the current data.
        View footView = activity.getLayoutInflater().inflate(R.layout.lm_search_footview,null);
        seeMoreLayout = (RelativeLayout)footView.findViewById(R.id.see_more);
        seeMoreLayout.setOnClickListener(this);
        initTagViews(footView);
        initLiveList(footView);
        return footView;
    }

    /**
     * 添加平均排列的tag标签
     *
     */
    private void initTagViews(View tagView){
        tagContainer = (LinearLayout)tagView.findViewById(R.id.h_ll);
        firstTagRow= (LinearLayout)tagView.findViewById(R.id.h_ll_1s);
        secondTagRow= (LinearLayout)tagView.findViewById(R.id.h_ll_2s);

        int allLength = 0;//所有tag的大概长度
        // Rough width estimate: names for which StringUtils.containsChinese is true count two
        // units per character, and other names count one.
        for (int i = 0; i < hotTagList.size(); i++) {
            if (StringUtils.containsChinese(hotTagList.get(i).getName())){
                allLength += hotTagList.get(i).getName().length() * 2;
            }else{
                allLength += hotTagList.get(i).getName().length();
            }
        }

        //将List划分成平均的两部分，左边的list存上半部分标签，右边的list存下半部分标签
        int average = allLength / 2;
        // A tag goes to the first row while the running length is below half the total; the tag
        // that reaches or passes half is still placed there, and every later tag goes to the
        // second row. Example: lengths 2, 4 and 3 give a total of 9 and a half of 4; the first two
        // tags fill row one (running 2, then 6) and the third goes to row two.
        List<Map<String,String>> leftList = new ArrayList<Map<String,String>>();
        List<Map<String,String>> rightList = new ArrayList<Map<String,String>>();

        int tempLength = 0;
        for (int i = 0; i < hotTagList.size(); i++) {
            if(tempLength<average){
                if (StringUtils.containsChinese(hotTagList.get(i).getName())){
                    Map<String,String> map1 = new HashMap<String,String>();
                    // Each tag is stored as its display text with a "# " prefix, plus its id
                    // converted to a string.
                    map1.put("name","# "+hotTagList.get(i).getName());
                    map1.put("tagid",""+hotTagList.get(i).getId());

                    leftList.add(map1);
                    tempLength += hotTagList.get(i).getName().length()*2;
                }else{
                    Map<String,String> map1 = new HashMap<String,String>();
                    map1.put("name","# "+hotTagList.get(i).getName());
                    map1.put("tagid",""+hotTagList.get(i).getId());

                    leftList.add(map1);
                    tempLength += hotTagList.get(i).getName().length();
                }
            }else{
                Map<String,String> map1 = new HashMap<String,String>();
                map1.put("name","# "+hotTagList.get(i).getName());
                map1.put("tagid",""+hotTagList.get(i).getId());
                rightList.add(map1);
            }
        }

        for (int i = 0; i < leftList.size(); i++) {
            TextView tv = new TextView(activity);
            tv.setText(leftList.get(i).get("name"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            // The last tag in each row gets a 15 px right margin instead of 5.
            if (i==leftList.size()-1){
                params.setMargins(5, 5, 15, 5);
            }
            tv.setLayoutParams(params);
            tv.setBackgroundResource(R.drawable.search_radian_white);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(12);
            tv.setGravity(4);

            String tempTagId = leftList.get(i).get("tagid");
            String tempName = leftList.get(i).get("name");
            // First-row tags use DiscoverTagClickListener and second-row tags use
            // DiscoverTagOpenListener; each gets the tag id and the prefixed name.
            tv.setOnClickListener(new DiscoverTagClickListener(this,tempTagId,tempName));
            firstTagRow.addView(tv);
        }
        for (int i = 0; i < rightList.size(); i++) {
            TextView tv = new TextView(activity);
            tv.setText(rightList.get(i).get("name"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i==rightList.size()-1){
                params.setMargins(5, 5, 15, 5);
            }else{
                params.setMargins(5, 5, 5, 5);
            }
            tv.setLayoutParams(params);
            tv.setBackgroundResource(R.drawable.search_radian_white);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(12);
            tv.setGravity(4);

            String tempTagId = rightList.get(i).get("tagid");
            String tempName = rightList.get(i).get("name");
            tv.setOnClickListener(new DiscoverTagOpenListener(this,tempTagId,tempName));
            secondTagRow.addView(tv);
        }
    }

    private void initLiveList(View footView){
        recyclerLayout = (LinearLayout)footView.findViewById(R.id.recyclerview_ll);

        List<LMSearchLiveSortBean> actualLiveSortList = new ArrayList<LMSearchLiveSortBean>();
        // Categories whose lives list is null or empty are dropped, so only categories with
        // content take a row.
        for (int i = 0; i < liveSortList.size(); i++) {
            List<LMSearchLiveBean> liveList = liveSortList.get(i).getLives();
            if (liveList!=null && liveList.size()>0){
                actualLiveSortList.add(liveSortList.get(i));
            }
        }

        if (actualLiveSortList!=null && actualLiveSortList.size()>0){
            // Example: on a 1080 px wide screen each row is 486 px, so three categories give a
            // height of 1458 px; the width is set to the full screen width.
            int unitHeight = (int)(screenWidth * 0.45);//recyclerview里一行的高度
            int recyclerHeight = actualLiveSortList.size() * unitHeight;//recyclerview的总体高度

            liveRecyclerView = (RecyclerView)footView.findViewById(R.id.recycleview);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            liveRecyclerView.setLayoutManager(layoutManager);
            ViewGroup.LayoutParams params = liveRecyclerView.getLayoutParams();
            params.height = recyclerHeight;
            params.width = screenWidth;
            liveRecyclerView.setLayoutParams(params);
            SearchLiveSortAdapter recyclerAdapter = new SearchLiveSortAdapter(activity,actualLiveSortList);
            liveRecyclerView.setAdapter(recyclerAdapter);
        }else{//如果没有直播信息
            // With no categories left, the whole section is hidden and the RecyclerView is never
            // set up.
            recyclerLayout.setVisibility(View.GONE);
        }
    }
}//end class
