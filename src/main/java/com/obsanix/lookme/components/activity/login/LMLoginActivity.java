/*
 * Login screen that checks the typed phone and password and then calls the login API, or starts
 * third-party OAuth for Weibo, WeChat or QQ through LMApplication.shareApi. Validation errors are
 * not toasted here; each one is posted to handler as a what-1 message carrying its text. On
 * creation it registers with LMApplication, calls finishActivitiesExcept(this), sets a fixed push
 * alias and clears UserStore. Every click hides the keyboard first, and so does a touch outside a
 * focused EditText.
 */
package com.obsanix.lookme.components.activity.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.utils.KeyboardUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import api.LookMeApi;
import app.helper.JPushHelper;
import app.helper.StringUtils;
import app.helper.UserStore;

/**
 * 登录页面
 */
public class LMLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEt;
    private EditText passwordEt;
    private TextView loginTv;
    private TextView modifyPasswordTv;
    private TextView registerTv;
    private ImageView weiboIv;
    private ImageView weixinIv;
    private ImageView qqIv;


    /**
     * All three platform buttons share this single listener, and it holds this activity.
     */
    private UMAuthListener authListener = new LoginAuthListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered here and removed again in onDestroy.
        LMApplication.addActivity(this);
        LMApplication.finishActivitiesExcept(this);
        // Sets the push alias to a fixed value rather than a user-specific one, since no user is
        // stored at this point.
        JPushHelper.setAlias(this, "000000");
        //清空用户信息
        UserStore.clearUser();
        //显示主界面
        setContentView(R.layout.lm_login_layout);
        //初始化view
        initViews();
        //给控件绑定事件
        bindListeners();
        //设置忘记密码的下划线
        modifyPasswordTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        modifyPasswordTv.getPaint().setAntiAlias(true);//抗锯齿
    }

    /**
     * Must run after setContentView and before bindListeners and the underline setup, because both
     * of those dereference these fields and would throw if they were still null.
     */
    private void initViews() {
        phoneEt = (EditText) findViewById(R.id.phone_et);
        passwordEt = (EditText) findViewById(R.id.password_et);
        loginTv = (TextView) findViewById(R.id.login_tv);
        modifyPasswordTv = (TextView) findViewById(R.id.modify_password_tv);
        registerTv = (TextView) findViewById(R.id.register_tv);
        weiboIv = (ImageView) findViewById(R.id.weibo_iv);
        weixinIv = (ImageView) findViewById(R.id.weixin_iv);
        qqIv = (ImageView) findViewById(R.id.qq_iv);
    }

    /**
     * This activity is the only click listener for all six views, and onClick dispatches on the
     * view id.
     */
    private void bindListeners() {
        loginTv.setOnClickListener(this);
        modifyPasswordTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        weiboIv.setOnClickListener(this);
        weixinIv.setOnClickListener(this);
        qqIv.setOnClickListener(this);
    }

    /**
     * It is created during construction, so the no-argument Handler binds to the main thread's
     * looper, and sendMessage defers handling to a later turn of that loop.
     */
    Handler handler = new LoginHandler(this);

    @Override
    public void onClick(View v) {
        // Runs before the switch, so the keyboard is hidden even for ids the switch ignores.
        KeyboardUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.login_tv:
                // Checks run in the order phone empty, phone format, password empty, password
                // format, and only the first failure is reported. Every value is trimmed, so an
                // input of "  " counts as empty and gets the empty-phone message.
                if (!TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
                    if (StringUtils.isValidPhone(phoneEt.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(passwordEt.getText().toString().trim())) {
                            if (StringUtils.isValidPassword(passwordEt.getText().toString().trim())) {
                                // The loading indicator is shown before the request and is not
                                // hidden anywhere in this class.
                                showLoading();
                                login(phoneEt.getText().toString().trim(), passwordEt.getText().toString().trim());
                            } else {
                                // A non-empty password that fails isValidPassword is reported
                                // through the same what-1 path as the other failures.
                                Message message = new Message();
                                message.obj = "";
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        } else {
                            Message message = new Message();
                            message.obj = "密码不能为空";
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        message.obj = "手机号格式错误";
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                } else {
                    Message message = new Message();
                    message.obj = "手机号不能为空";
                    message.what = 1;
                    handler.sendMessage(message);

                }
                break;
            case R.id.modify_password_tv:
                LMRegisterOrForgetPasswordActivity.startForgetPassword(LMLoginActivity.this);
                break;
            case R.id.register_tv:
                LMRegisterOrForgetPasswordActivity.startRegister(LMLoginActivity.this);
                break;
            case R.id.weibo_iv:
                // If the platform's client app is missing, a short toast is shown instead of
                // starting OAuth; the same pattern repeats for WeChat and QQ.
                if (LMApplication.shareApi.isInstall(LMLoginActivity.this, SHARE_MEDIA.SINA)) {
                    LMApplication.shareApi.doOauthVerify(LMLoginActivity.this, SHARE_MEDIA.SINA, authListener);
                } else {
                    Toast.makeText(LMLoginActivity.this, "", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.weixin_iv:
                if (LMApplication.shareApi.isInstall(LMLoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    LMApplication.shareApi.doOauthVerify(LMLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    Toast.makeText(LMLoginActivity.this, "", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.qq_iv:
                if (LMApplication.shareApi.isInstall(LMLoginActivity.this, SHARE_MEDIA.QQ)) {
                    LMApplication.shareApi.doOauthVerify(LMLoginActivity.this, SHARE_MEDIA.QQ, authListener);
                } else {
                    Toast.makeText(LMLoginActivity.this, "", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void login(String phone, String password) {
        // The trimmed phone and password go to LookMeApi.login, and any handling of the response
        // lives in LoginRequestCallback, which receives this activity.
        LookMeApi.login(new LoginRequestCallback(LMLoginActivity.this), phone, password);
    }


    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // After base handling, every result is also passed to shareApi, which lets the share API
        // see results that come back to this activity.
        LMApplication.shareApi.onActivityResult(requestCode, responseCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a gesture can hide the keyboard at most once, at its
        // start.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v, ev)) {
                // Hides the keyboard using the window token of the currently focused view.
                KeyboardUtils.hideKeyboardFromToken(v.getWindowToken(), this);
            }
        }
        // The event is always passed on, so taps still reach the views even when the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }
}
