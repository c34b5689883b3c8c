/*
 * Displays one push notification as a detail screen. The title and alert text are read from the
 * launching Intent's extras under the JPush keys and shown under a back button. The activity
 * registers with LMApplication when created and unregisters when destroyed.
 */
package com.obsanix.lookme.components.activity.message;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.components.base.BaseActivity;

public class LMPushMessageActivity extends BaseActivity {
    private TextView titleView;
    private TextView jpushTitleView;
    private TextView jpushContentView;
    private ImageView backButton;
    /**
     * Both fields stay null when the Intent carries no extras; TextView.setText(null) then shows
     * empty text.
     */
    private String title;
    private String content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LMApplication.addActivity(this);
        setContentView(R.layout.lm_jpushactivity_layout);
        // The extras are read before initViews because initViews copies title and content into the
        // views.
        if(getIntent() != null){
            Bundle extras = getIntent().getExtras();
            if (null != extras) {
                title = extras.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                content = extras.getString(JPushInterface.EXTRA_ALERT);
            }
        }
        initViews();
        backButton.setOnClickListener(new PushMessageCloseListener(this));
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // The back key finishes the activity and returns false; every other key goes to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("消息详情");
        backButton = (ImageView) findViewById(R.id.back);
        jpushTitleView = (TextView) findViewById(R.id.jpush_title);
        jpushContentView = (TextView) findViewById(R.id.jpush_content);
        jpushTitleView.setText(title);
        jpushContentView.setText(content);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LMApplication.removeActivity(this);
    }



}
