/*
 * Dialog offering three report reasons. Each tap calls submitReport with a fixed label and
 * dismisses the dialog. ReportCallback then either toasts the outcome through ReportHandler or
 * opens login. The handler, context and activity are package-visible for those helpers.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import api.LookMeApi;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.base.BaseDialog;

public class LiveReportsDialog extends BaseDialog {

	Handler handler = new ReportHandler(LiveReportsDialog.this);
	private LinearLayout sexyLayout, adLayout, promoteLayout;
	Context context;
	Activity activity;
	private String roomId, userId, targetId;

	public LiveReportsDialog(Context context, int theme, Activity activity, String roomId, String userId, String targetId) {
		super(context, theme);
		this.context = context;
		this.activity = activity;
		this.roomId = roomId;
		this.userId = userId;
		this.targetId = targetId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lm_live_reports_dialog_layout);
		sexyLayout = (LinearLayout) findViewById(R.id.sexy_ll);
		adLayout = (LinearLayout) findViewById(R.id.advertisement_ll);
		promoteLayout = (LinearLayout) findViewById(R.id.promote_ll);
		sexyLayout.setOnClickListener(new ReportSexyListener(LiveReportsDialog.this));
		adLayout.setOnClickListener(new ReportAdListener(LiveReportsDialog.this));
		promoteLayout.setOnClickListener(new ReportPromoteListener(LiveReportsDialog.this));
	}

	final void submitReport(String label) {
		// roomId, userId and targetId are fixed at construction, so every report from this dialog
		// goes out with the same three ids.
		LookMeApi.report(new ReportCallback(LiveReportsDialog.this), roomId, userId, targetId, label);
	}
}
