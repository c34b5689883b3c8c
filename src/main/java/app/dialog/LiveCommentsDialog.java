/*
 * Dialog that lists comments from a LandCommentAdapter in a ListView, scrolled to the last entry.
 * onCreate builds the list and adapter, so it must run before refreshComments, which redraws the
 * adapter and jumps to the newest row.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import app.home.LandCommentAdapter;

import com.obsanix.lookme.R;
import com.obsanix.lookme.components.base.BaseDialog;

public class LiveCommentsDialog extends BaseDialog {

	private Activity activity;
	private ListView commentList;
	private Context context;
	private LandCommentAdapter commentAdapter;

	public LiveCommentsDialog(Context context, int theme, Activity activity) {
		super(context, theme);
		this.activity = activity;
		this.context = context;
	}


	public void refreshComments(){
		commentAdapter.notifyDataSetChanged();
		commentList.setSelection(commentAdapter.getCount() - 1);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_comments_dialog_layout);
		commentList = (ListView) findViewById(R.id.comments_lv);
		commentAdapter = new LandCommentAdapter(context);
		commentList.setAdapter(commentAdapter);
		// Selecting the last index puts the newest comment in view when the dialog opens.
		commentList.setSelection(commentAdapter.getCount() - 1);
	}
}
