/*
 * Collects a new user's avatar, nickname and gender. Picking an avatar opens a bottom sheet whose
 * two callbacks launch the camera or album screen, each asked for a 370 by 370 image. ValueBean
 * events from the bus arrive in onEvent and are forwarded to handler as message 1. Submitting
 * needs a non-empty imagePath and nickname, then shows loading and starts the avatar upload with
 * AvatarUploadCallback. gender holds "1" or "2" and starts at "1".
 */
package com.obsanix.lookme.components.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.activity.common.LMOpenCameraActivity;
import com.obsanix.lookme.components.activity.common.LMSelectAlbumActivity;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.utils.KeyboardUtils;
import com.upyun.block.api.utils.i_2;

import app.dialog.LiveCoverDialog;
import app.event.EventBusHolder;
import app.event.ValueBean;
import app.helper.PermissionUtils;
import in.srain.cube.request.RequestHandler;
import app.ui.image.StateListener;

public class LMFillUserInfoActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,StateListener {
    private ImageView backView;
    ImageView userImageView;
    private TextView addImageView;
    EditText nickNameInput;
    private RadioGroup genderGroup;
    private TextView withdrawView;
    String imagePath = null;
    String gender = "1";
    /**
     * Created with the activity on the main thread, so messages sent from onEvent are handled
     * there whatever thread delivered the event.
     */
    Handler handler = new FillUserInfoHandler(this);
    RequestHandler uploadCallback = new FillUserInfoCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        // Must stay paired with unregister in onDestroy so the bus stops delivering to this
        // instance once it is destroyed.
        EventBusHolder.getBus().register(this);
        setContentView(R.layout.lm_activity_filluserinfo);
        bindViews();
        bindListeners();
    }

    /**
     * Builds a new Message per event, with the ValueBean's value as obj.
     */
    public void onEvent(ValueBean value) {
        Message message = new Message();
        message.what = 1;
        message.obj = value.getValue();
        handler.sendMessage(message);
    }

    private void bindViews() {
        backView = (ImageView) findViewById(R.id.back);
        userImageView = (ImageView) findViewById(R.id.user_image);
        addImageView = (TextView) findViewById(R.id.add_image);
        nickNameInput = (EditText) findViewById(R.id.nick_name);
        genderGroup = (RadioGroup) findViewById(R.id.choose_gender_rg);
        withdrawView = (TextView) findViewById(R.id.withdraw_info);
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        userImageView.setOnClickListener(this);
        withdrawView.setOnClickListener(this);
        genderGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Tapping the avatar or the add-image text opens the same picker.
            case R.id.user_image:
                showAvatarDialog();
                break;
            case R.id.add_image:
                showAvatarDialog();
                break;
            case R.id.withdraw_info:
                submitUserInfo();
                break;
        }
    }
    /**
     * 显示选择面板
     */
    private void showAvatarDialog() {
        LiveCoverDialog dialog = new LiveCoverDialog(context, R.style.ActionSheetDialogStyle, this);
        dialog.show();
        // After show(), the window is moved to the bottom and widened to the display width, so the
        // sheet spans the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = width;
        dialog.getWindow().setAttributes(p);
    }

    @Override
    public void onCancel() {
        // If PermissionUtils reports no camera permission, this callback opens nothing.
        if (PermissionUtils.checkCameraPermission(this)) {
            Intent intent = new Intent(LMFillUserInfoActivity.this, LMOpenCameraActivity.class);
            // Both picker screens get the same 370 by 370 size extras.
            intent.putExtra("width",370);
            intent.putExtra("height",370);
            startActivity(intent);
        }
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(LMFillUserInfoActivity.this, LMSelectAlbumActivity.class);
        intent.putExtra("height",370);
        intent.putExtra("width",370);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
        EventBusHolder.getBus().unregister(this);
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * 提交用户信息
     */
    private void submitUserInfo() {
        // The avatar check comes before the nickname check, so with both missing only the avatar
        // toast appears.
        if (TextUtils.isEmpty(imagePath)) {//没有头像
            Toast.makeText(this, "请选择头像", Toast.LENGTH_SHORT).show();
        } else {
            // Whitespace-only nicknames count as empty because of the trim.
            if (!TextUtils.isEmpty(nickNameInput.getText().toString().trim())) {//昵称不为空
                showLoading();
                i_2 imageInfoTask = new i_2(new AvatarUploadCallback(this));
                imageInfoTask.execute(imagePath);
            } else {//昵称为空
                Toast.makeText(this, "请填写昵称", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Any other id, such as -1 when the selection is cleared, leaves gender unchanged.
        switch (id) {
            case R.id.male:
                gender = "1";
                break;
            case R.id.female:
                gender = "2";
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On ACTION_DOWN outside the focused text field the keyboard is hidden; the event still
        // reaches super either way.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(v, event)) {
                KeyboardUtils.hideKeyboardFromToken(v.getWindowToken(), this);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
