/*
 * Handles taps on system notification rows. If a long-press selection exists, the tap only clears
 * it. Otherwise a message of type 5 opens LMWebViewActivity with its pic_url and title, and one
 * with content_type 2 opens the home screen with index "0" and closes this screen. These checks
 * run in order, so type 5 wins when both match, and any other row does nothing.
 */
package com.obsanix.lookme.components.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obsanix.lookme.components.activity.common.LMWebViewActivity;
import com.obsanix.lookme.components.fragmentactivity.LMHomeBottomBarFragmentActivity;

class SystemNotificationItemClickListener implements AdapterView.OnItemClickListener {
	
	final LMMessageSystemNotificationActivity activity;
	
	SystemNotificationItemClickListener(LMMessageSystemNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(activity.longClickPosition != -1) {
            //取消长按选中状态
            activity.longClickPosition = -1;
            activity.adapter.setSelectedPosition(-1);
            activity.adapter.notifyDataSetChanged();
        }else if(activity.messages.get(position).getType() == 5) {
            // The message's pic_url is passed as the "url" extra for the web view.
            String url = activity.messages.get(position).getPic_url();
            String title = activity.messages.get(position).getTitle();
            Intent intent = new Intent(activity, LMWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            activity.startActivity(intent);
		}else if(activity.messages.get(position).getContent_type() == 2){
            Intent intent = new Intent(activity, LMHomeBottomBarFragmentActivity.class);
            intent.putExtra("index", "0");
            activity.startActivity(intent);
            activity.finish();
		}
	}

}
