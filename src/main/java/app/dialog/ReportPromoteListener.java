/*
 * Sends the promote option's fixed label through the owning LiveReportsDialog, then dismisses it
 * without waiting for the reply.
 */
package app.dialog;

import android.view.View;

class ReportPromoteListener implements View.OnClickListener {
	final LiveReportsDialog owner;

	ReportPromoteListener(LiveReportsDialog liveReportsDialog) {
		this.owner = liveReportsDialog;
	}

	@Override
	public void onClick(View v) {
		owner.submitReport("推销");
		owner.dismiss();
	}
}
