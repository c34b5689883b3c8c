/*
 * Swallows the Back key: returning true consumes the event, so Back cannot close the dialog this
 * listener is set on.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final LoadingDialog owner;

	BackKeyListener(LoadingDialog loadingDialog) {
		this.owner = loadingDialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return false;
		}
	}
}
