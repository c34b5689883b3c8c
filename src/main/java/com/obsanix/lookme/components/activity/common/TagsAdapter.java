/*
 * Flow layout adapter that inflates one check box per tag and sets its checked state from the
 * tag's status. It makes the selected id list agree with that state before attaching a listener
 * for later clicks.
 */
package com.obsanix.lookme.components.activity.common;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.obsanix.lookme.R;
import com.obsanix.lookme.model.bean.LMTagsBean.Tags;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

class TagsAdapter extends TagAdapter<Tags> {
	/**这里的外层对象，实际上就是LMSelectLabelActivity*/
	final LMSelectLabelActivity activity;
	final LayoutInflater inflater;
	final ArrayList<Tags> tagList;
	
	TagsAdapter(LMSelectLabelActivity activity,List<Tags> datas, LayoutInflater inflater, 
			ArrayList<Tags> tagList) {
		super(datas);
		this.activity = activity;
		this.inflater = inflater;
		this.tagList = tagList;
	}
	// 这里是获取标签的view，在创建的时候，做处理
	@Override
	public View getView(FlowLayout panent, int position, Tags t) {
		CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.tags_item_layout,
				activity.tagFlowLayout, false);
		checkBox.setText(t.getName());
		// 如果给当前的item设置checked
		if (t.getStatus() != null && t.getStatus().equals("1")) {
			checkBox.setChecked(true);
			if (!activity.selectedTagIds.contains(tagList.get(position).getId())) {
				activity.selectedTagIds.add(tagList.get(position).getId());
			}
		} else {
			checkBox.setChecked(false);
			if (activity.selectedTagIds.contains(tagList.get(position).getId())) {
				activity.selectedTagIds.remove(tagList.get(position).getId());
			}
		}
		// 设置选中改变的监听
		TagCheckedListener listener = new TagCheckedListener(this, t);
		checkBox.setOnCheckedChangeListener(listener);
		return checkBox;
	}
}
