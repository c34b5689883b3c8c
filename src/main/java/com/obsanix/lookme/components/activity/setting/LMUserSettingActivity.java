/*
 * Settings screen that shows the app version, the cache size and a push toggle, and links to the
 * about page, the feedback page and logout. The toggle is stored under "is_close_jpush": checked
 * means push is closed. Turning it on stops JPush and swaps the alias for a fixed value; turning
 * it off resumes push and restores the user id as alias. The activity registers with LMApplication
 * on create and unregisters on destroy.
 */
package com.obsanix.lookme.components.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.JPushHelper;
import com.obsanix.lookme.utils.AppInfoUtils;

import com.gc.materialdesign.views.Switch;
import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.activity.login.LMLoginActivity;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.utils.CacheUtils;
import com.obsanix.lookme.utils.SharedPrefsHelper;

import app.helper.UserStore;

/**
 * <pre>
 * 文件描述 	: 设置页面
 * </pre>
 */
public class LMUserSettingActivity extends BaseActivity implements View.OnClickListener,
        Switch.OnCheckListener {

    private ImageView backButton;
    private RelativeLayout clearCacheLayout;
    private TextView cacheText;
    private TextView versionText;
    private Switch pushSwitch;
    private RelativeLayout firmLayout;
    private RelativeLayout feedbackLayout;
    private LinearLayout exitLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        setContentView(R.layout.lm_user_setting_layout);
        initViews();
        bindListeners();
        // Must follow initViews, since each step writes to a view found there.
        initData();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        firmLayout.setOnClickListener(this);
        pushSwitch.setOncheckListener(this);
        feedbackLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.close_current);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.clear_cache_rl);
        cacheText = (TextView) findViewById(R.id.cache_number);
        versionText = (TextView) findViewById(R.id.current_version);
        pushSwitch = (Switch) findViewById(R.id.push_toggle);
        firmLayout = (RelativeLayout) findViewById(R.id.firm_introduction);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_rl);
        exitLayout = (LinearLayout) findViewById(R.id.exit);
    }

    private void initData() {
        showVersion();
        showCacheSize();
        initPushSwitch();
    }

    private void initPushSwitch() {
        // The default is false, so on first run the switch starts unchecked and push is treated as
        // on.
        boolean isCloseJPush = SharedPrefsHelper.getBoolean("is_close_jpush", false);
        if (isCloseJPush) {
            pushSwitch.setChecked(true);
        } else {
            pushSwitch.setChecked(false);
        }
    }

    private void showVersion() {
        String version = "";
        try {
            version = AppInfoUtils.getVersionName(LMUserSettingActivity.this);
        } catch (Exception e) {

        }
        versionText.setText("v " + version);
    }

    private void showCacheSize() {
        String cacheSize = "";
        try {
            // If the size lookup throws, the label is left empty.
            cacheSize = CacheUtils.getCacheSize(LMUserSettingActivity.this);
        } catch (Exception e) {

        }
        cacheText.setText(cacheSize);
    }

    /**
     * Opens the login screen and closes this settings screen.
     */
    private void logout() {
        startActivity(new Intent(LMUserSettingActivity.this, LMLoginActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_current:
                finish();
                break;
            case R.id.clear_cache_rl:
                // Any label other than "0 k", including an empty one left by a failed size lookup,
                // triggers a clear. Afterwards the label is set to "0 k", so further taps do
                // nothing until the screen reloads.
                if (!cacheText.getText().toString().trim().equals("0 k")) {
                    CacheUtils.clearCache(this);
                    cacheText.setText("0 k");
                }
                break;
            case R.id.firm_introduction:
                startActivity(new Intent(LMUserSettingActivity.this, LMUserAboutFirmActivity.class));
                break;
            case R.id.feedback_rl:
                startActivity(new Intent(LMUserSettingActivity.this, LMUserFeedbackActivity.class));
                break;
            case R.id.exit:
                logout();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
    }

    @Override
    public void onCheck(Switch sw, boolean isCheck) {
        if (isCheck) {
            // Checked means push is closed: the flag is saved, JPush is stopped, and the alias is
            // set to the constant "000000" so it no longer matches this user.
            SharedPrefsHelper.saveBoolean("is_close_jpush", true);
            JPushHelper.stopPush(this);
            JPushHelper.setAlias(this, "000000");
        } else {
            // Unchecking clears the flag, resumes JPush and sets the alias back to the id of the
            // user stored at index 0.
            SharedPrefsHelper.saveBoolean("is_close_jpush", false);
            JPushHelper.resumePush(this);
            JPushHelper.setAlias(this, UserStore.getUser(0).getUser_info().getId());
        }
    }


}
