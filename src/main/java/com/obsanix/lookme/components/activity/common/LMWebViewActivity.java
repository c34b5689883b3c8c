/*
 * Screen that shows a web page whose title and address come from the intent extras title and url.
 * After finding its views and setting up the web view, it shows a no-page notice when the address
 * is empty and otherwise loads the page, switching among the loading overlay, the retry view and
 * the web view. The chrome client reveals the page once progress reaches 100. The web view client
 * keeps followed links inside this view. Back, as a key or as a button, walks the web history
 * before closing the screen.
 */
package com.obsanix.lookme.components.activity.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;

import app.helper.StringUtils;

/**
 * ClassName:LMWebViewActivity
 * Function: 网页链接跳转的界面
 *
 */
public class LMWebViewActivity extends BaseActivity implements OnClickListener {

	private WebView webView; // 网页
	private RelativeLayout loadingView;
	private TextView titleView;
	private ImageView backButton;
	private TextView closeButton;
	// 加载动画
	private LoadingGifImageView progressBar;
	private LinearLayout tryNetView;
	private TextView notUrlView;
	/**
	 * Null until initTitleAndUrl runs. loadPage reads it, so loadPage must only run after the
	 * empty check in onCreate.
	 */
	private String url = null; // 需要显示的网页链接

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(Bundle savedInstanceState)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将当前的activity加入到application管理器中
		LMApplication.addActivity(this);
		this.setContentView(R.layout.lm_common_webview_activity_layout);
		initViews();
		bindListeners();
		// Must come before the empty check below, because that check reads url.
		initTitleAndUrl();
		initWebSettings(); // 初始化webView

		if (TextUtils.isEmpty(url)) { // 如果传过来的url是空，则显示暂无网页
			notUrlView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tryNetView.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
		} else {
			loadPage();
		}
	}

	/**
	 * loadPage:加载网页.
	 * 
	 */
	private void loadPage() {
		// Every load starts by hiding the page and showing the overlay; ProgressWebChromeClient
		// reverses this at 100 percent.
		notUrlView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		tryNetView.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		// 加载视图
		if (StringUtils.isNetworkAvailable(this)) {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				webView.loadUrl(url); // 网页链接
			} else {
				webView.loadUrl("http://" + url); // 网页链接
			}
		} else {
			// Without a network the retry view is shown, and tapping it calls loadPage again.
			notUrlView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tryNetView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}
	}

	/**
	 * initTitleAndUrl:初始化标题和url.
	 * 
	 */
	private void initTitleAndUrl() {
		String title = getIntent().getStringExtra("title"); // 获取标题
		// A missing or empty title becomes an empty string on the title bar.
		String titleStr = TextUtils.isEmpty(title) ? "" : getIntent()
				.getStringExtra("title");
		titleView.setText(titleStr);
		url = getIntent().getStringExtra("url");
	}

	/**
	 * Function: 初始化WebView
	 */
	@SuppressLint("JavascriptInterface")
	private void initWebSettings() {
		@SuppressWarnings("deprecation")
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // js激活window.open等，否则不能打开
		webSettings.setPluginState(PluginState.ON);
		webSettings.setAllowFileAccess(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAppCacheEnabled(false);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// This client is what hides the overlay, so without it a loaded page would stay hidden.
		webView.setWebChromeClient(new ProgressWebChromeClient()); // 设定一个进度加载器
		// Without a WebViewClient, followed links would be handed to an outside browser instead of
		// loading here.
		webView.setWebViewClient(new UrlOverrideWebViewClient()); // 设定界面跳转方式
		webView.setSaveEnabled(false);
	}

	/**
	 * initViews:初始化控件.
	 * 
	 */
	private void initViews() {
		webView = (WebView) this.findViewById(R.id.webView);
		titleView = (TextView) this.findViewById(R.id.title_tv);
		backButton = (ImageView) this.findViewById(R.id.back);
		closeButton = (TextView) this.findViewById(R.id.close);
		notUrlView = (TextView) this.findViewById(R.id.not_url_tv);
		loadingView = (RelativeLayout) this.findViewById(R.id.loading_view);
		progressBar = (LoadingGifImageView) this.findViewById(R.id.progressbar);
		tryNetView = (LinearLayout) this.findViewById(R.id.try_net);
	}

	/**
	 * bindListeners:页面控件监听器.
	 * 
	 */
	private void bindListeners() {
		closeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		tryNetView.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int keyCode, KeyEvent event)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下键盘上返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first walks the page history, and only with no history left does it close the
			// screen.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();// 结束该activity
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LMApplication.removeActivity(this);
		// The web view is cleared and destroyed after the activity teardown so it is released
		// along with the screen.
		if (webView != null) {
			webView.setFocusable(true);
			webView.removeAllViews();
			webView.clearHistory();
			webView.destroy();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the web view together with the activity; onResume resumes it.
		webView.onPause();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(View v)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.try_net:// 重新加载网页
			loadPage();
			break;
		case R.id.back:// 点击退出
			// 页面回退
			if (webView != null) {
				// Same history-first rule as the back key.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
			break;
		// Close ends the screen at once, whatever page history exists.
		case R.id.close:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * @ClassName UrlOverrideWebViewClient
	 * @Description 在反问新的url地址时，不打开浏览器，在当前WebView中显示
	 */
	private class UrlOverrideWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Each followed link shows the loading animation again, and it is hidden when progress
			// reaches 100.
			showLoading(); // 显示webView加载的等待动画
			view.loadUrl(url);
			// Returning true tells the web view this load has already been handled here.
			return true;
		}

	}

	/**
	 * @ClassName ProgressWebChromeClient
	 * @Description 设定加载进度
	 */
	private class ProgressWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			// Progress below 100 changes nothing; only the final report swaps the overlay for the
			// page.
			if (newProgress == 100) {
				notUrlView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				tryNetView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				hideLoading(); // 加载完毕后，取消等待动画
			}
		}

	}
}
