/*
 * Lets a user who signed in through a third-party platform set a password. The platform details
 * arrive as intent extras, and the platform name and nickname are shown. On submit, the trimmed
 * password is checked and sent with those details and the device id to LookMeApi.socialLogin. The
 * reply is handled by ConfirmPasswordCallback, and messageHandler holds a ConfirmPasswordHandler
 * built on this activity.
 */
package com.obsanix.lookme.components.activity.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.utils.AppInfoUtils;
import com.obsanix.lookme.utils.KeyboardUtils;
import com.obsanix.lookme.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import api.LookMeApi;
import app.helper.StringUtils;

/**
 * 第三方登录完成之后设置密码
 */
public class LMConfirmPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView backView;//返回按钮
    private TextView userNameView;//用户昵称
    private TextView platformNameView;//平台名字
    private EditText confirmPasswordInput;//密码输入框
    private TextView forgetPasswordView;//忘记密码
    private TextView submitView;//提交信息
    //第三方登录传递过来的参数
    private String source;
    private String profileImageUrl;
    private String userId;
    private String userName;
    private String gender;
    private String phone;


    Handler messageHandler = new ConfirmPasswordHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with LMApplication here and removed in onDestroy, so the two calls must stay
        // paired.
        LMApplication.addActivity(this);
        setContentView(R.layout.lm_activity_confirmpassword);
        // Views are bound before listeners and extras, since both later steps dereference the view
        // fields.
        bindViews();
        bindClickListeners();
        readIntentExtras();

    }

    /**
     * 注册点击事件
     */
    private void bindClickListeners() {
        backView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    /**
     * 读取传递过来的参数
     */
    private void readIntentExtras() {
        // getStringExtra gives null for a missing key, and HashMap accepts null values, so such
        // nulls travel into the request map unchanged.
        profileImageUrl = getIntent().getStringExtra("profile_image_url");
        source = getIntent().getStringExtra("from");
        userId = getIntent().getStringExtra("uid");
        userName = getIntent().getStringExtra("name");
        gender = getIntent().getStringExtra("gender");
        phone = getIntent().getStringExtra("phone");
        // A non-empty source other than qq, sina or wechat leaves the platform label as the layout
        // defines it.
        if (!TextUtils.isEmpty(source)) {
            if (source.equals("qq")) {
                platformNameView.setText("QQ");
            } else if (source.equals("sina")) {
                platformNameView.setText("新浪");
            } else if (source.equals("wechat")) {
                platformNameView.setText("微信");
            }
        } else {
            platformNameView.setText("");
        }
        userNameView.setText(TextUtils.isEmpty(userName) ? "" : userName);
        // setFlags replaces all paint flags with the underline flag, so anti-aliasing must be
        // turned on afterwards; swapping the two calls would clear it.
        forgetPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//设置下划线
        forgetPasswordView.getPaint().setAntiAlias(true);// 抗锯齿
    }

    /**
     * 加载控件
     */
    private void bindViews() {
        backView = (TextView) findViewById(R.id.back);
        userNameView = (TextView) findViewById(R.id.user_name);
        platformNameView = (TextView) findViewById(R.id.platform_name);
        confirmPasswordInput = (EditText) findViewById(R.id.confirm_password);
        forgetPasswordView = (TextView) findViewById(R.id.forget_password);
        submitView = (TextView) findViewById(R.id.submit_info);
    }

    @Override
    public void onClick(View view) {
        // Every click hides the soft keyboard first, including back.
        KeyboardUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.forget_password://忘记密码
                LMRegisterOrForgetPasswordActivity.startForgetPassword(this);
                break;
            case R.id.submit_info://提交密码
                // Input that is empty after trimming is rejected first, then
                // StringUtils.isValidPassword is checked. Only a password passing both shows
                // loading and sends the request.
                if (!TextUtils.isEmpty(confirmPasswordInput.getText().toString().trim())) {
                    if (StringUtils.isValidPassword(confirmPasswordInput.getText().toString().trim())) {//合法密码
                        showLoading();
                        submitRegistration();
                    } else {//密码格式错误
                        ToastUtils.show(this, "密码格式错误");
                    }
                } else {//密码为空
                    ToastUtils.show(this, "密码不能为空");
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * 按下时按需隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is examined, and the event is always passed to super so normal touch
        // handling still runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v, event)) {
                KeyboardUtils.hideKeyboardFromToken(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 提交请求
     */
    private void submitRegistration() {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("device_id", AppInfoUtils.getDeviceId3(this));
        // The same trimmed text is sent as password and confirmation, so the two values are always
        // equal.
        parameter.put("password", confirmPasswordInput.getText().toString().trim());
        parameter.put("password_confirmation", confirmPasswordInput.getText().toString().trim());
        parameter.put("id", userId);
        parameter.put("mobile", phone);
        parameter.put("from", source);
        parameter.put("name", userName);
        parameter.put("gender", gender);
        parameter.put("profile_image_url", profileImageUrl);
        LookMeApi.socialLogin(new ConfirmPasswordCallback(this), parameter);
    }

}
