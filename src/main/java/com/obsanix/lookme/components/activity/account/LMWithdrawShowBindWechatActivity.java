/*
 * Asks the user to bind a WeChat account through the Umeng social API held in
 * LMApplication.shareApi. Tapping the bind button first checks that the WeChat client is installed
 * and shows a toast asking for it if not. If the client is installed, the tap either deletes an
 * existing authorization, reported to WechatOauthListener, or starts a new OAuth flow reported to
 * authListener. Results coming back to this activity are forwarded to shareApi.onActivityResult.
 */
package com.obsanix.lookme.components.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LMWithdrawShowBindWechatActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backView;
    private TextView bindButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        setContentView(R.layout.lm_activity_verifyuser);
        initViews();
    }

    private void initViews() {
        this.backView = (ImageView) this.findViewById(R.id.back);
        this.bindButton = (TextView) this.findViewById(R.id.bind_btn);

        this.backView.setOnClickListener(this);
        this.bindButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bind_btn:
                boolean isInstall = LMApplication.shareApi.isInstall(this, SHARE_MEDIA.WEIXIN);
                if (isInstall) {
                    boolean isAuth = LMApplication.shareApi.isAuthorize(this, SHARE_MEDIA.WEIXIN);
                    // When WeChat is already authorized, the button removes that authorization
                    // instead of authorizing again.
                    if (isAuth) {
                        cancelWechatAuth();
                    } else {
                        LMApplication.shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);
                    }
                } else {
                    ToastUtils.show(this, "请安装微信客户端");
                }
                break;
        }
    }

    /**
     * Built once per activity instance and passed to doOauthVerify on every bind attempt.
     */
    UMAuthListener authListener = new WechatBindAuthListener(this);

    /**
     * Keeps a WechatBindHandler bound to this activity; this class itself never sends messages to
     * it.
     */
    Handler handler = new WechatBindHandler(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the social API, whatever its request code.
        LMApplication.shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
    }

    private void cancelWechatAuth() {
        LMApplication.shareApi.deleteOauth(this, SHARE_MEDIA.WEIXIN, new WechatOauthListener(this));
    }
}
