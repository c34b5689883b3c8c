/*
 * Dialog offering close, camera and album options for a live cover. Each option's listener
 * receives this dialog, and selectCallback is package-visible so those listeners can reach it.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.base.BaseDialog;

import app.ui.image.StateListener;

public class LiveCoverDialog extends BaseDialog {

	private LinearLayout closeLayout, cameraLayout, albumLayout;
	StateListener selectCallback;

	public LiveCoverDialog(Context context, int theme, StateListener selectCallback) {
		super(context, theme);
		this.selectCallback = selectCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lm_select_show_live_cover_dialog_layout);
		closeLayout = (LinearLayout) findViewById(R.id.close);
		cameraLayout = (LinearLayout) findViewById(R.id.select_camera);
		albumLayout = (LinearLayout) findViewById(R.id.select_album);
		closeLayout.setOnClickListener(new CoverCloseListener(LiveCoverDialog.this));
		// Camera is wired to CancelClickListener and album to ConfirmClickListener, and each is
		// given this dialog.
		cameraLayout.setOnClickListener(new CancelClickListener(LiveCoverDialog.this));
		albumLayout.setOnClickListener(new ConfirmClickListener(LiveCoverDialog.this));
	}

}
