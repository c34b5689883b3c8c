/*
 * Share sheet for a live room. It binds two close views and five share buttons, and in portrait it
 * also loads shareContent into a preview image and tilts it with an animation. Every click first
 * notifies the ShareCallback. The click then either only dismisses, or hands shareBean to
 * ShareHelper for the chosen platform and dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseDialog;
import com.obsanix.lookme.model.bean.LMShareBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

import animation.PropertyAnimator;
import app.helper.ImageOptions;
import app.helper.ShareHelper;
import app.ui.image.ShareCallback;

public class LiveShareDialog extends BaseDialog implements View.OnClickListener {
	private Activity activity;
	private ImageView closeImage, shareImage, qqButton, qzoneButton, weixinButton, weixinCircleButton, sinaButton;
	private LinearLayout closeBottomLayout;
	private ShareCallback shareCallback;
	private LMShareBean shareBean;
	/**
	 * Used only as the image source for the portrait preview.
	 */
	private String shareContent;

	public LiveShareDialog(Context context, int theme, Activity activity, LMShareBean shareBean, String shareContent, ShareCallback shareCallback) {
		super(context, theme);
		this.activity = activity;
		this.shareBean = shareBean;
		this.shareContent = shareContent;
		this.shareCallback = shareCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lm_live_share_dialog_layout);
		// Orientation is read from the activity. Landscape never looks up shareImage, so it stays
		// null there. Any other orientation value binds nothing, and then no button has a
		// listener.
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			closeBottomLayout = (LinearLayout) findViewById(R.id.live_share_close_bottom);
			closeImage = (ImageView) findViewById(R.id.live_share_close);
			qqButton = (ImageView) findViewById(R.id.live_share_qq);
			qzoneButton = (ImageView) findViewById(R.id.live_share_qzone);
			weixinButton = (ImageView) findViewById(R.id.live_share_weixin);
			weixinCircleButton = (ImageView) findViewById(R.id.live_share_weixinpyq);
			sinaButton = (ImageView) findViewById(R.id.live_share_sina);
			closeBottomLayout.setOnClickListener(this);
			closeImage.setOnClickListener(this);
			qqButton.setOnClickListener(this);
			qzoneButton.setOnClickListener(this);
			weixinButton.setOnClickListener(this);
			weixinCircleButton.setOnClickListener(this);
			sinaButton.setOnClickListener(this);
		} else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			closeBottomLayout = (LinearLayout) findViewById(R.id.live_share_close_bottom);
			closeImage = (ImageView) findViewById(R.id.live_share_close);
			shareImage = (ImageView) findViewById(R.id.live_share_image);
			qqButton = (ImageView) findViewById(R.id.live_share_qq);
			qzoneButton = (ImageView) findViewById(R.id.live_share_qzone);
			weixinButton = (ImageView) findViewById(R.id.live_share_weixin);
			weixinCircleButton = (ImageView) findViewById(R.id.live_share_weixinpyq);
			sinaButton = (ImageView) findViewById(R.id.live_share_sina);
			closeBottomLayout.setOnClickListener(this);
			closeImage.setOnClickListener(this);
			qqButton.setOnClickListener(this);
			qzoneButton.setOnClickListener(this);
			weixinButton.setOnClickListener(this);
			weixinCircleButton.setOnClickListener(this);
			sinaButton.setOnClickListener(this);
			// Loads shareContent into the preview with the square display options.
			LMApplication.imageLoader.displayImage(shareContent, shareImage, ImageOptions.squareOptions);
			
			// A single target value of -20 on the rotation property, run for 600 ms with an
			// accelerate-decelerate curve, tilts the preview.
			PropertyAnimator animX = PropertyAnimator.ofFloat(shareImage, "rotation", new float[]{-20.0F});
			animX.setInterpolator(new AccelerateDecelerateInterpolator());
			animX.setDuration(600L).start();
		}
	}

	@Override
	public void onClick(View view) {
		// Called before the switch, so it fires for close taps and unmatched ids as well as for
		// shares.
		shareCallback.onShareClicked();
		switch (view.getId()) {
		case R.id.live_share_close_bottom:
			dismiss();
			break;
		case R.id.live_share_close:
			dismiss();
			break;
		case R.id.live_share_qq:
			// Each share button passes shareBean with its own SHARE_MEDIA constant and then
			// dismisses; the two close views only dismiss.
			ShareHelper.share(activity, shareBean, SHARE_MEDIA.QQ);
			dismiss();
			break;
		case R.id.live_share_qzone:
			ShareHelper.share(activity, shareBean, SHARE_MEDIA.QZONE);
			dismiss();
			break;
		case R.id.live_share_weixin:
			ShareHelper.share(activity, shareBean, SHARE_MEDIA.WEIXIN);
			dismiss();
			break;
		case R.id.live_share_weixinpyq:
			ShareHelper.share(activity, shareBean, SHARE_MEDIA.WEIXIN_CIRCLE);
			dismiss();
			break;
		case R.id.live_share_sina:
			ShareHelper.share(activity, shareBean, SHARE_MEDIA.SINA);
			dismiss();
			break;
		default:
			break;
		}
	}
}
