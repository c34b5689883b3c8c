/*
 * Follow-icon click handler for one WhoToFanAdapter row. It looks up the user in owner.users at
 * click time and reports the row position and that user's id to the adapter's WhoToFanListener.
 */
package app.home;

import android.view.View;

import com.obsanix.lookme.model.bean.LMWhoToFanDataBean;

class WhoToFanClickListener implements View.OnClickListener {
    final int position;

    WhoToFanClickListener(WhoToFanAdapter owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.owner.listener.onFollowClick(this.position, ((LMWhoToFanDataBean.WhoToFanUser)this.owner.users.get(this.position)).getId());
    }
    final WhoToFanAdapter owner;
}
