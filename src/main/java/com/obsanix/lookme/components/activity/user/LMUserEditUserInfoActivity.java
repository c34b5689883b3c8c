/*
 * Lets the logged-in user edit their avatar, nickname, gender and motto. fillUserInfo copies the
 * stored user's values into the form and into the original fields. saveUserInfo compares the
 * trimmed form values against those originals and sends only what changed. Camera and album
 * choices and gender choices come back through the StateListener and VisibilityListener callbacks
 * from the two bottom dialogs. Values posted on the event bus arrive in onEvent, which passes them
 * to EditUserInfoHandler as message 4; the bus registration made in onCreate is undone in
 * onDestroy.
 */
package com.obsanix.lookme.components.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.GenderDialog;
import app.dialog.LiveCoverDialog;
import app.event.EventBusHolder;
import app.event.ValueBean;
import app.helper.ImageOptions;
import app.helper.PermissionUtils;
import app.helper.UserStore;
import app.ui.image.StateListener;
import app.ui.image.VisibilityListener;

import api.LookMeApi;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.activity.common.LMOpenCameraActivity;
import com.obsanix.lookme.components.activity.common.LMSelectAlbumActivity;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.utils.KeyboardUtils;

/**
 * 修改用户信息
 */
public class LMUserEditUserInfoActivity extends BaseActivity implements
		View.OnClickListener, StateListener, VisibilityListener
{
	private ImageView backButton;
	private TextView doneButton;
	ImageView userImage;
	EditText nickNameEdit;
	private LinearLayout chooseGenderLayout;
	private TextView genderText;
	EditText mottoEdit;

	LMLoginUserBean loginUser;
	String localPhotoPath;

	/**
	 * These are the baselines from the stored profile; saveUserInfo treats a field as changed only
	 * when it differs from them.
	 */
	String originalNickName = "";
	String originalGender = "";
	String originalMotto = "";
	/**
	 * The gender the user picked, "1" or "2", or empty when none is picked; fillUserInfo sets it,
	 * and so do onShow and onHide from the gender dialog.
	 */
	String selectedGender = "";

	Handler handler = new EditUserInfoHandler(this);
	/**
	 * The same callback object is reused for every editUser request.
	 */
	in.srain.cube.request.RequestHandler requestCallback = new UpdateUserInfoCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LMApplication.addActivity(this);
		// Registered before the layout is set; onDestroy unregisters, so events are delivered only
		// while the activity is alive.
		EventBusHolder.getBus().register(this);

		setContentView(R.layout.lm_user_edituserinfo_layout);
		findViews();
		bindClicks();
		fillUserInfo();
	}

	/**
	 * 注册点击监听事件
	 */
	private void bindClicks()
	{
		backButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		userImage.setOnClickListener(this);
		chooseGenderLayout.setOnClickListener(this);
	}

	private void fillUserInfo()
	{
		// Read again here so the token and user id that saveUserInfo uses match the values shown
		// in the form.
		loginUser = UserStore.getUser(0);
		LMApplication.imageLoader.displayImage(
				loginUser.getUser_info().getHead_pic(), userImage,
				ImageOptions.avatarOptions);
		if (!TextUtils.isEmpty(loginUser.getUser_info().getName()))
		{
			originalNickName = loginUser.getUser_info().getName();
			nickNameEdit.setText(loginUser.getUser_info().getName());
		} else
		{
			originalNickName = "";
			nickNameEdit.setText("");
		}

		// "1" shows 男 and "2" shows 女; "0" or an empty value clears the gender. Any other
		// non-empty code matches no branch and leaves both gender fields at their empty defaults
		// and the label unchanged.
		if (!TextUtils.isEmpty(loginUser.getUser_info().getSex()))
		{
			if (loginUser.getUser_info().getSex().equals("1"))
			{
				originalGender = "1";
				selectedGender = "1";
				genderText.setText("男");
			} else if (loginUser.getUser_info().getSex().equals("2"))
			{
				originalGender = "2";
				selectedGender = "2";
				genderText.setText("女");
			} else if (loginUser.getUser_info().getSex().equals("0"))
			{
				originalGender = "";
				selectedGender = "";
				genderText.setText("");
			}
		} else
		{
			originalGender = "";
			selectedGender = "";
			genderText.setText("");
		}

		if (!TextUtils.isEmpty(loginUser.getUser_info().getIntroduction()))
		{
			originalMotto = loginUser.getUser_info().getIntroduction();
			mottoEdit.setText(loginUser.getUser_info().getIntroduction());
		} else
		{
			originalMotto = "";
			mottoEdit.setText("");
		}
	}

	public void onEvent(ValueBean value)
	{
		// The value is not used here; it is wrapped as message 4 and sent to the handler, which
		// does the work.
		Message msg = new Message();
		msg.what = 4;
		msg.obj = value.getValue();
		handler.sendMessage(msg);
	}

	/**
	 * 找到View
	 */
	private void findViews()
	{
		backButton = (ImageView) findViewById(R.id.back);
		doneButton = (TextView) findViewById(R.id.done);
		userImage = (ImageView) findViewById(R.id.user_image);
		nickNameEdit = (EditText) findViewById(R.id.nick_name);
		mottoEdit = (EditText) findViewById(R.id.user_motto);
		chooseGenderLayout = (LinearLayout) findViewById(R.id.choose_gender_ll);
		genderText = (TextView) findViewById(R.id.choose_gender_tv);
	}

	/**
	 * 保存用户信息
	 */
	private void saveUserInfo()
	{
		// When a local photo path is set, only the photo is handed to the i_2 object with
		// AvatarUploadCallback. Name, gender and motto are not compared or sent in that call.
		if (localPhotoPath != null)
		{
			showLoading();
			// 更新图片
			new com.upyun.block.api.utils.i_2(new AvatarUploadCallback(this))
					.execute(new String[]
					{ localPhotoPath });
		} else
		{
			// A nickname that is blank after trimming counts as unchanged, so the name cannot be
			// cleared. For example, an original of "abc" and an input of " abc " are equal after
			// trimming, which gives false.
			boolean isNameChanged = !TextUtils.isEmpty(nickNameEdit.getText()
					.toString().trim())
					&& !nickNameEdit.getText().toString().trim()
							.equals(originalNickName) ? true : false;
			// Gender is compared directly, without the trim and blank checks that the text fields
			// get.
			boolean isGenderChanged = !selectedGender.equals(originalGender) ? true
					: false;
			boolean isMottoChanged = !TextUtils.isEmpty(mottoEdit.getText()
					.toString().trim())
					&& !mottoEdit.getText().toString().trim()
							.equals(originalMotto) ? true : false;

			// If nothing changed, the screen closes without sending a request.
			if (!isNameChanged && !isGenderChanged && !isMottoChanged)
			{
				finish();
			} else
			{
				showLoading();
				// Each unchanged field is sent as null, and the fourth argument is always null in
				// this call. A loading view is shown first, and the result goes to
				// requestCallback.
				LookMeApi.editUser(requestCallback, loginUser.getUser_info()
						.getId(), loginUser.getToken(), null,
						isNameChanged ? nickNameEdit.getText().toString().trim()
								: null, isGenderChanged ? selectedGender : null,
						isMottoChanged ? mottoEdit.getText().toString().trim()
								: null);
			}
		}

	}

	@Override
	public void onClick(View v)
	{
		// Any tap on a bound view first hides the soft keyboard, so opening a dialog or finishing
		// does not leave it open.
		KeyboardUtils.hideKeyboard(this);
		switch (v.getId())
		{
		case R.id.back:
			finish();
			break;

		// 头像
		case R.id.user_image:
		{
			showAvatarDialog();
			break;
		}

		case R.id.done:
		{
			saveUserInfo();
			break;
		}

		case R.id.choose_gender_ll:
		{
			showGenderDialog();
			break;
		}

		}
	}

	/**
	 * 弹框
	 */
	private void showAvatarDialog()
	{
		// The dialog is shown before its window is changed. It is then pinned to the bottom and
		// stretched to the display width, so it spans the screen.
		final LiveCoverDialog dialog = new LiveCoverDialog(context,
				R.style.ActionSheetDialogStyle, this);
		dialog.show();

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = m.getDefaultDisplay().getWidth();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = width;
		dialog.getWindow().setAttributes(params);

	}

	/**
	 * 弹框
	 */
	private void showGenderDialog()
	{
		final GenderDialog dialog = new GenderDialog(context,
				R.style.ActionSheetDialogStyle, this);
		dialog.show();

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = m.getDefaultDisplay().getWidth();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = width;
		dialog.getWindow().setAttributes(params);
	}

	// 从相机获取
	@Override
	public void onCancel()
	{
		// The camera screen opens only when the permission check passes; otherwise this tap does
		// nothing.
		if (PermissionUtils.checkCameraPermission(this))
		{
			Intent intent = new Intent(this, LMOpenCameraActivity.class);
			int width = 370;
			int height = 370;

			// Both extras are 370, which is a square size.
			intent.putExtra("width", width);
			intent.putExtra("height", height);
			startActivity(intent);
		}

	}

	// 从相册获取
	@Override
	public void onConfirm()
	{
		Intent intent = new Intent(this, LMSelectAlbumActivity.class);
		int width = 370;
		int height = 370;

		// The album screen gets the same 370 by 370 size as the camera path in onCancel.
		intent.putExtra("height", width);
		intent.putExtra("width", height);
		startActivity(intent);

	}

	@Override
	public void onShow()
	{
		// This is the dialog callback for the first choice: it stores "1" and shows 男, and
		// saveUserInfo later compares the stored value with originalGender.
		this.selectedGender = "1";
		genderText.setText("男");
	}

	@Override
	public void onHide()
	{
		// This is the dialog callback for the second choice: it stores "2" and shows 女.
		this.selectedGender = "2";
		genderText.setText("女");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		LMApplication.removeActivity(this);
		EventBusHolder.getBus().unregister(this);
		// The keyboard is hidden after the activity has left the bus, as the activity closes.
		KeyboardUtils.hideKeyboard(this);
	}

	/**
	 * 点击空白区域，EditText失去焦点
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			View v = getCurrentFocus();
			// This check runs only on ACTION_DOWN. When KeyboardUtils reports that the touch falls
			// outside the focused edit field, the keyboard is hidden using that view's window
			// token.
			if (KeyboardUtils.isTouchOutsideEditText(v, event))
			{
				KeyboardUtils.hideKeyboardFromToken(v.getWindowToken(), this);
			}
		}
		// The event is always passed on, so taps still reach the views underneath.
		return super.dispatchTouchEvent(event);
	}

}
