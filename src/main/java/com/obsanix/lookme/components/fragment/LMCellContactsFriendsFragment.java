/*
 * Screen for finding friends through phone contacts. It reads the contact phone numbers and
 * uploads them via LookMeApi with the user's token, either when the search area is tapped or
 * automatically on later visits once a preference flag records an earlier search. Upload replies
 * use requestCallback, and bulk follow requests go out through RequestLauncher with handler; both
 * are built from this fragment at construction. The retry view and ShareInfo events resend the
 * same upload. The bus is registered in onCreate and unregistered in onDestroy, so events arrive
 * only in between.
 */
package com.obsanix.lookme.components.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.event.EventBusHolder;
import app.event.ShareInfo;
import app.helper.PermissionUtils;
import app.helper.UserStore;
import app.home.FindFriendAdapter;
import app.home.SearchUserAdapter;

import api.LookMeApi;
import api.RequestLauncher;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.base.BaseFragment;
import com.obsanix.lookme.model.bean.LMSearchUserItemBean;
import com.obsanix.lookme.utils.ContactsUtils;
import com.obsanix.lookme.utils.SharedPrefsHelper;
import com.obsanix.lookme.utils.ToastUtils;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;
import com.obsanix.lookme.widget.other.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机联系人界面
 */
public class LMCellContactsFriendsFragment extends BaseFragment implements View.OnClickListener {

    private static final int FLAG_ONE = 1,FLAG_TWO=2,FLAG_THREE=3;

    Activity activity;
    private TextView searchArea;
    RelativeLayout gotoSearch;
    RelativeLayout findFriendFail;
    LinearLayout findFriendResultLayout;
    private TextView addFriendsButton;
    ListViewForScrollView searchFriendsResultList;//找到的好友
    FindFriendAdapter searchResultAdapter;
    List<LMSearchUserItemBean> searchResults;

    ListViewForScrollView chosenFriendsList;//选择要去关注的好友
    SearchUserAdapter chosenFriendsAdapter;
    List<LMSearchUserItemBean> chosenFriends;

    RelativeLayout loadingView;
    LoadingGifImageView progressBar;
    LinearLayout tryNetLayout;
    /**
     * Cached by the last contacts read and reused by onEvent; it stays null until a read happens
     * in this instance.
     */
    String phoneNumbers;
    String token;

