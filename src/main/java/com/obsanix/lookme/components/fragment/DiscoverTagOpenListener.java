/*
 * On click, opens LMSearchVideosByTagActivity for the tag given at construction, using the same
 * "tagid" and "tagname" extras as DiscoverTagClickListener.
 */
package com.obsanix.lookme.components.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obsanix.lookme.components.activity.discover.LMSearchVideosByTagActivity;

class DiscoverTagOpenListener implements OnClickListener{
	
	final String tagId;
	final String tagName;
	final LMDiscoverFragment fragment;
	
	DiscoverTagOpenListener(LMDiscoverFragment fragment,String tagId,String tagName){
		super();
		this.fragment = fragment;
		this.tagId = tagId;
		this.tagName = tagName;
	}

	@Override
	public void onClick(View v) {
		// Each click builds a new Intent, so the stored id and name are sent unchanged every time.
		Intent gotoMoreVideosByTag = new Intent(fragment.activity, LMSearchVideosByTagActivity.class);
		gotoMoreVideosByTag.putExtra("tagid",  tagId);
		gotoMoreVideosByTag.putExtra("tagname",  tagName);
		fragment.activity.startActivity(gotoMoreVideosByTag);
	}

}
