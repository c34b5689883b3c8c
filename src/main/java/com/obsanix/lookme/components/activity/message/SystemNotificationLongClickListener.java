/*
 * A long press stores the row position in the activity and marks it selected in the adapter.
 * Returning true consumes the event so no click follows; the next tap then clears the selection.
 */
package com.obsanix.lookme.components.activity.message;

import android.view.View;
import android.widget.AdapterView;

class SystemNotificationLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final LMMessageSystemNotificationActivity activity;
	
	SystemNotificationLongClickListener(LMMessageSystemNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.longClickPosition = position;
        activity.adapter.setSelectedPosition(position);
        return true;
	}

}
