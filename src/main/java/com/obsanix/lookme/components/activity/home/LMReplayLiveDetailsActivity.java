/*
 * Plays back a recorded live stream from the replay_url extra and shows the streamer's card from
 * the live_details_bean extra. onCreate binds views and listeners, puts the screen in its loading
 * state and starts playback. The prepared, completion, error and seek listeners are separate
 * classes that write back into this activity's package-private fields. isPlaying and userPaused
 * together decide what the play button does. onPause and onResume use resumeAfterPause and
 * resumePosition to bring playback back after the screen returns. Follow taps go to the server
 * through FollowStatusCallback, and sharing opens a bottom sheet as wide as the display.
 */
package com.obsanix.lookme.components.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import api.LookMeApi;
import app.dialog.ShareDialog;
import app.helper.ImageOptions;
import app.helper.LiveUtils;
import app.helper.UserStore;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.activity.user.LMUserInfoGuestActivity;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.model.bean.LMCreateLivesBean;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.LMShareBean;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;
import com.obsanix.lookme.widget.other.FullScreenVideoView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import java.util.Formatter;
import java.util.Locale;

/**
 * 视频重播
 */
public class LMReplayLiveDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout cardTopLayout;// 头像布局
	RelativeLayout operationLayout;
	RelativeLayout loadingView;// 加载布局
	LoadingGifImageView loadingGif;
	ImageView loadingClose;

	LinearLayout tryNetLayout;
	private TextView viewCountView;
	private LinearLayout followStatusLayout;
	private TextView followStatusView;
	private TextView tagsView;
	private TextView nameView;
	private ImageView iconView;
	private ImageView shareIcon;
	private ImageView likeIcon;
	TextView currentTimeView;
	TextView endTimeView;
	SeekBar seekBar;
	ImageView playIcon;
	private ImageView homeIcon;
	/**
	 * Taken from the intent. refreshUserCard, onClick and sharing read it and its user without
	 * null checks, so the extra must be present.
	 */
	LMCreateLivesBean liveDetails;
	/**
	 * Loaded from UserStore slot 0. Its user id is compared with the streamer's to tell a viewer's
	 * own replay from someone else's.
	 */
	private LMLoginUserBean loginUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LMApplication.addActivity(this);
		// Locks the screen to portrait and keeps it on for the length of playback.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
		setContentView(R.layout.lm_replay_live_details_layout);
		bindViews();
		bindClickListeners();

		// getStringExtra returns null when the extra is absent, which replaces the field's empty
		// default.
		replayUrl = getIntent().getStringExtra("replay_url");
		liveDetails = (LMCreateLivesBean) getIntent().getSerializableExtra(
				"live_details_bean");
		loginUser = UserStore.getUser(0);
		// mFormatter writes into mFormatBuilder, so formatTime clears the builder before each
		// use.
		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
		// The bar always has the fixed range 0 to SEEKBAR_TOTAL (1000), whatever the video's
		// length.
		seekBar.setMax(SEEKBAR_TOTAL);
		// Loading state: the controls and the retry layout are hidden and the loading views are
		// shown. The try_net click puts back this same state.
		replayVideo.setVisibility(View.VISIBLE);
		operationLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadingGif.setVisibility(View.VISIBLE);
		loadingClose.setVisibility(View.VISIBLE);
		tryNetLayout.setVisibility(View.GONE);
		startPlayback();
		refreshUserCard();
	}

	/**
	 * Fills the streamer card. A null or empty head_pic or name becomes "". On the viewer's own
	 * replay the follow button is hidden and a plain background is used. Otherwise follow_status
	 * "1" shows 已关注, "3" shows 相互关注, and any other value, including null or empty, shows + 关注.
	 */
	final void refreshUserCard() {

		LMApplication.imageLoader.displayImage(
				TextUtils.isEmpty(liveDetails.getUser().getHead_pic()) ? ""
						: liveDetails.getUser().getHead_pic(), iconView,
				ImageOptions.avatarOptions);
		nameView.setText(TextUtils.isEmpty(liveDetails.getUser().getName()) ? ""
				: liveDetails.getUser().getName());
		tagsView.setText(LiveUtils.joinTagNames(liveDetails.getTags()));

		if (loginUser.getUser_info().getId()
				.equals(liveDetails.getUser().getId())) {
			cardTopLayout.setBackgroundResource(R.drawable.home_item_bg);
			followStatusLayout.setVisibility(View.GONE);
		} else {
			followStatusLayout.setVisibility(View.VISIBLE);
			cardTopLayout.setBackgroundResource(R.drawable.show_live_user_card_top_bg);
			if (!TextUtils.isEmpty(liveDetails.getUser().getFollow_status())) {
				if (liveDetails.getUser().getFollow_status().equals("1")) {
					followStatusView.setText("已关注");
				} else if (liveDetails.getUser().getFollow_status().equals("3")) {
					followStatusView.setText("相互关注");
				} else {
					followStatusView.setText("+ 关注");
				}
			} else {
				followStatusView.setText("+ 关注");
			}
		}

		viewCountView.setText(LiveUtils.formatCount(liveDetails.getPlay_num()));

	}

	private void bindViews() {

		cardTopLayout = (LinearLayout) findViewById(R.id.card_top_ll);
		operationLayout = (RelativeLayout) findViewById(R.id.operation_rl);
		loadingView = (RelativeLayout) findViewById(R.id.loading_view);
		loadingClose = (ImageView) findViewById(R.id.loading_close);
		tryNetLayout = (LinearLayout) findViewById(R.id.try_net);
		viewCountView = (TextView) findViewById(R.id.view_tv);

		followStatusView = (TextView) findViewById(R.id.follow_status_tv);
		followStatusLayout = (LinearLayout) findViewById(R.id.follow_status_ll);

		tagsView = (TextView) findViewById(R.id.tags_tv);
		nameView = (TextView) findViewById(R.id.name_tv);
		iconView = (ImageView) findViewById(R.id.icon_iv);

		seekBar = (SeekBar) findViewById(R.id.seekBar);
		loadingGif = (LoadingGifImageView) findViewById(R.id.progressbar);
		replayVideo = (FullScreenVideoView) findViewById(R.id.replay_fsvv);

		playIcon = (ImageView) findViewById(R.id.play_iv);
		likeIcon = (ImageView) findViewById(R.id.like_iv);
		shareIcon = (ImageView) findViewById(R.id.share_iv);
		homeIcon = (ImageView) findViewById(R.id.home_iv);

		endTimeView = (TextView) findViewById(R.id.mEndTime);
		currentTimeView = (TextView) findViewById(R.id.mCurrentTime);

	}

	private void bindClickListeners() {
		loadingClose.setOnClickListener(this);
		tryNetLayout.setOnClickListener(this);
		playIcon.setOnClickListener(this);
		homeIcon.setOnClickListener(this);
		likeIcon.setOnClickListener(this);
		shareIcon.setOnClickListener(this);
		followStatusLayout.setOnClickListener(this);
		iconView.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(new ReplaySeekBarListener(this));
	}

	// 结束播放
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LMApplication.removeActivity(this);
		stopReplay();
	}

	// 将毫秒形式的时间转为 mm:ss 或 hh:mm:ss 的格式
	String formatTime(int timeMs) {
		int totalSeconds = timeMs / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		mFormatBuilder.setLength(0);

		return hours > 0 ? mFormatter.format("%02d:%02d:%02d", hours, minutes,
				seconds).toString() : mFormatter.format("%02d:%02d", minutes,
				seconds).toString();
	}


	int seekPosition = 0;
	/**
	 * The position onResume seeks to after it reloads the stream.
	 */
	int resumePosition = 0;

	
	private Formatter mFormatter;
	private StringBuilder mFormatBuilder;
	static final int SEEKBAR_TOTAL = 1000;
	/**
	 * Written here by togglePlayPause, stopReplay and onResume, and by the completion and error
	 * listeners.
	 */
	boolean isPlaying;
	/**
	 * True after a play-button tap leaves the video paused. It makes the next tap resume the video
	 * instead of reloading it.
	 */
	private boolean userPaused;
	FullScreenVideoView replayVideo;
	Thread playThread;

	protected static final int SEEKBAR_PROGRESS = 0;
	@SuppressLint("HandlerLeak")
	Handler handler = new ReplayHandler(this);

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.try_net:
			// Retry goes back to the loading state used in onCreate, then reloads the stream from
			// the start.
			replayVideo.setVisibility(View.VISIBLE);
			operationLayout.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadingGif.setVisibility(View.VISIBLE);
			loadingClose.setVisibility(View.VISIBLE);
			tryNetLayout.setVisibility(View.GONE);
			startPlayback();
			break;
		case R.id.loading_close:
			finish();
			break;
		case R.id.icon_iv:
			// Tapping one's own avatar does nothing. Another user's avatar opens their guest
			// profile and finishes this screen, and onDestroy then stops playback.
			if (!loginUser.getUser_info().getId()
					.equals(liveDetails.getUser().getId())) {
				Intent intent = new Intent(
						LMReplayLiveDetailsActivity.this,
						LMUserInfoGuestActivity.class);
				intent.putExtra("id", liveDetails.getUser().getId());
				startActivity(intent);
				finish();
			}
			break;
		case R.id.follow_status_ll:

			// The loading indicator is shown before the request, and FollowStatusCallback receives
			// the outcome.
			showLoading();
			requestFollow(liveDetails.getUser().getId());
			break;
		case R.id.share_iv:
			// A missing cover, title or share URL becomes "", so the share bean never carries null
			// for these fields.
			LMShareBean bean = new LMShareBean();
			bean.setImage(new UMImage(LMReplayLiveDetailsActivity.this,
					TextUtils.isEmpty(liveDetails.getCover_pic()) ? ""
							: liveDetails.getCover_pic()));

			bean.setTitle(TextUtils.isEmpty(liveDetails.getTitle()) ? ""
					: liveDetails.getTitle());
			bean.setContent(liveDetails.getUser().getName() + "，在LOOKME发布了直播，等你来哦!");
			bean.setTargetUrl(TextUtils.isEmpty(liveDetails.getShareUrl()) ? ""
					: liveDetails.getShareUrl());

			ShareDialog actionSheet = new ShareDialog(context,
					R.style.ActionSheetDialogStyle,
					LMReplayLiveDetailsActivity.this, bean);
			actionSheet.show();
			// The window is adjusted after show(). It is moved to the bottom and given the full
			// display width so the sheet spans the screen.
			Window window = actionSheet.getWindow();
			window.setGravity(Gravity.BOTTOM);

			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			int w = display.getWidth();
			WindowManager.LayoutParams lp = actionSheet.getWindow()
					.getAttributes();
			lp.width = w;
			actionSheet.getWindow().setAttributes(lp);
			break;
		case R.id.home_iv:
			finish();
			break;
		case R.id.play_iv:
			// isPlaying is false before the first start, after completion, after an error and
			// after a pause. After a user pause the tap resumes; otherwise it reloads through
			// startPlayback.
			if (!isPlaying && !userPaused) {
				startPlayback();
			} else {
				togglePlayPause();
				// userPaused follows the new state: true after pausing, false after resuming.
				userPaused = !isPlaying;
			}
			break;
		case R.id.like_iv:
			// 播放点赞效果
			LiveUtils.showLikeAnimation(likeIcon, this);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Share flows started from ShareDialog return results here, and UMShareAPI needs them to
		// deliver their outcome.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 请求关注
	 */
	private void requestFollow(String follow_id) {
		// The follow result is handled by FollowStatusCallback, which holds this activity.
		LookMeApi.follow(new FollowStatusCallback(this),
				follow_id, loginUser.getToken());
	}

	/**
	 * Field initializers run before onCreate, so the intent value set there replaces this default.
	 */
	String replayUrl = "";

	/**
	 * Called from onCreate, from retry, and from the play button when nothing is paused. Each call
	 * loads replayUrl from the start and attaches new prepared, completion and error listeners.
	 */
	protected void startPlayback() {

		replayVideo.setVideoPath(replayUrl);
		replayVideo.start();
		replayVideo.setOnPreparedListener(new ReplayPreparedListener(this));
		replayVideo.setOnCompletionListener(new ReplayCompletionListener(this));
		replayVideo.setOnErrorListener(new ReplayErrorListener(this));
	}

	/**
	 * Branches on the view's own isPlaying rather than the field, then brings the field in line
	 * with the view. replay_bofang is the icon shown while paused and replay_zanting the one shown
	 * while playing.
	 */
	protected void togglePlayPause() {
		if (replayVideo != null && replayVideo.isPlaying()) {
			isPlaying = false;
			replayVideo.pause();
			playIcon.setImageResource(R.drawable.replay_bofang);
		} else {
			isPlaying = true;
			replayVideo.start();
			playIcon.setImageResource(R.drawable.replay_zanting);
		}
	}

	/**
	 * Acts only while the view reports playing. A paused or finished view is left as it is.
	 */
	protected void stopReplay() {
		if (replayVideo != null && replayVideo.isPlaying()) {
			isPlaying = false;
			replayVideo.stopPlayback();
			playThread = null;
			playIcon.setImageResource(R.drawable.replay_bofang);
		}
	}

	/**
	 * Set by onPause when it pauses active playback, and cleared by onResume when it uses it.
	 */
	private boolean resumeAfterPause = false;

	@Override
	protected void onPause() {
		super.onPause();
		// Only active playback is paused here, so a video the user paused stays paused when the
		// screen comes back.
		if (isPlaying) {
			resumeAfterPause = true;
			togglePlayPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (resumeAfterPause) {
			resumeAfterPause = false;
			// Instead of resuming the paused player, this reloads the path, starts it and seeks to
			// resumePosition, then sets the playing state and icon directly.
			replayVideo.setVideoPath(replayUrl);
			replayVideo.start();
			replayVideo.seekTo(resumePosition);
			isPlaying = true;
			playIcon.setImageResource(R.drawable.replay_zanting);
		}

	}

}
