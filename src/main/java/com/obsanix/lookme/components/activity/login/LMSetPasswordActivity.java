/*
 * Password step for a third-party login. The launching intent supplies a social profile (platform,
 * uid, name, gender, avatar URL and phone), which initData stores and partly displays. On submit,
 * checkInput validates the password and its confirmation, and submitInfo then sends the profile,
 * the device id and both passwords to socialLogin. The agreement link fetches its content with its
 * own callback.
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
 * 设置密码界面
 */
public class LMSetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView backTv;
    private TextView userNameTv;
    private TextView platformNameTv;
    private EditText passwordEt;
    private EditText confirmPasswordEt;
    private TextView agreementTv;
    private TextView submitTv;
    private String profileImageUrl;
    private String platform;
    private String uid;
    private String userName;
    private String gender;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        setContentView(R.layout.lm_activity_setpassword);
        initViews();
        bindListeners();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A missing extra reads as null. A null platform falls into the else branch, and a null
        // userName is displayed as "".
        profileImageUrl = getIntent().getStringExtra("profile_image_url");
        platform = getIntent().getStringExtra("from");
        uid = getIntent().getStringExtra("uid");
        userName = getIntent().getStringExtra("name");
        gender = getIntent().getStringExtra("gender");
        phone = getIntent().getStringExtra("phone");
        // "qq" sets the label to "QQ". A non-empty value that matches none of the three branches
        // leaves the label with the text from the layout.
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

        userNameTv.setText(TextUtils.isEmpty(userName) ? "" : userName);
        // Underlines the agreement link the same way the login screen underlines its
        // forgot-password link.
        agreementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        agreementTv.getPaint().setAntiAlias(true);//抗锯齿

    }

    private void bindListeners() {
        backTv.setOnClickListener(this);
        agreementTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
    }

    private void initViews() {
        backTv = (TextView) findViewById(R.id.back);
        userNameTv = (TextView) findViewById(R.id.user_name);
        platformNameTv = (TextView) findViewById(R.id.platform_name);
        passwordEt = (EditText) findViewById(R.id.password_et);
        confirmPasswordEt = (EditText) findViewById(R.id.confirm_password_et);
        agreementTv = (TextView) findViewById(R.id.agreement);
        submitTv = (TextView) findViewById(R.id.submit_info);
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit_info:
                if (checkInput()) {
                    showLoading();
                    submitInfo();
                }
                break;
            case R.id.agreement:
                showLoading();
                openAgreement();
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

    /**
     * Checks run in a fixed order with only the first failure toasted: empty password, invalid
     * password, empty confirmation, then a mismatch.
     */
    private boolean checkInput() {
        boolean isOk = false;
        if (StringUtils.isEmpty(passwordEt.getText().toString().trim())) {
            ToastUtils.show(this, "密码不能为空");
        } else if (!StringUtils.isValidPassword(passwordEt.getText().toString().trim())) {
            ToastUtils.show(this, "");
        } else if (StringUtils.isEmpty(confirmPasswordEt.getText().toString().trim())) {
            ToastUtils.show(this, "确认密码不能为空");
        } else if (!passwordEt.getText().toString().trim().equals(confirmPasswordEt.getText().toString().trim())) {
            ToastUtils.show(this, "两次密码不一致");
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * Created during construction, so it binds to the main thread's looper.
     */
    Handler handler = new SetPasswordHandler(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v, ev)) {
                KeyboardUtils.hideKeyboardFromToken(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //第三方登录
    private void submitInfo() {
        // The map is rebuilt on every submit from the stored extras and the current trimmed
        // inputs. HashMap accepts null values, so extras that were absent are sent as null.
        Map<String, Object> map = new HashMap<>();
        map.put("device_id", AppInfoUtils.getDeviceId3(this));
        map.put("password", passwordEt.getText().toString().trim());
        map.put("password_confirmation", confirmPasswordEt.getText().toString().trim());
        map.put("", uid);
        map.put("mobile", phone);
        map.put("from", platform);
        map.put("name", userName);
        map.put("gender", gender);
        map.put("profile_image_url", profileImageUrl);
        // Any handling of the response is left to SetPasswordCallback, which receives this
        // activity.
        LookMeApi.socialLogin(new SetPasswordCallback(LMSetPasswordActivity.this), map);
    }

    private void openAgreement() {
        LookMeApi.getActivity(new SetPasswordAgreementCallback(LMSetPasswordActivity.this), "2");

    }

}
