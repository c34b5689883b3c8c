/*
 * About screen that shows the app version, opens an app market for rating, and loads share and
 * agreement data from the server. Tapping the recommend row or the agreement text shows the
 * loading indicator and calls LookMeApi.getActivity with type "1" or "2". ShareAppCallback hides
 * the indicator and posts the result to handler, where AboutFirmHandler opens the share sheet or
 * the agreement web page. The activity registers itself with LMApplication in onCreate and
 * unregisters in onDestroy.
 */
package com.obsanix.lookme.components.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsanix.lookme.utils.AppInfoUtils;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import api.LookMeApi;

/**
 * <pre>
 * 文件描述 	: 关于我们
 * </pre>
 */
public class LMUserAboutFirmActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView versionText;
    private RelativeLayout evaluateLayout;
    private RelativeLayout recommendLayout;
    private TextView userAgreementText;

    /**
     * Package-private so ShareAppCallback can post to it; it is bound to the looper of the thread
     * that builds the activity, which is the main thread.
     */
    Handler handler = new AboutFirmHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        setContentView(R.layout.lm_user_aboutfirm_layout);
        initViews();
        bindListeners();
        // Must run after initViews, because it writes to versionText.
        showVersion();
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on in the next line.
        userAgreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementText.getPaint().setAntiAlias(true);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        evaluateLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        versionText = (TextView) findViewById(R.id.current_version);
        evaluateLayout = (RelativeLayout) findViewById(R.id.evaluate_rl);
        recommendLayout = (RelativeLayout) findViewById(R.id.recommend_rl);
        userAgreementText = (TextView) findViewById(R.id.useragreement);
    }

    private void showVersion() {
        String versionStr = "";
        try {
            // If the lookup throws, versionStr stays "" and the label reads "v ".
            versionStr = AppInfoUtils.getVersionName(LMUserAboutFirmActivity.this);
        } catch (Exception e) {
        }
        versionText.setText("v " + versionStr);
    }

    private void openMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checking first avoids the ActivityNotFoundException that startActivity throws when
            // no store can handle the link, and shows a hint instead.
            if (isIntentResolvable(this, intent)) {
                startActivity(intent);
            } else {
                Toast.makeText(this, "您的手机还没有安装任何手机市场，请到您常用的手机市场给我们好评", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the UMeng share SDK, so share flows launched from the
        // share sheet can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.evaluate_rl:
                openMarket();
                break;
            case R.id.recommend_rl:
                // The indicator is hidden by ShareAppCallback on both failure and finish.
                showLoading();
                loadShareApp("1");
                break;
            case R.id.useragreement:
                showLoading();
                loadShareApp("2");
                break;
        }
    }

    private boolean isIntentResolvable(Context context, Intent intent) {

        // Returns true only when at least one installed activity matches the intent; a null or
        // empty result counts as no match.
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        if (null != activities) {
            if (activities.size() > 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
    }

    /**
     * The same type string goes to the API and to the callback, which parses it with
     * Integer.parseInt, so it must stay numeric.
     */
    private void loadShareApp(String type) {
        LookMeApi.getActivity(new ShareAppCallback(this, type), type);
    }


}
