/*
 * Opens LMSearchSortOnLineFragmentActivity for the tapped grid item, reading that item's id and
 * name from fragment.tagList at the clicked position.
 */
package com.obsanix.lookme.components.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.obsanix.lookme.components.fragmentactivity.LMSearchSortOnLineFragmentActivity;
import com.obsanix.lookme.model.bean.LMSearchTagBean;

class DiscoverTagItemClickListener implements OnItemClickListener{
	
	final LMDiscoverFragment fragment;
	
	DiscoverTagItemClickListener(LMDiscoverFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent gotoVideosByTag = new Intent(fragment.activity, LMSearchSortOnLineFragmentActivity.class);
		// The key here is "tag_id", while the tag click listeners use "tagid". position must index
		// fragment.tagList, so the grid adapter has to show that same list, as
		// DiscoverMessageHandler sets it.
		gotoVideosByTag.putExtra("tag_id", ((LMSearchTagBean) fragment.tagList.get(position)).getId());
		gotoVideosByTag.putExtra("tagname", ((LMSearchTagBean) fragment.tagList.get(position)).getName());
		fragment.activity.startActivity(gotoVideosByTag);
		
	}
}
