/*
 * Shows the object of each what 1 message as a short toast on the dialog's context, and ignores
 * all other codes.
 */
package app.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ReportHandler extends Handler {
	final LiveReportsDialog owner;

	ReportHandler(LiveReportsDialog liveReportsDialog) {
		this.owner = liveReportsDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(owner.context, msg.obj + "", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
