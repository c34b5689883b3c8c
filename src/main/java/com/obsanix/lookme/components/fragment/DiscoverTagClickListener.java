/*
 * On click, opens LMSearchVideosByTagActivity for one tag, passing the id and name fixed at
 * construction under the "tagid" and "tagname" extras.
 */
package com.obsanix.lookme.components.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obsanix.lookme.components.activity.discover.LMSearchVideosByTagActivity;

class DiscoverTagClickListener implements OnClickListener{
	
	final String tagId;
	final String tagName;
	final LMDiscoverFragment fragment;
	
	DiscoverTagClickListener(LMDiscoverFragment fragment,String tagId,String tagName){
		super();
		this.fragment = fragment;
		this.tagId = tagId;
		this.tagName = tagName;
	}

	@Override
	public void onClick(View v) {
		// The activity is read from the fragment at click time, not when the listener is built.
		Intent gotoVideosByTag = new Intent(fragment.activity, LMSearchVideosByTagActivity.class);
		gotoVideosByTag.putExtra("tagid", tagId);
		gotoVideosByTag.putExtra("tagname", tagName);
		fragment.activity.startActivity(gotoVideosByTag);
	}
}
