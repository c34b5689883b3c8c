/*
 * Click listener that dismisses the LiveCoverDialog it was built with; that dialog attaches it to
 * its close layout.
 */
package app.dialog;

import android.view.View;

class CoverCloseListener implements View.OnClickListener {
	final LiveCoverDialog owner;

	CoverCloseListener(LiveCoverDialog liveCoverDialog) {
		this.owner = liveCoverDialog;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
