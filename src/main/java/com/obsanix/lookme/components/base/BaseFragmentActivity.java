/*
 * Base for activities: it registers each instance with ActivityStack while the activity is alive,
 * keeps one LoadingDialog per activity, and forwards pause and resume to JPushInterface. onCreate
 * must run before showLoading or hideLoading can do anything, because the dialog is built there.
 * After onDestroy both calls do nothing.
 */
package com.obsanix.lookme.components.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.dialog.LoadingDialog;

import cn.jpush.android.api.JPushInterface;

import com.obsanix.lookme.R;
import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.utils.ActivityStack;

/**
 * Activity 基类
 */
public class BaseFragmentActivity extends FragmentActivity {
    public Activity activity;
    public android.content.Context context;  // 本页的上下文
    public LMApplication app;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = LMApplication.getInstance();
        context = this;
        activity = this;

        ActivityStack.getInstance().addActivity(this);
        // Built with this activity as its context, so it belongs to the activity; onDestroy
        // dismisses it and drops the reference.
        loadingDialog = new LoadingDialog(context,R.style.DialogStyle);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    public void showLoading(){
        // The isShowing check makes repeated calls harmless: showLoading on a visible dialog does
        // nothing, and hideLoading skips a dialog that is already hidden.
        if (loadingDialog != null && !loadingDialog.isShowing() ){
            loadingDialog.show();
        }
    }

    public void hideLoading(){
        if (loadingDialog != null && loadingDialog.isShowing() ){
            loadingDialog.dismiss();
        }
    }
}
