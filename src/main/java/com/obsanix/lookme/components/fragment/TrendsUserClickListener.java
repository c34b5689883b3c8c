/*
 * Turns a tap on a row of the weekly-trends list into a RequestLauncher.launchBuyDiamond call for
 * that user's id, using the fragment's handler, activity and token.
 */
package com.obsanix.lookme.components.fragment;

import com.obsanix.lookme.model.bean.LMSearchUserItemBean;

import api.RequestLauncher;
import app.ui.image.SelectionListener;

class TrendsUserClickListener implements SelectionListener {

    final LMTrendsOfWeekFragment owner;

    TrendsUserClickListener(LMTrendsOfWeekFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int position) {
        // The position indexes the users list, which the handler replaces whenever a code-3
        // message arrives.
        String anchorId = ((LMSearchUserItemBean) owner.users.get(position)).getId();
        RequestLauncher.launchBuyDiamond(owner.handler, owner.activity, anchorId,
                owner.token);
    }
}
