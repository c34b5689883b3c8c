/*
 * Screen for choosing user tags. On create it shows a loading state and asks the server for all
 * tags of the stored user. A callback then passes the result through the handler to fill a flow
 * layout of check boxes. Checked tag ids collect in a shared list: the adapter seeds it from each
 * tag's status, the checked listener toggles it, and the save button sends it back to the server.
 * The handler, the callbacks and the adapter reach into this class's package-visible fields, which
 * form their shared state.
 */
package com.obsanix.lookme.components.activity.common;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;
import com.obsanix.lookme.model.bean.LMLoginUserBean;
import com.obsanix.lookme.model.bean.LMTagsBean.Tags;
import com.obsanix.lookme.widget.gifview.LoadingGifImageView;
import com.zhy.view.flowlayout.TagFlowLayout;

import api.LookMeApi;
import app.helper.UserStore;

import java.util.ArrayList;

/**
 * ClassName:LMSelectLabelActivity
 * Function: 设置(选择标签)
 *
 */
public class LMSelectLabelActivity extends BaseActivity implements OnClickListener {

	private LMLoginUserBean loginUser; // 获取登录用户信息的实体类
	TagFlowLayout tagFlowLayout; // 流布局
	/**
	 * Created in onCreate before loadTags, so it exists before any adapter view or checked
	 * listener touches it.
	 */
	ArrayList<String> selectedTagIds; // 选择的标签ID记录

	// 标题栏上的控件
	private ImageView backButton; // 回退按钮
	private TextView saveButton; // 保存

	RelativeLayout loadingView; // 加载动画view
	LoadingGifImageView progressBar; // 动画progressBar
	LinearLayout tryNetView; // 加载失败view
	LinearLayout rootView; // 获取到数据后显示的流布局

	/**
	 * When true, the back button is hidden and a successful save opens the home screen instead of
	 * posting a saved event.
	 */
	boolean fromRegister = false; // 是否从注册界面跳转

	/**
	 * Receives code 1 (toast of msg.obj), 11 (retry view) and 12 (tag list to show) from the two
	 * request callbacks.
	 */
	Handler handler = new SelectLabelHandler(this);

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(Bundle savedInstanceState)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 将当前的activity加到application管理器中
		LMApplication.addActivity(this);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lm_select_label_layout);
		initViews(); // 初始化控件
		bindListeners(); // 给控件绑定监听

		fromRegister = getIntent().getBooleanExtra("isFromRegister", false); // 是否从注册界面跳转
		if (fromRegister) {
			backButton.setVisibility(View.GONE);
		}

		selectedTagIds = new ArrayList<String>();
		// 获取登录用户信息
		loginUser = UserStore.getUser(0);
		// 加载标签动画初始化
		rootView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		tryNetView.setVisibility(View.GONE);

		// Runs after the views are found and loginUser is set, because the request reads the
		// user's token and id.
		loadTags(); // 加载所有的可选的标签
	}

	/**
	 * 从服务器加载所有标签也加载用户已经选好的标签loadTags:().
	 * 
	 */
	private void loadTags() {
		// 发送网络请求，获取本人所有的标签，包括已选和未选
		LookMeApi.takeTags(new TagsLoadCallback(this),loginUser.getToken(),
				loginUser.getUser_info().getId());
	}

	/**
	 * 初始化控件 initViews:().
	 * 
	 */
	private void initViews() {
		rootView = (LinearLayout) this.findViewById(R.id.root_view);
		tryNetView = (LinearLayout) this.findViewById(R.id.try_net);
		progressBar = (LoadingGifImageView) this.findViewById(R.id.progressbar);
		loadingView = (RelativeLayout) this.findViewById(R.id.loading_view);
		backButton = (ImageView) this.findViewById(R.id.select_label_back);
		saveButton = (TextView) this.findViewById(R.id.select_label_save);
		tagFlowLayout = (TagFlowLayout) this.findViewById(R.id.id_flowlayout);
	}

	/**
	 * 控件绑定监听事件 bindListeners:().
	 * 
	 */
	private void bindListeners() {
		tryNetView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(View v)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry resets the screen to the same loading state onCreate uses before asking again.
		case R.id.try_net:// 加载失败，重新加载
			rootView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			tryNetView.setVisibility(View.GONE);
			loadTags();
			break;
		case R.id.select_label_back:// 点击返回按钮
			finish();
			break;
		case R.id.select_label_save:// 保存按钮
			// SaveLabelCallback hides this loading on both success and failure.
			showLoading(); // 显示加载动画
			saveLabels(); // 保存标签
			break;
		default:
			break;
		}
	}

	/**
	 * saveLabels:保存标签.
	 * 
	 */
	private void saveLabels() {
		// Sends the current selection as it stands, so an empty list is sent when nothing is
		// checked.
		LookMeApi.updateUserTags(new SaveLabelCallback(this),
				loginUser.getUser_info().getId(),loginUser.getToken(),selectedTagIds);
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
	}

	/**
	 * 
	 * showTags:展示数据列表.
	 * 
	 */
	final void showTags(final ArrayList<Tags> tagList) {
		// 下面就是tagFlowLayout的代码
		LayoutInflater inflater = LayoutInflater.from(this);
		// The same list is passed both as the adapter's data and as its lookup list, so a position
		// indexes both alike.
		tagFlowLayout.setAdapter(new TagsAdapter(this, tagList, inflater,
				tagList));
	}
}