    /**
     * Mirrors the "isSeachCellCalled" preference. It is read in onCreateView before initViews,
     * which hides the search prompt when it is true.
     */
    private boolean searchCalled = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //EventBus
        EventBusHolder.getBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lm_sinaweibo_friends_fragment, null);
        // The token of UserStore.getUser(0) is read each time the view is created, so a user must
        // be stored before this screen opens.
        token = UserStore.getUser(0).getToken();
        searchCalled = SharedPrefsHelper.getBoolean("isSeachCellCalled", false);
        initViews(view);

        // On a repeat visit the upload starts at once without showing the loading view; without
        // contacts permission only a toast appears and nothing is sent.
        if (searchCalled) {
            if (PermissionUtils.hasContactsPermission(activity)) {
                phoneNumbers = ContactsUtils.getPhoneNumbers(activity);
                LookMeApi.uploadPhoneFriends(requestCallback, token, phoneNumbers);
            } else {
                ToastUtils.show(activity, "请先授权读取联系人信息！");
            }
        }
        return view;
    }

    private void initViews(View view) {

        loadingView = (RelativeLayout) view.findViewById(R.id.recommend_loadingview);
        // The loading view starts hidden; in this class only the search-area tap shows it.
        loadingView.setVisibility(View.GONE);
        progressBar = (LoadingGifImageView) view.findViewById(R.id.progressbar);
        tryNetLayout = (LinearLayout) view.findViewById(R.id.try_net);
        tryNetLayout.setOnClickListener(this);
        searchArea = (TextView) view.findViewById(R.id.search_area);
        searchArea.setText("搜索手机联系人好友");
        searchArea.setOnClickListener(this);
        gotoSearch = (RelativeLayout) view.findViewById(R.id.goto_search);
        if (searchCalled){
            gotoSearch.setVisibility(View.GONE);
        }

        findFriendFail = (RelativeLayout) view.findViewById(R.id.find_friend_fail);
        findFriendResultLayout = (LinearLayout) view.findViewById(R.id.find_friend_result_ll);
        addFriendsButton = (TextView) view.findViewById(R.id.addFriends);
        addFriendsButton.setOnClickListener(this);

        searchFriendsResultList = (ListViewForScrollView) view.findViewById(R.id.search_friends_result_listview);
        chosenFriendsList = (ListViewForScrollView) view.findViewById(R.id.chosen_friends_listview);

        //初始化后先隐藏
        chosenFriendsList.setVisibility(View.GONE);


        // Two lists, each with its own adapter: searchResults backs the found-friends list and
        // chosenFriends backs the chosen list, which stays hidden after setup.
        searchResultAdapter = new FindFriendAdapter(activity);
        chosenFriendsAdapter = new SearchUserAdapter(activity);

        searchResults = new ArrayList<LMSearchUserItemBean>();
        chosenFriends = new ArrayList<LMSearchUserItemBean>();

        searchFriendsResultList.setAdapter(searchResultAdapter);
        chosenFriendsList.setAdapter(chosenFriendsAdapter);

        searchResultAdapter.setListener(new ContactsItemClickListener(this));

        chosenFriendsAdapter.setListener(new CellContactsClickListener(this));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry repeats the upload without changing the loading, retry or prompt views.
            case R.id.try_net:

                if (PermissionUtils.hasContactsPermission(activity)) {
                    phoneNumbers = ContactsUtils.getPhoneNumbers(activity);
                    LookMeApi.uploadPhoneFriends(requestCallback, token, phoneNumbers);
                } else {
                    ToastUtils.show(activity, "请先授权读取联系人信息！");
                }
                break;
            case R.id.search_area:

                if (PermissionUtils.hasContactsPermission(activity)) {
                    phoneNumbers = ContactsUtils.getPhoneNumbers(activity);
                    loadingView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    tryNetLayout.setVisibility(View.GONE);
                    gotoSearch.setVisibility(View.GONE);
                    // The flag is saved before the request is sent, so the next onCreateView
                    // uploads automatically whatever this request returns.
                    SharedPrefsHelper.saveBoolean("isSeachCellCalled", true);//保存该值，是否查询过联系人，若查询过则直接调用

                    LookMeApi.uploadPhoneFriends(requestCallback, token, phoneNumbers);
                } else {
                    ToastUtils.show(activity, "请先授权读取联系人信息！");
                }
                break;
            case R.id.addFriends:
                // Nothing is sent while the list is empty.
                if (searchResults == null || searchResults.size() == 0) {

                } else {
                    String result = "";
                    JSONArray idsJSONArray = new JSONArray();
                    try {
                        // Example: results with ids 7 and 9 give {"follow_ids":[7,9]}, the string
                        // sent with the token in one batch request.
                        for (int i = 0; i < searchResults.size(); i++) {
                            idsJSONArray.put(i, searchResults.get(i).getId());
                        }
                        JSONObject idsJSON = new JSONObject();
                        idsJSON.put("follow_ids", idsJSONArray);
                        result = idsJSON.toString();

                    } catch (Exception e) {
                    }

                    // If building the JSON throws, result keeps its empty value, and that is what
                    // gets sent.
                    RequestLauncher.launchGetGifts(handler, activity, result, token);//批量关注，发送json字符串
                }
                break;
            default:
                break;
        }
    }

    /**
     * Field initializers run when the fragment is constructed, so both callbacks exist before
     * onCreateView can issue the first upload.
     */
    Handler handler = new CellContactsHandler(this);
    in.srain.cube.request.RequestHandler requestCallback = new CellContactsRequestCallback(this);

    /**
     * Called for ShareInfo events from the bus registered in onCreate; it resends the cached
     * phoneNumbers with the current token.
     */
    public void onEvent(ShareInfo shareInfo){
        LookMeApi.uploadPhoneFriends(requestCallback, token, phoneNumbers);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHolder.getBus().unregister(this);
    }

}//end class
