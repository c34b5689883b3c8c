/*
 * Friend-finding screen with three tabs (Sina Weibo, phone contacts and WeChat), each a fragment
 * in a FragmentTabHost. Three lists of text, underline and icon views, plus lists of selected and
 * normal icon resources, are all indexed by the same tab number. selectTab can therefore switch
 * the fragment, restore every tab with resetTabs and highlight one. onCreate also stores a
 * UMShareAPI instance in LMApplication.shareApi, and onActivityResult forwards results to it.
 */
package com.obsanix.lookme.components.fragmentactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseFragmentActivity;
import com.obsanix.lookme.components.fragment.LMCellContactsFriendsFragment;
import com.obsanix.lookme.components.fragment.LMSinaWeiboFriendFragment;
import com.obsanix.lookme.components.fragment.LMWechatFriendsFragment;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class LMSearchFriendsFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout sinaWeiboLayout;
    private RelativeLayout cellContactsLayout;
    private RelativeLayout wechatLayout;
    private TextView sinaWeiboText;
    private TextView contactsText;
    private TextView wechatText;
    private ImageView weiboLine;
    private ImageView contactsLine;
    private ImageView wechatLine;
    private ImageView sinaWeiboImage;
    private ImageView cellContactsImage;
    private ImageView wechatImage;
    private FrameLayout container;
    /**
     * Order fixes the tab indices: 0 Weibo, 1 contacts, 2 WeChat. It must match the order in which
     * views and icons are added to the five lists below.
     */
    private final Class[] tabFragments = new Class[]{LMSinaWeiboFriendFragment.class, LMCellContactsFriendsFragment.class, LMWechatFriendsFragment.class};
    private FragmentTabHost tabHost;
    /**
     * Tab labels, one per tab index.
     */
    private List<TextView> textViews = new ArrayList();
    /**
     * Underlines under the tabs; only the selected one is visible.
     */
    private List<ImageView> lineViews = new ArrayList();
    /**
     * Tab icon views, switched between normalIcons and selectedIcons.
     */
    private List<ImageView> iconViews = new ArrayList();
    /**
     * Drawable resource ids used for the highlighted tab, by tab index.
     */
    private List<Integer> selectedIcons = new ArrayList();
    /**
     * Drawable resource ids used for the other tabs, by tab index.
     */
    private List<Integer> normalIcons = new ArrayList();


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        setContentView(R.layout.lm_message_searchfriend_layout);
        // Set before the tabs are built; onActivityResult calls through this field without a null
        // check.
        LMApplication.shareApi = UMShareAPI.get(this);
        initViews();
        bindClicks();
    }

    private void initViews() {
        this.backButton = ((ImageView) findViewById(R.id.back_iv));
        this.backButton.setVisibility(View.VISIBLE);
        this.titleText = ((TextView) findViewById(R.id.title_tv));
        this.titleText.setText("找好友");
        this.sinaWeiboLayout = ((RelativeLayout) findViewById(R.id.sina_weibo_rl));
        this.cellContactsLayout = ((RelativeLayout) findViewById(R.id.cell_contacts_rl));
        this.wechatLayout = ((RelativeLayout) findViewById(R.id.wechat_friends_rl));
        this.sinaWeiboText = ((TextView) findViewById(R.id.sina_weibo_text));
        this.contactsText = ((TextView) findViewById(R.id.contacts_text));
        this.wechatText = ((TextView) findViewById(R.id.wechat_text));
        this.weiboLine = ((ImageView) findViewById(R.id.weibo_line));
        this.contactsLine = ((ImageView) findViewById(R.id.contacts_line));
        this.wechatLine = ((ImageView) findViewById(R.id.wechat_line));
        this.sinaWeiboImage = ((ImageView) findViewById(R.id.sina_weibo_image));
        this.cellContactsImage = ((ImageView) findViewById(R.id.cell_contacts_image));
        this.wechatImage = ((ImageView) findViewById(R.id.wechat_friends_image));
        this.selectedIcons.add(Integer.valueOf(R.drawable.notice_weiboselect2x));
        this.selectedIcons.add(Integer.valueOf(R.drawable.notice_telselect2x));
        this.selectedIcons.add(Integer.valueOf(R.drawable.notice_wechatselect2x));
        this.normalIcons.add(Integer.valueOf(R.drawable.notice_weibo2x));
        this.normalIcons.add(Integer.valueOf(R.drawable.notice_tel2x));
        this.normalIcons.add(Integer.valueOf(R.drawable.notice_wechat2x));
        this.container = ((FrameLayout) findViewById(R.id.container));
        this.tabHost = ((FragmentTabHost) findViewById(android.R.id.tabhost));
        // Fragments for the tabs are placed in R.id.container.
        this.tabHost.setup(this, getSupportFragmentManager(), R.id.container);
        this.textViews.add(this.sinaWeiboText);
        this.textViews.add(this.contactsText);
        this.textViews.add(this.wechatText);
        this.lineViews.add(this.weiboLine);
        this.lineViews.add(this.contactsLine);
        this.lineViews.add(this.wechatLine);
        this.iconViews.add(this.sinaWeiboImage);
        this.iconViews.add(this.cellContactsImage);
        this.iconViews.add(this.wechatImage);
        for (int i = 0; i < this.tabFragments.length; i++) {
            // Tags and indicators are "0" to "2"; the visible tab bar is the three row layouts.
            TabHost.TabSpec tabSpec = this.tabHost.newTabSpec(i + "").setIndicator(i + "");
            this.tabHost.addTab(tabSpec, this.tabFragments[i], null);
        }
        resetTabs();
        // The screen opens on the Weibo tab.
        selectTab(0);
    }

    private void bindClicks() {
        this.backButton.setOnClickListener(this);
        this.sinaWeiboLayout.setOnClickListener(this);
        this.cellContactsLayout.setOnClickListener(this);
        this.wechatLayout.setOnClickListener(this);
    }

    /**
     * The three row layouts map to tab indices 0, 1 and 2; the back icon closes the screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.sina_weibo_rl:
                selectTab(0);
                break;
            case R.id.cell_contacts_rl:
                selectTab(1);
                break;
            case R.id.wechat_friends_rl:
                selectTab(2);
                break;
        }
    }

    /**
     * Switches the fragment, restores all tabs, then gives the chosen one its selected icon, a
     * visible underline and text colour #ffde00. The index must be 0 to 2, or the list lookups
     * throw IndexOutOfBoundsException.
     */
    private void selectTab(int index) {
        this.tabHost.setCurrentTab(index);
        resetTabs();
        this.iconViews.get(index).setImageResource(((Integer) this.selectedIcons.get(index)).intValue());
        this.lineViews.get(index).setVisibility(View.VISIBLE);
        this.textViews.get(index).setTextColor(Color.parseColor("#ffde00"));
    }

    private void resetTabs() {
        // The bound 3 is fixed, so adding a tab means changing this bound, tabFragments and all
        // five lists together.
        for (int i = 0; i < 3; i++) {
            this.lineViews.get(i).setVisibility(View.GONE);
            // -1 is the colour int 0xFFFFFFFF, opaque white.
            this.textViews.get(i).setTextColor(-1);
            this.iconViews.get(i).setImageResource(((Integer) this.normalIcons.get(i)).intValue());
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the UMShareAPI instance stored in onCreate.
        LMApplication.shareApi.onActivityResult(requestCode, resultCode, data);
    }
}
