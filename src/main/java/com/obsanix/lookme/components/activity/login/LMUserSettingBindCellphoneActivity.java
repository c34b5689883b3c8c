/*
 * Binds a phone number to a third-party account. The intent supplies the social profile, which is
 * shown as an avatar, a platform label and a name. The user requests a verification code for a
 * phone number, then submits the phone and code to verifyUser. Both calls use bindKey, built in
 * initData, and validation failures are posted to handler as what-1 messages.
 */
package com.obsanix.lookme.components.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.utils.AppInfoUtils;
import com.obsanix.lookme.utils.KeyboardUtils;

import java.util.Timer;

import api.LookMeApi;
import app.helper.ImageOptions;
import app.helper.StringUtils;

/**
 * 绑定手机号页面
 */
public class LMUserSettingBindCellphoneActivity extends BaseActivity implements View.OnClickListener {

    private TextView backTv;
    private ImageView userImageIv;
    private TextView platformNameTv;
    private TextView thirdNameTv;
    /**
     * These package-private fields can be read by other classes in this package, such as the
     * callbacks that receive this activity.
     */
    EditText phoneEt;
    TextView getCodeTv;
    private EditText codeEt;
    private TextView finishTv;
    String profileImageUrl;
    String platform;
    String uid;
    String userName;
    String gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        setContentView(R.layout.lm_usersetting_bindtextmessage);
        initViews();
        bindListeners();
        initData();
    }

    private void initData() {
        profileImageUrl = getIntent().getStringExtra("profile_image_url");
        platform = getIntent().getStringExtra("from");
        uid = getIntent().getStringExtra("uid");
        userName = getIntent().getStringExtra("name");
        gender = getIntent().getStringExtra("gender");
        // Loads the avatar through the shared imageLoader with the avatar display options.
        LMApplication.imageLoader.displayImage(profileImageUrl, userImageIv, ImageOptions.avatarOptions);
        // Maps the platform to a label the same way the set-password screen does; an unmatched
        // non-empty value keeps the text from the layout.
        if (!TextUtils.isEmpty(platform)) {
            if (platform.equals("qq")) {
                platformNameTv.setText("QQ");
            } else if (platform.equals("sina")) {
                platformNameTv.setText("");
            } else if (platform.equals("wechat")) {
                platformNameTv.setText("");
            }
        } else {
            platformNameTv.setText("");
        }
        thirdNameTv.setText(TextUtils.isEmpty(userName) ? "" : userName);

        // For a device id D, the key becomes "DbindingPhone".
        bindKey = AppInfoUtils.getDeviceId3(this) + "bindingPhone";
    }

    private void bindListeners() {
        backTv.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);
        finishTv.setOnClickListener(this);
    }

    private void initViews() {
        backTv = (TextView) findViewById(R.id.back);
        userImageIv = (ImageView) findViewById(R.id.user_image);
        platformNameTv = (TextView) findViewById(R.id.platform_name);
        thirdNameTv = (TextView) findViewById(R.id.third_name);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        getCodeTv = (TextView) findViewById(R.id.get_code_tv);
        codeEt = (EditText) findViewById(R.id.code_et);
        finishTv = (TextView) findViewById(R.id.finish_tv);
    }


    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.get_code_tv:
                // While canRequestCode is false, clicks on get-code are ignored.
                if (canRequestCode) {
                    if (!TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
                        if (StringUtils.isValidPhone(phoneEt.getText().toString().trim())) {
                            showLoading();
                            requestCode(phoneEt.getText().toString().trim());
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
                }
                break;
            case R.id.finish_tv:
                // Checks run in the order phone empty, phone format, code empty, code format, and
                // only the first failure is posted to handler.
                if (!TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
                    if (StringUtils.isValidPhone(phoneEt.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(codeEt.getText().toString().trim())) {
                            if (StringUtils.isValidCode(codeEt.getText().toString().trim())) {
                                showLoading();
                                bindPhone();
                            } else {
                                Message message = new Message();
                                message.obj = "";
                                message.what = 1;
                                handler.sendMessage(message);
                            }

                        } else {
                            Message message = new Message();
                            message.obj = "验证码不能为空";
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
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
        KeyboardUtils.hideKeyboard(this);
    }

    private void requestCode(String phoneNumber) {
        // The code request uses bindKey, the same key bindPhone later sends to verifyUser.
        LookMeApi.sendVerifyCode(new SendVerifyCodeCallback(LMUserSettingBindCellphoneActivity.this), phoneNumber, "", bindKey, "");
    }

    /**
     * It starts true, and because it is package-private, together with countdown and timer,
     * classes in this package can change it.
     */
    boolean canRequestCode = true;//是否可以请求验证码
    int countdown = 60;
    Handler handler = new BindCellphoneHandler(this);
    Timer timer;
    private String bindKey;
    //验证
    private void bindPhone() {
        // Reads the trimmed phone and code at call time rather than reusing the values checked in
        // onClick.
        LookMeApi.verifyUser(new CheckCellphoneCallback(LMUserSettingBindCellphoneActivity.this), phoneEt.getText().toString().trim(), codeEt.getText().toString().trim(), bindKey);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same keyboard handling as the other screens: on ACTION_DOWN outside the focused EditText
        // the keyboard is hidden, and the event always continues on to super.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if(KeyboardUtils.isTouchOutsideEditText(v, ev)){
                KeyboardUtils.hideKeyboardFromToken(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
