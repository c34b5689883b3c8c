/*
 * Sends the advertisement option's fixed label through the owning LiveReportsDialog, then
 * dismisses it without waiting for the reply.
 */
package app.dialog;

import android.view.View;

class ReportAdListener implements View.OnClickListener {
	final LiveReportsDialog owner;

	ReportAdListener(LiveReportsDialog liveReportsDialog) {
		this.owner = liveReportsDialog;
	}

	@Override
	public void onClick(View v) {
		owner.submitReport("广告");
		owner.dismiss();
	}
}
