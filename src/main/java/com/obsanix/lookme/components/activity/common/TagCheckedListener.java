/*
 * Check listener bound to one tag's check box. It keeps the tag screen's selected id list in step
 * with clicks on that box.
 */
package com.obsanix.lookme.components.activity.common;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.obsanix.lookme.model.bean.LMTagsBean.Tags;

class TagCheckedListener implements OnCheckedChangeListener {

	final TagsAdapter adapter;
	final Tags tag;

	TagCheckedListener(TagsAdapter adapter, Tags tag) {
		this.adapter = adapter;
		this.tag = tag;
	}

	// 在选中或反选时，进行保存操作
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Membership, not isChecked, decides the change: an id already in the list is removed, and
		// any other id is added.
		if (adapter.activity.selectedTagIds.contains(tag.getId())) {
			adapter.activity.selectedTagIds.remove(tag.getId());
		} else {
			adapter.activity.selectedTagIds.add(tag.getId());
		}
	}
}
