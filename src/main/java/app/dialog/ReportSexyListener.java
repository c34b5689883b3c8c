/*
 * Sends the sexy_ll option's fixed label through the owning LiveReportsDialog, then dismisses it
 * without waiting for the reply.
 */
package app.dialog;

import android.view.View;

class ReportSexyListener implements View.OnClickListener {
	final LiveReportsDialog owner;

	ReportSexyListener(LiveReportsDialog liveReportsDialog) {
		this.owner = liveReportsDialog;
	}

	@Override
	public void onClick(View v) {
		owner.submitReport("涉黄");
		owner.dismiss();
	}
}
