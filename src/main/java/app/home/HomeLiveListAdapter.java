/*
 * Backs the home screen's sectioned live list from one flat list of LMHomeItemBean rows, where
 * consecutive rows with equal markId form a section. setItems stores the rows and precomputes each
 * section's start index and title, which the SectionIndexer methods read; it must run before the
 * list asks for views or sections. getView picks a layout by markId: 标签 rows are hidden, 订阅, 编辑
 * and 推荐 rows use the live-card layout, and 关注 rows use the user-row layout. getHeaderView and
 * getHeaderId drive the sticky headers. Click listeners hold this adapter, and their follow
 * callbacks come back through updateFollowStatus.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMHomeDataBean;
import com.obsanix.lookme.model.bean.LMHomeDataBean.HomeLiveTag;
import com.obsanix.lookme.model.bean.LMHomeDataBean.PolularUsers;
import com.obsanix.lookme.model.bean.LMHomeDataBean.RecommendedLives;
import com.obsanix.lookme.model.bean.LMHomeDataBean.SelectionLives;
import com.obsanix.lookme.model.bean.LMHomeDataBean.TakeLives;
import com.obsanix.lookme.model.bean.LMHomeItemBean;
import com.obsanix.lookme.widget.stickylistview.StickyHeaderAdapter;

import app.dialog.LoadingDialog;
import app.helper.ImageOptions;
import app.helper.LiveUtils;
import api.LookMeApi;

import java.util.ArrayList;

public class HomeLiveListAdapter extends BaseAdapter implements
		SectionIndexer, StickyHeaderAdapter {

	/**
	 * Used to inflate layouts and resolve colors here, and read by the user-card click classes
	 * when they build dialogs.
	 */
	Context context;

	/**
	 * Starts the live detail screen and hosts the user card dialogs opened from rows.
	 */
	Activity activity;

	private LayoutInflater inflater;

	/**
	 * Flat row list held by reference; the section tables below stay valid only until it is
	 * replaced through setItems.
	 */
	private ArrayList<LMHomeItemBean> items;

	/**
	 * Compared with user ids so that the follow button and the user card are never offered for the
	 * signed-in user's own entries.
	 */
	String currentUserId;

	/**
	 * Passed to the follow API call and to every user card dialog.
	 */
	String sessionToken;

	LoadingDialog loadingDialog;

	public HomeLiveListAdapter(Context context, Activity activity, String currentUserId, String sessionToken) {
		this.context = context;
		this.activity = activity;
		this.currentUserId = currentUserId;
		this.sessionToken = sessionToken;
		inflater = LayoutInflater.from(context);
		loadingDialog = new LoadingDialog(this.context, R.style.DialogStyle);
	}

	/**
	 * Positions are computed before titles because computeSectionTitles reads sectionPositions.
	 * Row 0 is read first, so the list needs at least one row.
	 */
	public void setItems(ArrayList<LMHomeItemBean> items) {
		this.items = items;
		sectionPositions = computeSectionPositions();
		sectionTitles = computeSectionTitles();
	}

	/**
	 * Walks the rows once and records every index whose markId differs from the row before it,
	 * always starting with 0. Example: marks 标签, 订阅, 订阅, 关注 give [0, 1, 3]. A mark that comes back
	 * after a different one starts a new section rather than joining the earlier one.
	 */
	private int[] computeSectionPositions() {
		String mark = items.get(0).getMarkId();
		ArrayList<Integer> sectionPos = new ArrayList<Integer>();
		sectionPos.add(0);
		for (int i = 1; i < items.size(); i++) {
			if (!items.get(i).getMarkId().equals(mark)) {
				mark = items.get(i).getMarkId();
				sectionPos.add(i);
			}
		}
		int[] sPos = new int[sectionPos.size()];
		for (int i = 0; i < sectionPos.size(); i++) {
			sPos[i] = sectionPos.get(i);
		}
		return sPos;
	}

	/**
	 * Each section's title is the markId of its first row, so the [0, 1, 3] example yields 标签, 订阅,
	 * 关注, parallel to sectionPositions.
	 */
	private String[] computeSectionTitles() {
		final String[] titles = new String[sectionPositions.length];
		for (int i = 0; i < sectionPositions.length; i++) {
			titles[i] = items.get(sectionPositions[i]).getMarkId();
		}
		return titles;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached to a list before setItems
		// runs.
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every branch rebinds each view it controls: visibility of the two layouts, gaps, texts,
	 * images and listeners. A recycled row may still carry another row's layout or listeners.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder;

		// First use of this row view: inflate once and cache all child lookups in the tag so later
		// binds skip findViewById.
		if (convertView == null) {
			viewHolder = new ItemViewHolder();
			convertView = inflater.inflate(R.layout.lm_home_item_layout, parent, false);

			viewHolder.firstGapView = convertView.findViewById(R.id.home_item_kongbai_view);
			viewHolder.firstLayout = (LinearLayout) convertView.findViewById(R.id.home_item_first);
			viewHolder.lastLayout = (LinearLayout) convertView.findViewById(R.id.home_item_last);
			viewHolder.lastTopGapView = convertView.findViewById(R.id.home_item_last_top_kongbai_view);
			viewHolder.lastBottomGapView = convertView.findViewById(R.id.home_item_last_bottom_kongbai_view);
			viewHolder.lastItemBg = (LinearLayout) convertView.findViewById(R.id.home_item_last_item_bg);
			viewHolder.firstIcon = (ImageView) convertView.findViewById(R.id.home_item_first_icon);
			viewHolder.lastIcon = (ImageView) convertView.findViewById(R.id.home_item_last_icon);
			viewHolder.firstBg = (RoundedImageView) convertView.findViewById(R.id.home_item_first_bg);
			viewHolder.firstName = (TextView) convertView.findViewById(R.id.home_item_first_name);
			viewHolder.firstLabel = (TextView) convertView.findViewById(R.id.home_item_first_label);
			viewHolder.firstTagIcon = (ImageView) convertView.findViewById(R.id.home_item_first_biaoqian_iv);
			viewHolder.firstTagText = (TextView) convertView.findViewById(R.id.home_item_first_biaoqian_tv);
			viewHolder.firstTitle = (TextView) convertView.findViewById(R.id.home_item_first_title);
			viewHolder.firstPlayNum = (TextView) convertView.findViewById(R.id.home_item_first_view);
			viewHolder.firstFans = (TextView) convertView.findViewById(R.id.home_item_first_fans);
			viewHolder.lastName = (TextView) convertView.findViewById(R.id.home_item_last_name);
			viewHolder.lastFans = (TextView) convertView.findViewById(R.id.home_item_last_fans);
			viewHolder.lastFollow = (ImageView) convertView.findViewById(R.id.home_item_last_follow);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}

		// 标签 rows are collapsed; their section is still announced by the header that getHeaderView
		// builds for the same mark.
		if (items.get(position).getMarkId().equals("标签")) {
			convertView.setVisibility(View.GONE);
		} else if (items.get(position).getMarkId().equals("订阅")) {
			convertView.setVisibility(View.VISIBLE);
			viewHolder.firstLayout.setVisibility(View.VISIBLE);
			viewHolder.lastLayout.setVisibility(View.GONE);
			final LMHomeDataBean.TakeLives take_lives = (LMHomeDataBean.TakeLives) items.get(position).getObj();
			LMApplication.imageLoader.displayImage((take_lives.getCover_pic() == null || take_lives.getCover_pic().equals("")) ? "" : take_lives.getCover_pic(), viewHolder.firstBg, ImageOptions.rectangle370x190Options);
			LMApplication.imageLoader.displayImage((take_lives.getUser() != null && take_lives.getUser().getHead_pic() != null && !take_lives.getUser().getHead_pic().equals("")) ? take_lives.getUser().getHead_pic() : "", viewHolder.firstIcon, ImageOptions.avatarOptions);
			viewHolder.firstName.setText((take_lives.getPublish_name() == null || take_lives.getPublish_name().equals("")) ? "" : take_lives.getPublish_name());
			viewHolder.firstLabel.setText(joinTags(take_lives.getTags()));
			viewHolder.firstTagIcon.setImageResource(R.drawable.home_duihao);
			viewHolder.firstTagText.setText("我的订阅");
			viewHolder.firstTitle.setText((take_lives.getTitle() == null || take_lives.getTitle().equals("")) ? "" : take_lives.getTitle());
			// Counts arrive as strings: null or empty shows 0, otherwise the value is parsed with
			// Integer.parseInt, which throws on non-numeric text, and then formatted by
			// LiveUtils.formatCount.
			viewHolder.firstPlayNum.setText((take_lives.getPlay_num() == null || take_lives.getPlay_num().equals("")) ? "0" : LiveUtils.formatCount(Integer.parseInt(take_lives.getPlay_num())));
			viewHolder.firstFans.setText((take_lives.getUser() == null || take_lives.getUser().getFollowers_count() == null || take_lives.getUser().getFollowers_count().equals("")) ? "0" : LiveUtils.formatCount(Integer.parseInt(take_lives.getUser().getFollowers_count())));
			// The top gap shows only on the first row of a run and is hidden when the row above
			// has the same mark. Reading position - 1 means this branch expects some row before
			// it.
			if (items.get(position - 1).getMarkId().equals("订阅")) {
				viewHolder.firstGapView.setVisibility(View.GONE);
			} else {
				viewHolder.firstGapView.setVisibility(View.VISIBLE);
			}
			// The avatar opens the publisher's user card and the whole row opens the live detail;
			// both listeners are replaced on each bind.
			viewHolder.firstIcon.setOnClickListener(new TakeLivesUserClick(this, take_lives));
			convertView.setOnClickListener(new TakeLivesItemClick(this, take_lives));
		} else if (items.get(position).getMarkId().equals("编辑")) {
			convertView.setVisibility(View.VISIBLE);
			viewHolder.firstLayout.setVisibility(View.VISIBLE);
			viewHolder.lastLayout.setVisibility(View.GONE);
			final LMHomeDataBean.SelectionLives selection_live = (LMHomeDataBean.SelectionLives) items.get(position).getObj();
			LMApplication.imageLoader.displayImage((selection_live.getCover_pic() == null || selection_live.getCover_pic().equals("")) ? "" : selection_live.getCover_pic(), viewHolder.firstBg, ImageOptions.rectangle370x190Options);
			LMApplication.imageLoader.displayImage((selection_live.getUser() != null && selection_live.getUser().getHead_pic() != null && !selection_live.getUser().getHead_pic().equals("")) ? selection_live.getUser().getHead_pic() : "", viewHolder.firstIcon, ImageOptions.avatarOptions);
			viewHolder.firstName.setText((selection_live.getPublish_name() == null || selection_live.getPublish_name().equals("")) ? "" : selection_live.getPublish_name());
			viewHolder.firstLabel.setText(joinTags(selection_live.getTags()));
			viewHolder.firstTagIcon.setImageResource(R.drawable.home_dxx);
			viewHolder.firstTagText.setText("编辑精选");
			viewHolder.firstTitle.setText((selection_live.getTitle() == null || selection_live.getTitle().equals("")) ? "" : selection_live.getTitle());
			viewHolder.firstPlayNum.setText((selection_live.getPlay_num() == null || selection_live.getPlay_num().equals("")) ? "0" : LiveUtils.formatCount(Integer.parseInt(selection_live.getPlay_num())));
			viewHolder.firstFans.setText((selection_live.getUser() == null || selection_live.getUser().getFollowers_count() == null || selection_live.getUser().getFollowers_count().equals("")) ? "0" : LiveUtils.formatCount(Integer.parseInt(selection_live.getUser().getFollowers_count())));
			if (items.get(position - 1).getMarkId().equals("编辑")) {
				viewHolder.firstGapView.setVisibility(View.GONE);
			} else {
				viewHolder.firstGapView.setVisibility(View.VISIBLE);
			}
			viewHolder.firstIcon.setOnClickListener(new SelectionUserClick(this, selection_live));
			convertView.setOnClickListener(new SelectionItemClick(this, selection_live));
		} else if (items.get(position).getMarkId().equals("推荐")) {
			convertView.setVisibility(View.VISIBLE);
			viewHolder.firstLayout.setVisibility(View.VISIBLE);
			viewHolder.lastLayout.setVisibility(View.GONE);
			final LMHomeDataBean.RecommendedLives recommended_lives = (LMHomeDataBean.RecommendedLives) items.get(position).getObj();
			LMApplication.imageLoader.displayImage((recommended_lives.getCover_pic() == null || recommended_lives.getCover_pic().equals("")) ? "" : recommended_lives.getCover_pic(), viewHolder.firstBg, ImageOptions.rectangle370x190Options);
			LMApplication.imageLoader.displayImage((recommended_lives.getUser() != null && recommended_lives.getUser().getHead_pic() != null && !recommended_lives.getUser().getHead_pic().equals("")) ? recommended_lives.getUser().getHead_pic() : "", viewHolder.firstIcon, ImageOptions.avatarOptions);
			viewHolder.firstName.setText((recommended_lives.getPublish_name() == null || recommended_lives.getPublish_name().equals("")) ? "" : recommended_lives.getPublish_name());
			viewHolder.firstLabel.setText(joinTags(recommended_lives.getTags()));
			viewHolder.firstTagIcon.setImageResource(R.drawable.home_shangsheng);
			viewHolder.firstTagText.setText("推荐用户");
			viewHolder.firstTitle.setText((recommended_lives.getTitle() == null || recommended_lives.getTitle().equals("")) ? "" : recommended_lives.getTitle());
			viewHolder.firstPlayNum.setText((recommended_lives.getPlay_num() == null || recommended_lives.getPlay_num().equals("")) ? "0" : LiveUtils.formatCount(Integer.parseInt(recommended_lives.getPlay_num())));
			viewHolder.firstFans.setText((recommended_lives.getUser() == null || recommended_lives.getUser().getFollowers_count() == null || recommended_lives.getUser().getFollowers_count().equals("")) ? "0" : LiveUtils.formatCount(Integer.parseInt(recommended_lives.getUser().getFollowers_count())));
			if (items.get(position - 1).getMarkId().equals("推荐")) {
				viewHolder.firstGapView.setVisibility(View.GONE);
			} else {
				viewHolder.firstGapView.setVisibility(View.VISIBLE);
			}
			viewHolder.firstIcon.setOnClickListener(new RecommendedUserClick(this, recommended_lives));
			convertView.setOnClickListener(new LiveClickListener(this, recommended_lives));
		} else if (items.get(position).getMarkId().equals("关注")) {
			convertView.setVisibility(View.VISIBLE);
			viewHolder.firstLayout.setVisibility(View.GONE);
			viewHolder.lastLayout.setVisibility(View.VISIBLE);
			final LMHomeDataBean.PolularUsers polul = (LMHomeDataBean.PolularUsers) items.get(position).getObj();
			LMApplication.imageLoader.displayImage((polul.getHead_pic() == null || polul.getHead_pic().equals("")) ? "" : polul.getHead_pic(), viewHolder.lastIcon, ImageOptions.avatarOptions);
			viewHolder.lastName.setText((polul.getName() == null || polul.getName().equals("")) ? "" : polul.getName());
			viewHolder.lastFans.setText((polul.getFollowers_count() == null || polul.getFollowers_count().equals("")) ? "0" : LiveUtils.formatCount(Integer.parseInt(polul.getFollowers_count())));
			// The button shows only when a follow status is present and the user is not the
			// signed-in user. Status "1" and "3" each pick their own drawable, and any other value
			// gets the remaining one.
			if (polul.getFollow_status() != null && !polul.getFollow_status().equals("") && !polul.getId().equals(currentUserId)) {
				viewHolder.lastFollow.setVisibility(View.VISIBLE);
				if (polul.getFollow_status().equals("1")) {
					viewHolder.lastFollow.setImageResource(R.drawable.who_to_fan_okguanzhu);
				} else if (polul.getFollow_status().equals("3")) {
					viewHolder.lastFollow.setImageResource(R.drawable.who_to_fan_xianghuhei);
				} else {
					viewHolder.lastFollow.setImageResource(R.drawable.who_to_fan_noguanzhu);
				}
				viewHolder.lastFollow.setOnClickListener(new UserFollowClickListener(this, polul));
			} else {
				viewHolder.lastFollow.setVisibility(View.GONE);
			}

			// Styles a run of 关注 rows as one card. The first row of the run gets the top gap and
			// top background, middle rows a plain color, and the final row of the whole list the
			// bottom gap and bottom background. Example: in a 10-row list, rows 7, 8 and 9 get
			// top, middle and bottom. A single 关注 row that ends the list gets both gaps and the
			// full background.
			if (items.get(position - 1).getMarkId().equals("关注")) {
				if (position + 1 == items.size()) {
					viewHolder.lastTopGapView.setVisibility(View.GONE);
					viewHolder.lastBottomGapView.setVisibility(View.VISIBLE);
					viewHolder.lastItemBg.setBackgroundResource(R.drawable.home_who_to_fan_bottom_bg);
				} else {
					viewHolder.lastTopGapView.setVisibility(View.GONE);
					viewHolder.lastBottomGapView.setVisibility(View.GONE);
					viewHolder.lastItemBg.setBackgroundColor(context.getResources().getColor(R.color.home_ffde00));
				}
			} else {
				if (position + 1 == items.size()) {
					viewHolder.lastTopGapView.setVisibility(View.VISIBLE);
					viewHolder.lastBottomGapView.setVisibility(View.VISIBLE);
					viewHolder.lastItemBg.setBackgroundResource(R.drawable.home_who_to_fan_bg);

				} else {
					viewHolder.lastTopGapView.setVisibility(View.VISIBLE);
					viewHolder.lastBottomGapView.setVisibility(View.GONE);
					viewHolder.lastItemBg.setBackgroundResource(R.drawable.home_who_to_fan_top_bg);
				}
			}

			convertView.setOnClickListener(new UserProfileClickListener(this, polul));
		}
		return convertView;
	}

	/**
	 * Caches the header layout's root, title and the optional subtitle row with its text.
	 */
	class HeaderViewHolder {
		RelativeLayout root;

		TextView title;

		LinearLayout subLayout;
		
		TextView subTitle;
	}

	/**
	 * The header look depends only on the markId of the row at position. 标签 gets a dark
	 * background, a highlighted title and a visible subtitle. The other four marks share one muted
	 * style, and 关注 additionally shows the subtitle row.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.lm_home_head_layout, parent, false);
			holder.root = (RelativeLayout) convertView.findViewById(R.id.head_rl);
			holder.title = (TextView) convertView.findViewById(R.id.head_tv);
			holder.subLayout = (LinearLayout) convertView.findViewById(R.id.head_sub_ll);
			holder.subTitle = (TextView) convertView.findViewById(R.id.head_sub_tv);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		
		// Each branch sets background, title, title color and subtitle visibility, so a recycled
		// header keeps none of them; subtitle text is set only where its row is shown.
		String type = ((LMHomeItemBean) items.get(position)).getMarkId();
		if (type.equals("标签")) {
			holder.root.setBackgroundColor(context.getResources().getColor(R.color.home_1a1a1a));
			holder.title.setText("推荐 Recommended");
			holder.title.setTextColor(context.getResources().getColor(R.color.home_ffde00));
			holder.subLayout.setVisibility(View.VISIBLE);
			holder.subTitle.setText("个性化标签");
		} else if (type.equals("订阅")) {
			holder.root.setBackgroundColor(context.getResources().getColor(R.color.home_222222));
			holder.title.setText("我的订阅 My Community");
			holder.title.setTextColor(context.getResources().getColor(R.color.home_888888));
			holder.subLayout.setVisibility(View.GONE);
		} else if (type.equals("编辑")) {
			holder.root.setBackgroundColor(context.getResources().getColor(R.color.home_222222));
			holder.title.setText("编辑精选 Edit's Choice");
			holder.title.setTextColor(context.getResources().getColor(R.color.home_888888));
			holder.subLayout.setVisibility(View.GONE);
		} else if (type.equals("推荐")) {
			holder.root.setBackgroundColor(context.getResources().getColor(R.color.home_222222));
			holder.title.setText("推荐用户 Trending People");
			holder.title.setTextColor(context.getResources().getColor(R.color.home_888888));
			holder.subLayout.setVisibility(View.GONE);
		} else if (type.equals("关注")) {
			holder.root.setBackgroundColor(context.getResources().getColor(R.color.home_222222));
			holder.title.setText("推荐关注 Who To Fan");
			holder.title.setTextColor(context.getResources().getColor(R.color.home_888888));
			holder.subLayout.setVisibility(View.VISIBLE);
			holder.subTitle.setText("see more");
		}

		return convertView;
	}

	/**
	 * The id is the character code of the mark's first character, so all rows with the same mark
	 * share one header id. The five marks used here each begin with a different character, which
	 * keeps their ids apart.
	 */
	@Override
	public long getHeaderId(int position) {
		return items.get(position).getMarkId().subSequence(0, 1).charAt(0);
	}

	/**
	 * Ascending start index of each section, first entry 0, rebuilt on every setItems.
	 */
	private int[] sectionPositions;

	/**
	 * markId of each section's first row, index-aligned with sectionPositions; returned as-is by
	 * getSections.
	 */
	private String[] sectionTitles;

	/**
	 * Clamps out-of-range section numbers to the first or last section instead of failing.
	 * Example: with [0, 1, 3], section 5 returns 3 and section -1 returns 0.
	 */
	@Override
	public int getPositionForSection(int section) {
		if (sectionPositions.length == 0) {
			return 0;
		}
		if (section >= sectionPositions.length) {
			section = sectionPositions.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return sectionPositions[section];
	}

	/**
	 * Finds the first section start greater than position and returns the section before it;
	 * positions at or past the last start fall into the last section. Example: with [0, 1, 3],
	 * position 2 stops at start 3 and returns 1, and position 5 returns 2.
	 */
	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < sectionPositions.length; i++) {
			if (position < sectionPositions[i]) {
				return i - 1;
			}
		}
		return sectionPositions.length - 1;
	}

	@Override
	public Object[] getSections() {
		return sectionTitles;
	}

	/**
	 * Sends a follow request for uid through LookMeApi with the session token;
	 * HomeFollowStatusCallback receives the reply with this adapter.
	 */
	void fetchUserInfo(String uid) {
		LookMeApi.follow(new HomeFollowStatusCallback(this), uid, sessionToken);
	}

	/**
	 * Builds " #a #b" and then drops the leading space. Example: tags music and dance become
	 * "#music #dance". A null or empty list gives "".
	 */
	private String joinTags(ArrayList<HomeLiveTag> tags) {
		String str = "";
		if (tags != null && tags.size() > 0) {
			for (int i = 0; i < tags.size(); i++) {
				HomeLiveTag item = tags.get(i);
				str += " #" + item.getName();
			}
			str = str.substring(1, str.length());
		}
		return str;
	}

	/**
	 * Reached from the follow callbacks after a user card reports a change. Scans every row and
	 * writes the new status and follower count onto each bean whose user id matches, in any
	 * section, so one person shows the same numbers everywhere. The cast for each row follows its
	 * markId, the same pairing getView relies on. notifyDataSetChanged then rebinds the visible
	 * rows.
	 */
	void updateFollowStatus(String id, String status, String followers_count) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getMarkId().equals("订阅")) {
				if (((TakeLives) items.get(i).getObj()).getUser() != null && ((TakeLives) items.get(i).getObj()).getUser().getId().equals(id)) {
					((TakeLives) items.get(i).getObj()).getUser().setFollow_status(status);
					((TakeLives) items.get(i).getObj()).getUser().setFollowers_count(followers_count);
				}
			}
			if (items.get(i).getMarkId().equals("编辑")) {
				if (((SelectionLives) items.get(i).getObj()).getUser() != null && ((SelectionLives) items.get(i).getObj()).getUser().getId().equals(id)) {
					((SelectionLives) items.get(i).getObj()).getUser().setFollow_status(status);
					((SelectionLives) items.get(i).getObj()).getUser().setFollowers_count(followers_count);
				}
			}
			if (items.get(i).getMarkId().equals("推荐")) {
				if (((RecommendedLives) items.get(i).getObj()).getUser() != null && ((RecommendedLives) items.get(i).getObj()).getUser().getId().equals(id)) {
					((RecommendedLives) items.get(i).getObj()).getUser().setFollow_status(status);
					((RecommendedLives) items.get(i).getObj()).getUser().setFollowers_count(followers_count);
				}
			}
			if (items.get(i).getMarkId().equals("关注")) {
				if (((PolularUsers) items.get(i).getObj()).getId().equals(id)) {
					((PolularUsers) items.get(i).getObj()).setFollow_status(status);
					((PolularUsers) items.get(i).getObj()).setFollowers_count(followers_count);
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Cached children of lm_home_item_layout: first* views form the live-card layout and last*
	 * views the user-row layout, and getView shows exactly one of the two per row.
	 */
	private class ItemViewHolder {
		private LinearLayout firstLayout;

		private View firstGapView;

		private LinearLayout lastLayout;

		private View lastTopGapView;

		private View lastBottomGapView;

		private LinearLayout lastItemBg;

		private ImageView firstIcon;

		private ImageView lastIcon;

		private RoundedImageView firstBg;

		private TextView firstName;

		private TextView firstLabel;

		private ImageView firstTagIcon;

		private TextView firstTagText;

		private TextView firstTitle;

		private TextView firstPlayNum;

		private TextView firstFans;

		private TextView lastName;

		private TextView lastFans;

		private ImageView lastFollow;
	}
}
