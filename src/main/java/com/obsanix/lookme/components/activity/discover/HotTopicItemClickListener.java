package com.obsanix.lookme.components.activity.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obsanix.lookme.model.bean.LMSearchHotTagBean;

/**
 * Opens the videos screen for the tapped tag, passing its id and name.
 */
class HotTopicItemClickListener implements AdapterView.OnItemClickListener {

    final LMHotToplicListActivity activity;

    HotTopicItemClickListener(LMHotToplicListActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position < 1) {
            return;
        }
        Intent intent = new Intent(activity, LMSearchVideosByTagActivity.class);
        // position counts the list's spacer header, so the tag is at position - 1.
        // Sent as a string because LMSearchVideosByTagActivity reads "tagid" with getStringExtra;
        // an int extra would read back as null there and leave tagId 0.
        intent.putExtra("tagid", "" + ((LMSearchHotTagBean) activity.hotTags.get(position - 1)).getId());
        intent.putExtra("tagname", ((LMSearchHotTagBean) activity.hotTags.get(position - 1)).getName());
        activity.startActivity(intent);
    }
}
