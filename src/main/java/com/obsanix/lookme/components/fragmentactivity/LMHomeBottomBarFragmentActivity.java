/*
 * Hosts the main screen: a FragmentTabHost with four fragments, switched by a radio-button menu,
 * plus an update check and a press-back-twice exit. onCreate registers the activity with
 * LMApplication, builds the tabs, starts the Umeng update check and only then stores itself for
 * getInstance. onNewIntent can switch tabs from an "index" string extra. confirmExit uses the
 * exitPending flag together with a delayed message on exitHandler.
 */
package com.obsanix.lookme.components.fragmentactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.obsanix.lookme.R;
import app.helper.StringUtils;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseFragmentActivity;
import com.obsanix.lookme.components.fragment.LMDiscoverFragment;
import com.obsanix.lookme.components.fragment.LMHomeScreenFragment;
import com.obsanix.lookme.components.fragment.LMMessageFragment;
import com.obsanix.lookme.components.fragment.LMUserFragment;
import com.obsanix.lookme.utils.LogUtils;
import com.obsanix.lookme.utils.ToastUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.update.UmengUpdateAgent;

public class LMHomeBottomBarFragmentActivity extends BaseFragmentActivity {

    FragmentTabHost tabHost;
    RadioGroup menuGroup;
    RadioButton homeButton;
    RadioButton searchButton;
    private RadioButton showButton;
    RadioButton messageButton;
    RadioButton userButton;
    /**
     * Tab index last taken from an incoming intent; 0 at start.
     */
    int currentIndex = 0;
    /**
     * Set by the first back press. While it is true, the next back press exits the app.
     */
    boolean exitPending = false;
    /**
     * Array position is the tab index: 0 home screen, 1 discover, 2 message, 3 user. onNewIntent
     * maps the same indices to menu buttons.
     */
    private final Class[] tabFragments = new Class[]{
            LMHomeScreenFragment.class, LMDiscoverFragment.class,
            LMMessageFragment.class, LMUserFragment.class
    };
    private Handler exitHandler = new HomeMessageHandler(this);
    /**
     * Static reference read through getInstance.
     */
    private static LMHomeBottomBarFragmentActivity instance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        setContentView(R.layout.lm_homebottombar_layout);
        initTabs();
        checkUmengUpdate();
        // Assigned last, so getInstance still returns null while the tabs and update check are
        // being set up.
        instance = this;
    }

    /**
     * The home screen once its onCreate has run, else null.
     */
    public static synchronized LMHomeBottomBarFragmentActivity getInstance() {
        return instance;
    }

    private void checkUmengUpdate() {
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.forceUpdate(this);
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateListener(new HomeUpdateListener(this));
        UmengUpdateAgent.setDialogListener(new HomeUpdateDialogListener(this));
    }

    private void initTabs() {
        this.tabHost = ((FragmentTabHost) findViewById(android.R.id.tabhost));
        this.tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        final int length = this.tabFragments.length;
        for (int i = 0; i < length; i++) {
            // Tag and indicator are just the index as text ("0" to "3"). The visible menu is the
            // RadioGroup, whose check changes go to HomeTabCheckedListener.
            TabHost.TabSpec tabSpec = this.tabHost.newTabSpec(i + "").setIndicator(i + "");
            this.tabHost.addTab(tabSpec, this.tabFragments[i], null);
        }
        this.menuGroup = ((RadioGroup) findViewById(R.id.home_rg_menu));
        this.homeButton = ((RadioButton) findViewById(R.id.home_home));
        this.searchButton = ((RadioButton) findViewById(R.id.home_search));
        this.showButton = (RadioButton) findViewById(R.id.home_show);
        this.messageButton = ((RadioButton) findViewById(R.id.home_message));
        this.userButton = ((RadioButton) findViewById(R.id.home_user));
        this.menuGroup.setOnCheckedChangeListener(new HomeTabCheckedListener(this));
        // Selects tab 0 and checks the home button so the menu and the shown fragment agree.
        this.tabHost.setCurrentTab(0);
        this.menuGroup.check(R.id.home_home);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = true;
        // Back never reaches super, so the default finish does not happen; returning true marks
        // the key as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return isHandled;
        }
        isHandled = super.onKeyDown(keyCode, event);
        return isHandled;
    }

    private void confirmExit() {
        // The first press shows a toast and schedules message 1 on exitHandler after 2000 ms. A
        // press while exitPending is still true calls StringUtils.exitApp.
        if (!this.exitPending) {
            this.exitPending = true;
            ToastUtils.show(getApplicationContext(), "再按一次退出程序");
            Message msg = new Message();
            msg.what = 1;
            this.exitHandler.sendMessageDelayed(msg, 2000L);
        } else StringUtils.exitApp(this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The index arrives as a string. Non-numeric text makes Integer.parseInt throw. A value
        // outside 0 to 3 is still passed to setCurrentTab but checks no button. For example, "2"
        // shows the message tab and checks messageButton.
        String index = intent.getStringExtra("index");
        LogUtils.log("index:" + index);
        if (index != null) {
            this.currentIndex = Integer.parseInt(index);
            this.tabHost.setCurrentTab(Integer.parseInt(index));
            if (this.currentIndex == 0) {
                this.homeButton.setChecked(true);
            } else if (this.currentIndex == 1) {
                this.searchButton.setChecked(true);
            } else if (this.currentIndex == 2) {
                this.messageButton.setChecked(true);
            } else if (this.currentIndex == 3) {
                this.userButton.setChecked(true);
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so the Umeng share SDK receives the outcome of
        // activities it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
    }
}
