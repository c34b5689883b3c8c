/*
 * Turns numbered messages into UI changes for LMShowLiveActivity's setup screen.
 * TagsRequestCallback posts 11 when loading tags fails and 12 with the tag list. Code 2 creates
 * the live from the trimmed title and the selected tags. Code 3 opens LMShowLiveDetailsActivity
 * with the created bean under "live_details_bean", the extra that activity reads in onCreate.
 */
package com.obsanix.lookme.components.activity.showlive;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obsanix.lookme.application.LMApplication;
import com.obsanix.lookme.model.bean.LMCreateLivesBean;
import com.obsanix.lookme.model.bean.LMTagsBean;

import java.util.ArrayList;

class LiveMessageHandler extends Handler {
    final LMShowLiveActivity activity;

    LiveMessageHandler(LMShowLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj is concatenated into a string, so a null obj shows as "null".
                Toast.makeText(activity, "" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                activity.createLive(
                        activity.titleEdit.getText().toString().trim(),
                        msg.obj + "",
                        activity.selectedTags
                );
                break;
            case 3:
                Intent i = new Intent(activity, LMShowLiveDetailsActivity.class);
                i.putExtra("live_details_bean", (LMCreateLivesBean) msg.obj);
                activity.startActivity(i);
                // Finishing after startActivity takes the setup screen off the back stack.
                activity.finish();
                break;
            case 4:
                activity.hideLoading();
                Toast.makeText(activity, "" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 11:
                activity.rootView.setVisibility(View.GONE);
                activity.loadingView.setVisibility(View.VISIBLE);
                // Failure state: the loading container stays visible, but the progress bar is
                // hidden and the retry view is shown.
                activity.progressBar.setVisibility(View.GONE);
                activity.tryNetView.setVisibility(View.VISIBLE);
                break;
            case 12:
                ArrayList<LMTagsBean.Tags> tagsList = (ArrayList<LMTagsBean.Tags>) msg.obj;
                activity.showTags(tagsList);
                activity.rootView.setVisibility(View.VISIBLE);
                activity.loadingView.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.tryNetView.setVisibility(View.GONE);
                break;
            case 13:
                activity.coverPath = msg.obj + "";
                activity.coverView.setVisibility(View.VISIBLE);
                LMApplication.imageLoader.displayImage(
                        "file://" + activity.coverPath,
                        activity.coverView
                );
                break;
        }
    }
}
