/*
 * Feedback form with a content field and an optional phone field; a counter shows the current
 * length of the content. On submit, blank content is rejected with a toast. Otherwise the loading
 * indicator shows and LookMeApi.sendFeedback is sent with the stored user's token.
 * FeedbackCallback then hides the indicator and posts toasts to handler. Tapping outside the
 * focused edit field hides the keyboard.
 */
package com.obsanix.lookme.components.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.UserStore;
import app.helper.StringUtils;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.utils.KeyboardUtils;
import com.obsanix.lookme.utils.ToastUtils;

import in.srain.cube.request.RequestHandler;

import api.LookMeApi;

/**
 * <pre>
 * 文件描述 	: 用户反馈
 * </pre>
 */
public class LMUserFeedbackActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener {

    private TextView countText;
    private ImageView backButton;
    private TextView submitButton;
    private EditText contentEdit;
    private EditText phoneEdit;

    /**
     * Package-private so FeedbackCallback can post what 1 toasts to it.
     */
    Handler handler = new FeedbackHandler(this);

    /**
     * One callback instance is reused for every submission made from this screen.
     */
    private RequestHandler callback = new FeedbackCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        setContentView(R.layout.lm_user_feedback_layout);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        contentEdit.addTextChangedListener(this);
    }

    private void initViews() {
        countText = (TextView) findViewById(R.id.count_tv);
        backButton = (ImageView) findViewById(R.id.back);
        submitButton = (TextView) findViewById(R.id.submit);
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        phoneEdit = (EditText) findViewById(R.id.user_phone);
    }

    /**
     * 提交反馈
     */
    private void submitFeedback() {
        String contentStr = contentEdit.getText().toString().trim();

        // The text is trimmed before the check, so content made only of spaces counts as empty.
        if (StringUtils.isEmpty(contentStr)) {
            ToastUtils.show(this, "亲，反馈内容还没有填写哦");
        } else {
            showLoading();
            // The token comes from UserStore.getUser(0). Both fields are read again and trimmed,
            // and the phone may be an empty string.
            LookMeApi.sendFeedback(callback, UserStore.getUser(0).getToken(), contentEdit.getText().toString().trim(), phoneEdit.getText().toString().trim());
        }

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before dispatch, for back and submit alike.
        KeyboardUtils.hideKeyboard(LMUserFeedbackActivity.this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                submitFeedback();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts the raw characters, spaces included; for example, "ab " shows 3.
        countText.setText(s.length() + "");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down is checked, and the event is always passed to super, so normal touch
        // handling continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v, ev)) {
                // Uses the focused view's window token, so the keyboard closes even when the touch
                // lands on a view that cannot take focus.
                KeyboardUtils.hideKeyboardFromToken(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


}
