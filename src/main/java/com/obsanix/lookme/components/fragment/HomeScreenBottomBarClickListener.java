/*
 * On click, opens LMHomeBottomBarFragmentActivity from the home fragment's activity, with the
 * "index" extra set to "1".
 */
package com.obsanix.lookme.components.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;

class HomeScreenBottomBarClickListener implements OnClickListener{
	
	final LMHomeScreenFragment fragment;
	
	HomeScreenBottomBarClickListener(LMHomeScreenFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent gotoIndex = new Intent(fragment.activity, LMHomeBottomBarFragmentActivity.class);
		// The index is passed as a String, so the receiving activity must read it with
		// getStringExtra.
		gotoIndex.putExtra("index", "1");
		fragment.activity.startActivity(gotoIndex);
	}

}
