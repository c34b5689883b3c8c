/*
 * One screen serves both registration and password reset, and the mode comes from static fields
 * that startRegister or startForgetPassword fill in before launching it. initData copies the mode
 * into the title, the button text and whether the agreement row is visible. Get-code clicks check
 * the phone and request a verification code, while finish clicks run checkInput and then call
 * register or resetPassword. Each API call carries a device-derived key: registerKey in register
 * mode and passwordKey otherwise, so the code request and the final submit use the same key.
 */
package com.obsanix.lookme.components.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.utils.AppInfoUtils;
import com.obsanix.lookme.utils.KeyboardUtils;
import com.obsanix.lookme.utils.ToastUtils;

import java.util.Timer;

import api.LookMeApi;
import app.helper.StringUtils;

/**
 * 注册或忘记密码页面
 */
public class LMRegisterOrForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private EditText phoneEt;
    TextView getCodeTv;
    private EditText codeEt;
    private EditText passwordEt;
    private TextView finishTv;
    private EditText confirmPasswordEt;
    private LinearLayout agreementLayout;
    private TextView agreementTv;
    /**
     * These static fields are written by the start methods and read in initData, so they must be
     * set before the new instance is created.
     */
    static Activity activity;
    private static boolean isRegister;
    private static String titleText;
    private static String finishText;

    /**
     * Register mode makes the agreement row visible and keys every request with registerKey.
     */
    public static void startRegister(Activity activity) {
        LMRegisterOrForgetPasswordActivity.activity = activity;
        isRegister = true;
        titleText = "";
        finishText = "";
        activity.startActivity(new Intent(activity, LMRegisterOrForgetPasswordActivity.class));
    }

    /**
     * Forget-password mode hides the agreement row and keys every request with passwordKey.
     */
    public static void startForgetPassword(Activity activity) {
        LMRegisterOrForgetPasswordActivity.activity = activity;
        isRegister = false;
        titleText = "";
        finishText = "";
        activity.startActivity(new Intent(activity, LMRegisterOrForgetPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        //显示主界面
        setContentView(R.layout.lm_register_ro_forget_password_layout);
        //初始化view
        initViews();
        //给控件绑定事件
        bindListeners();
        //初始化数据
        initData();
    }

    /**
     * Needs initViews to have run, because it writes into titleTv, finishTv and agreementLayout.
     */
    private void initData() {
        titleTv.setText(titleText);
        finishTv.setText(finishText);
        if (isRegister) {
            agreementLayout.setVisibility(View.VISIBLE);
        } else {
            agreementLayout.setVisibility(View.GONE);
        }
        // For a device id D, the keys become "Dregister" and "Dpassword"; both are built, but only
        // the one matching the current mode is ever sent.
        registerKey = AppInfoUtils.getDeviceId3(this) + "register";
        passwordKey = AppInfoUtils.getDeviceId3(this) + "password";
    }

    private void initViews() {
        agreementLayout = (LinearLayout) findViewById(R.id.agreement_ll);
        agreementTv = (TextView) findViewById(R.id.agreement);
        backIv = (ImageView) findViewById(R.id.back_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        phoneEt = (EditText) findViewById(R.id.phone_et);
        getCodeTv = (TextView) findViewById(R.id.get_code_tv);
        codeEt = (EditText) findViewById(R.id.code_et);
        passwordEt = (EditText) findViewById(R.id.password_et);
        finishTv = (TextView) findViewById(R.id.finish_tv);
        confirmPasswordEt = (EditText) findViewById(R.id.confirm_password_et);
    }

    private void bindListeners() {
        backIv.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);
        finishTv.setOnClickListener(this);
        agreementTv.setOnClickListener(this);
    }


    /**
     * While this is false, get-code clicks do nothing at all. It starts true, and because it is
     * package-private, together with countdown and timer, classes in this package can also change
     * it.
     */
    boolean canRequestCode = true;//是否可以请求验证码
    int countdown = 60;
    Handler handler = new RegisterHandler(this);
    Timer timer;
    private String registerKey;
    private String passwordKey;

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.agreement:
                // Shows loading, then fetches the agreement content through AgreementCallback.
                showLoading();
                openAgreement();
                break;
            case R.id.get_code_tv:
                // The phone is checked for emptiness and then format before the code request; each
                // failure is posted to handler as a what-1 message.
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
                // checkInput shows its own toast when it fails, so a false result simply ends the
                // click with no request sent.
                if (checkInput()) {
                    showLoading();
                    if (isRegister) {
                        //注册
                        register(phoneEt.getText().toString().trim(), passwordEt.getText().toString().trim(), confirmPasswordEt.getText().toString().trim(), codeEt.getText().toString().trim());
                    } else {
                        //重设密码
                        resetPassword(phoneEt.getText().toString().trim(), passwordEt.getText().toString().trim(), codeEt.getText().toString().trim());
                    }
                }

            default:
                break;
        }
    }


    /**
     * Checks run in a fixed order and only the first failure is toasted. For example, a valid
     * phone with an empty code shows the empty-code message and returns false without looking at
     * either password. Every value is trimmed before it is checked.
     */
    private boolean checkInput() {
        boolean isOk = false;
        if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
            ToastUtils.show(this, "手机号不能为空");
        } else if (!(StringUtils.isValidPhone(phoneEt.getText().toString().trim()))) {
            ToastUtils.show(this, "手机号格式错误");
        } else if (TextUtils.isEmpty(codeEt.getText().toString().trim())) {
            ToastUtils.show(this, "验证码不能为空");
        } else if (!(StringUtils.isValidCode(codeEt.getText().toString().trim()))) {
            ToastUtils.show(this, "");
        } else if (TextUtils.isEmpty(passwordEt.getText().toString().trim())) {
            ToastUtils.show(this, "密码不能为空");
        } else if (!(StringUtils.isValidPassword(passwordEt.getText().toString().trim()))) {
            ToastUtils.show(this, "");
        } else if (TextUtils.isEmpty(confirmPasswordEt.getText().toString().trim())) {
            ToastUtils.show(this, "确认密码不能为空");
        } else if (!passwordEt.getText().toString().trim().equals(confirmPasswordEt.getText().toString().trim())) {
            ToastUtils.show(this, "两次密码不一致");
            // On a password mismatch, focus moves to the confirm field so it can be retyped.
            confirmPasswordEt.requestFocus();
        } else {
            isOk = true;
        }
        return isOk;
    }

    private void resetPassword(String phone, String password, String verifyCode) {
        // The arguments go in the order phone, code, password, key. This method is only reached
        // when isRegister is false, so the ternary always yields passwordKey here.
        LookMeApi.resetPassword(new ResetPasswordCallback(LMRegisterOrForgetPasswordActivity.this), phone, verifyCode, password, isRegister ? registerKey : passwordKey);
    }


    private void register(String mobile, String password, String confirmPassword, String verifyCode) {

        // Sends both passwords and the raw device id. It is only reached in register mode, so the
        // key passed is registerKey.
        LookMeApi.register(new RegisterCallback(LMRegisterOrForgetPasswordActivity.this), mobile, password, confirmPassword, verifyCode, isRegister ? registerKey : passwordKey, AppInfoUtils.getDeviceId3(this));
    }

    private void requestCode(String phoneNumber) {
        // The key follows the current mode, which is why a code requested here must later be
        // submitted in the same mode.
        LookMeApi.sendVerifyCode(new VerifyCodeCallback(LMRegisterOrForgetPasswordActivity.this), phoneNumber, "", isRegister ? registerKey : passwordKey, isRegister ? "" : "");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
        KeyboardUtils.hideKeyboard(this);
    }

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

    private void openAgreement() {
        // The loading indicator shown at click time is left for AgreementCallback to deal with.
        LookMeApi.getActivity(new AgreementCallback(LMRegisterOrForgetPasswordActivity.this), "2");
    }

}
